// Stand-in for the Flux engine: only the members the plug-in calls.
package flux.dev;

import prisato.FlowChartImpl;

/**
 * Factory that the engine initialises with the flow chart its adapters belong to.
 */
public interface AdapterFactory {
	
	void init(FlowChartImpl flowChart);
	
}
