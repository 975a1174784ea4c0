/*
 * Connects to a RabbitMQ broker, waits for one message on the configured queue, acknowledges it
 * and returns its text as the result, or signals not-triggered when no text arrives. The host,
 * port, virtual host, credentials, queue name and polling delay are all held in one
 * RabbitMQTriggerVariable stored in the variable manager. Each setter reads that object through
 * getVariable, changes one field and writes it back with putVariable. getNextPollingDate turns the
 * stored delay into a date through the engine helper. verify requires the common properties plus a
 * non-empty delay.
 */
package prisato;

import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.QueueingConsumer;

import flux.EngineException;
import flux.EngineHelper;
import flux.Factory;
import flux.FlowContext;
import flux.RabbitMQTrigger;
import flux.dev.NotTriggeredException;
import flux.logging.Logger;

import java.io.IOException;
import java.util.Date;
import java.util.Set;

/**
 * Implementation of {@link RabbitMQTrigger}.
 */
public class RabbitMQTriggerImpl extends RabbitMQActionImpl implements RabbitMQTrigger {
	
	/**
	 * Key under which the settings object is stored in the variable manager;
	 * getHiddenVariableNames also reports it as hidden.
	 */
	private static final String TRIGGER_VARIABLE = "RABBITMQ_TRIGGER_VARIABLE";
	private static final String EXCLUSIVE_TYPE = "EXCLUSIVE";
	
	/**
	 * Constructs a new {@link RabbitMQTriggerImpl}.
	 */
	public RabbitMQTriggerImpl() {
		
		// Uses a fresh flow chart and a fixed default name when no owner is supplied.
		super(new FlowChartImpl(), "RabbitMQ Trigger");
	}
	
