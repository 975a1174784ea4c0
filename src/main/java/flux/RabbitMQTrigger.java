package flux;

/**
 * A trigger that fires when a message arrives on a RabbitMQ queue.
 */
public interface RabbitMQTrigger {
	
	String getHost();
	
	void setHost(String host);
	
	int getPort();
	
	void setPort(int port);
	
	String getVirtualHost();
	
	void setVirtualHost(String virtualHost);
	
	String getPollingDelay();
	
	/**
	 * The delay is a relative time expression such as "+5s", not a count of milliseconds.
	 */
	void setPollingDelay(String timeExpression);
	
	String getUsername();
	
	void setUsername(String username);
	
	String getPassword();
	
	void setPassword(String password);
	
	String getQueueName();
	
	void setQueueName(String queueName);
	
}
