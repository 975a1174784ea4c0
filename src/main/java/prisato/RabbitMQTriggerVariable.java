/*
 * Adds a polling time expression, defaulting to "+5s", to the inherited settings.
 */
package prisato;

import java.io.Serializable;

/**
 * Variable for {@link RabbitMQTriggerImpl}.
 */
public class RabbitMQTriggerVariable extends RabbitMQVariable implements Serializable {
	
	public String timeExpression ="+5s";
	
}
