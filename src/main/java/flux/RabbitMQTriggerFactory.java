package flux;

import flux.dev.AdapterFactory;

import prisato.FlowChartImpl;
import prisato.RabbitMQTriggerImpl;

/**
 * Factory to make {@link RabbitMQTrigger}s
 */
public class RabbitMQTriggerFactory implements AdapterFactory {
	
	private FlowChartImpl flowChart;
	
	/**
	 * {@inheritDoc}
	 */
	public void init(final FlowChartImpl flowChart) {
		
		this.flowChart = flowChart;
	}
	
	/**
	 * Creates a new {@link RabbitMQTrigger} with the specified name.
	 * 
	 * @param name The name of the {@link RabbitMQTrigger}.
	 * 
	 * @return A new {@link RabbitMQTrigger}.
	 */
	public RabbitMQTrigger makeRabbitMQTrigger(final String name) {
		
		// Passes the chart stored by init, so a trigger made before init is called gets a null
		// chart.
		return new RabbitMQTriggerImpl(flowChart, name);
	}
	
}
