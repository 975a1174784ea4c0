/*
 * Plain serializable holder of broker connection settings and queue name; the port starts at the
 * AMQP client's default port.
 */
package prisato;

import com.rabbitmq.client.ConnectionFactory;

import java.io.Serializable;

/**
 * Connection settings shared by the RabbitMQ actions.
 */
public class RabbitMQVariable implements Serializable {
	
	public String host;
	public int port = ConnectionFactory.DEFAULT_AMQP_PORT;
	public String virtualHost;
	public String username;
	public Password password;
	public String queueName;
	
}
