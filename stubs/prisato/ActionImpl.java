// Stand-in for the Flux engine: only the members the plug-in calls.
package prisato;

import java.util.HashSet;
import java.util.Set;

/**
 * Base of the engine's actions: a name in a flow chart and a variable manager.
 */
public abstract class ActionImpl {
	
	private final VariableManager variableManager = new VariableManager();
	
	public ActionImpl(final FlowChartImpl flowChart, final String name) {
		
	}
	
	public VariableManager getVariableManager() {
		
		return variableManager;
	}
	
	public Set<String> getHiddenVariableNames() {
		
		return new HashSet<String>();
	}
	
}
