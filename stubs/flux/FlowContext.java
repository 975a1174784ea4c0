// Stand-in for the Flux engine: only the members the plug-in calls.
package flux;

import flux.logging.Logger;

/**
 * The context an action is executed in.
 */
public class FlowContext {
	
	private final Logger logger = new Logger();
	
	public Logger getLogger() {
		
		return logger;
	}
	
}
