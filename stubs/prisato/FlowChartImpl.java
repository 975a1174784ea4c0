// Stand-in for the Flux engine: only the members the plug-in calls.
package prisato;

/**
 * The flow chart that actions belong to.
 */
public class FlowChartImpl {
	
}
