package prisato;

import java.io.Serializable;

/**
 * Result of {@link RabbitMQTriggerImpl}: the message it consumed.
 */
public class RabbitMQTriggerResult implements Serializable {
	
	/**
	 * Text of the consumed body. The tests expect an empty body to raise NotTriggeredException
	 * instead.
	 */
	public String message;
	
}
