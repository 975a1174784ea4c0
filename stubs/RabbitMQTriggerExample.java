// Stands in for the Flux engine: joins the RabbitMQ trigger as the engine does and runs it once.

import flux.FlowContext;
import flux.RabbitMQTrigger;
import flux.RabbitMQTriggerFactory;
import prisato.FlowChartImpl;
import prisato.RabbitMQTriggerImpl;
import prisato.RabbitMQTriggerResult;

/**
 * Arguments: host port virtualHost username password queueName pollingDelay
 */
public class RabbitMQTriggerExample {
	
	public static void main(final String[] args) throws Exception {
		
		final RabbitMQTriggerFactory factory = new RabbitMQTriggerFactory();
		factory.init(new FlowChartImpl());
		
		final RabbitMQTrigger trigger = factory.makeRabbitMQTrigger("RabbitMQ Trigger");
		trigger.setHost(args[0]);
		trigger.setPort(Integer.parseInt(args[1]));
		trigger.setVirtualHost(args[2]);
		trigger.setUsername(args[3]);
		trigger.setPassword(args[4]);
		trigger.setQueueName(args[5]);
		trigger.setPollingDelay(args[6]);
		
		final RabbitMQTriggerImpl action = (RabbitMQTriggerImpl) trigger;
		action.verify();
		System.out.println("Next polling date: " + action.getNextPollingDate());
		
		final RabbitMQTriggerResult result = (RabbitMQTriggerResult) action.execute(new FlowContext());
		System.out.println("Message: " + result.message);
	}
	
}
