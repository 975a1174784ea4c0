// Stand-in for the Flux engine: only the members the plug-in calls.
package flux;

/**
 * Makes the engine's helpers.
 */
public class Factory {
	
	public static Factory makeInstance() {
		
		return new Factory();
	}
	
	public EngineHelper makeEngineHelper() {
		
		return new EngineHelper();
	}
	
}
