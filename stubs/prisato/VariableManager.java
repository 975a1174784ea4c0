// Stand-in for the Flux engine: only the members the plug-in calls.
package prisato;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps an action's variables by name.
 */
public class VariableManager {
	
	private final Map<String, Object> variables = new HashMap<String, Object>();
	
	public boolean contains(final String name) {
		
		return variables.containsKey(name);
	}
	
	public void put(final String name, final Object value) {
		
		variables.put(name, value);
	}
	
	public Object get(final String name) {
		
		return variables.get(name);
	}
	
}
