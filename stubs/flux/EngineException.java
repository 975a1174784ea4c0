// Stand-in for the Flux engine: only the members the plug-in calls.
package flux;

/**
 * Error raised by the engine or an action.
 */
public class EngineException extends Exception {
	
	public EngineException(final String message) {
		
		super(message);
	}
	
}
