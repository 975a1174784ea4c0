/*
 * Runs the RabbitMQ trigger against a broker reached with the client's default connection
 * settings. Each test gets a fresh server-named queue, fed through its own channel, and a
 * factory-made trigger pointed at that queue with five-second polling. The tests cover message
 * order, the empty-message and missing-queue cases, verification messages and polling dates.
 */
package prisato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;

import flux.EngineException;
import flux.FlowContext;
import flux.RabbitMQTriggerFactory;
import flux.dev.NotTriggeredException;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Tests {@link RabbitMQTriggerImpl} as the engine joins it, against the broker on localhost.
 */
public class RabbitMQTriggerImplTest {
	
	private Connection connection;
	private Channel channel;
	private String queue;
	private RabbitMQTriggerImpl trigger;
	
	@Before
	public void setUp() throws Exception {
		
		connection = new ConnectionFactory().newConnection();
		channel = connection.createChannel();
		// An empty name makes the broker choose a unique name; the queue is not durable, exclusive
		// or auto-deleted, so tearDown deletes it.
		queue = channel.queueDeclare("", false, false, false, null).getQueue();
		
		RabbitMQTriggerFactory factory = new RabbitMQTriggerFactory();
		factory.init(new FlowChartImpl());
		// The cast is needed because verify, execute and getNextPollingDate are not on the
		// RabbitMQTrigger interface.
		trigger = (RabbitMQTriggerImpl) factory.makeRabbitMQTrigger("trigger");
		trigger.setHost("localhost");
		trigger.setPort(ConnectionFactory.DEFAULT_AMQP_PORT);
		trigger.setUsername("guest");
		trigger.setPassword("guest");
		trigger.setQueueName(queue);
		trigger.setPollingDelay("+5s");
	}
	
	@After
	public void tearDown() throws Exception {
		
		channel.queueDelete(queue);
		connection.close();
	}
	
	@Test(timeout = 10000)
	public void executeConsumesMessagesInOrderAndAcknowledgesThem() throws Exception {
		
		channel.basicPublish("", queue, null, "first".getBytes());
		channel.basicPublish("", queue, null, "second".getBytes());
		
		assertEquals("first", ((RabbitMQTriggerResult) trigger.execute(new FlowContext())).message);
		assertEquals("second", ((RabbitMQTriggerResult) trigger.execute(new FlowContext())).message);
		// No messages remain in the queue after both executions.
		assertEquals(0, channel.queueDeclarePassive(queue).getMessageCount());
	}
	
	@Test(timeout = 10000, expected = NotTriggeredException.class)
	public void executeOnEmptyMessageIsNotTriggered() throws Exception {
		
		channel.basicPublish("", queue, null, new byte[0]);
		trigger.execute(new FlowContext());
	}
	
	@Test(timeout = 10000, expected = IOException.class)
	public void executeOnMissingQueueFails() throws Exception {
		
		// The prefix gives a name that no queue has been declared under.
		trigger.setQueueName("missing-" + queue);
		trigger.execute(new FlowContext());
	}
	
	@Test
	public void verifyNamesTheMissingSetting() throws Exception {
		
		// A fully configured trigger passes first, so each later failure comes from the one
		// setting changed.
		trigger.verify();
		
		trigger.setPollingDelay("");
		assertVerifyFails("Time Expression");
		
		trigger.setPollingDelay("+5s");
		trigger.setQueueName(null);
		assertVerifyFails("Queue Name");
	}
	
	@Test
	public void nextPollingDateFollowsTheTimeExpression() {
		
		long expected = System.currentTimeMillis() + 5000;
		// The one-second tolerance absorbs the time between setUp and this check.
		assertEquals(expected, trigger.getNextPollingDate().getTime(), 1000);
		
		// "soon" has no sign-number-unit part, so a null date is expected, not an exception.
		trigger.setPollingDelay("soon");
		assertNull(trigger.getNextPollingDate());
	}
	
	private void assertVerifyFails(final String property) {
		
		try {
			trigger.verify();
			fail("Expected an EngineException for " + property);
		} catch (EngineException exception) {
			
			// The message doubles as the assertion text; the AssertionError from fail is not
			// caught here.
			assertTrue(exception.getMessage(), exception.getMessage().contains(property));
		}
	}
	
}
