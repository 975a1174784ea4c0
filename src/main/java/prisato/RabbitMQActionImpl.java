package prisato;

import flux.EngineException;

/**
 * Base of the RabbitMQ actions: verifies the connection settings they share.
 */
public abstract class RabbitMQActionImpl extends ActionImpl {
	
	public RabbitMQActionImpl(final FlowChartImpl fc, final String name) {
		
		super(fc, name);
	}
	
	public abstract String getHost();
	
	public abstract String getUsername();
	
	public abstract String getPassword();
	
	public abstract String getQueueName();
	
	/**
	 * Throws an {@link EngineException} naming the first common property that is null or empty.
	 */
	protected void verifyCommonProperties() throws EngineException {
		
		// Checked in this order, so when several are missing the exception names only the first.
		// Port and virtual host are never checked.
		verifyProperty("Host", getHost());
		verifyProperty("Username", getUsername());
		verifyProperty("Password", getPassword());
		verifyProperty("Queue Name", getQueueName());
	}
	
	private static void verifyProperty(final String name, final String value) throws EngineException {
		
		// An empty string fails the same way as null.
		if (StringUtil.isNullOrEmpty(value)) {
			
			throw new EngineException("Expected \"" + name + "\" to be non-null or non-empty, " +
					"but it was null or empty.");
		}
	}
	
}