	/**
	 * Constructs a new {@link RabbitMQTriggerImpl}.
	 */
	public RabbitMQTriggerImpl(final FlowChartImpl fc, final String name) {
		
		super(fc, name);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public Set<String> getHiddenVariableNames() {
		
		Set<String> set = super.getHiddenVariableNames();
		// Adds the settings key to the inherited hidden set rather than replacing that set.
		set.add(TRIGGER_VARIABLE);
		
		return set;
	}
	
	public String getHost() {
		
		return getVariable().host;
	}
	
	public void setHost(String host) {
		
		RabbitMQTriggerVariable var = getVariable();
		var.host = host;
		putVariable(var);
	}
	
	public int getPort() {
		
		return getVariable().port;
	}
	
	public void setPort(int port) {
		
		RabbitMQTriggerVariable var = getVariable();
		var.port = port;
		putVariable(var);
	}
	
	public String getVirtualHost() {
		
		return getVariable().virtualHost;
	}
	
	public void setVirtualHost(String virtualHost) {
		
		RabbitMQTriggerVariable var = getVariable();
		var.virtualHost = virtualHost;
		putVariable(var);
	}
	
	public String getPollingDelay() {
		
		return getVariable().timeExpression;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setPollingDelay(final String timeExpression) {
		
		RabbitMQTriggerVariable var = getVariable();
		var.timeExpression = timeExpression;
		putVariable(var);
	}
	
	public String getUsername() {
		
		return getVariable().username;
	}
	
	public void setUsername(String username) {
		
		RabbitMQTriggerVariable var = getVariable();
		var.username = username;
		putVariable(var);
	}
	
	public String getPassword() {
		
		Password password = getVariable().password;
		
		// Returns null when no password has ever been stored.
		if (password != null) {
			
			return password.getPassword();
		}
		
		return null;
	}
	
	public void setPassword(String password) {
		
		RabbitMQTriggerVariable var = getVariable();
		
		// A null argument leaves any earlier password in place, so null cannot clear it; the
		// variable is still written back.
		if (password != null) {
			
			var.password = Password.makePassword(password);
		}
		
		putVariable(var);
	}
	
	public String getQueueName() {
		
		return getVariable().queueName;
	}
	
	public void setQueueName(String queueName) {
		
		RabbitMQTriggerVariable var = getVariable();
		var.queueName = queueName;
		putVariable(var);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public Date getNextPollingDate() {
		
		try {
			final Factory fluxFactory = Factory.makeInstance();
			final EngineHelper engineHelper = fluxFactory.makeEngineHelper();
			// Any EngineException from the factory or helper is swallowed, and the method then
			// returns null.
			return engineHelper.applyTimeExpression(getPollingDelay(), null, null);
		} catch (EngineException e) {
			
		}
		
		return null;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public Object execute(final FlowContext flowContext) throws Exception {

		final Logger log = flowContext.getLogger();
		
		final RabbitMQTriggerResult result = new RabbitMQTriggerResult();
		
		ConnectionFactory factory = new ConnectionFactory();
		factory.setHost(getHost());
		factory.setPort(getPort());
		// The virtual host is only set when non-empty, so the client library's default applies
		// otherwise.
		if(!StringUtil.isNullOrEmpty(getVirtualHost())) factory.setVirtualHost(getVirtualHost());
		factory.setUsername(getUsername());
		factory.setPassword(getPassword());
		
		Connection conn = null;
		Channel channel = null;
		
		try {
			
			// Establish connection
			conn = factory.newConnection();
			
			// Create channel
			channel = conn.createChannel();
			
			// Manual acknowledgement: the message stays unacknowledged on the broker until
			// basicAck below.
			boolean autoAck= false;
			QueueingConsumer consumer = new QueueingConsumer(channel);
			
			log.info("Consuming message.");
			
			// Listen to the response message
			channel.basicConsume(getQueueName(), autoAck, consumer);
			
			String message = null;
			QueueingConsumer.Delivery delivery = null;
			
			try {
				
				// Get the delivery
				delivery = consumer.nextDelivery();
				// Decodes the body with the platform default charset.
				message = new String(delivery.getBody());
				log.info("Message " + message + " consumed successfully.");
				
			} catch (InterruptedException exception) {
				
				// An interrupt is logged but not rethrown, leaving delivery and message null, so
				// execution falls through to the not-triggered path.
				log.severe("Exception during consumption. Reason : " + exception.getMessage());
			}
			
			log.info("Acknowledging receipt.");
			
			// Acknowledge the receipt of the delivery
			if (delivery != null) {
				
				// Acknowledges only this delivery tag. This runs before the empty check, so a
				// message with an empty body is still acknowledged.
				channel.basicAck(delivery.getEnvelope().getDeliveryTag(), false);
			}
			
			// If the message is null then set the FlowContext to untriggered
			if (StringUtil.isNullOrEmpty(message)) {
				
				// Reached for a null message (interrupted wait) or an empty body, marking the flow
				// as not triggered instead of returning a result.
				throw new NotTriggeredException();
			} else {
				
				// Set return value
				result.message = message;
			}
			
		} catch (IOException exception) {
			
			log.severe("Exception during consume. Reason : " + exception.getMessage());
			// Rethrown after logging; the finally block still closes the channel and connection.
			throw exception;
		} finally {
			
			// The channel is closed before its connection, and only if it is still open.
			if (channel != null && channel.isOpen()) channel.close();
			if (conn != null) conn.close();
		}
		
		return result;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void verify() throws EngineException {
		verifyCommonProperties();
		
		// Verify time expression
		if (StringUtil.isNullOrEmpty(getPollingDelay())) {
			
			// The check follows verifyCommonProperties, so errors in the common properties are
			// reported first.
			throw new EngineException("Expected \"Time Expression\" to be non-null or non-empty, " +
					"but it was null or empty.");
		}
	}
	
	/**
	 * Gets the {@link RabbitMQTriggerVariable} from the {@link VariableManager} if it
	 * exists, otherwise a new {@link RabbitMQTriggerVariable} is put in the {@link VariableManager}
	 * and then returned.
	 * 
	 * @return The {@link RabbitMQTriggerVariable}.
	 */
	private RabbitMQTriggerVariable getVariable() {
		
		// If the variable manager does not contain the variable, declare it and put it in the variable manager
		if (!getVariableManager().contains(TRIGGER_VARIABLE)) {
			
			// Lazily creates default settings on first access, so every getter works before any
			// setter has run.
			getVariableManager().put(TRIGGER_VARIABLE, new RabbitMQTriggerVariable());
		}
		
		// Return the variable
		return (RabbitMQTriggerVariable) getVariableManager().get(TRIGGER_VARIABLE);
	}
	
	/**
	 * Adds the {@link RabbitMQTriggerVariable} to the {@link VariableManager}.
	 * 
	 * @param variable The {@link RabbitMQTriggerVariable} to add.
	 */
	private void putVariable(RabbitMQTriggerVariable variable) {
		
		// Writes the object back under the same key so that changes made after getVariable are
		// stored.
		getVariableManager().put(TRIGGER_VARIABLE, variable);
	}
	
}
