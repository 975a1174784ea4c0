package prisato;

import java.io.Serializable;

/**
 * Connection settings shared by the RabbitMQ actions.
 */
public class RabbitMQVariable implements Serializable {
	
	public String host;
	public int port = 5672;
	public String virtualHost;
	public String username;
	public Password password;
	public String queueName;
	
}
