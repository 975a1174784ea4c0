// Stand-in for the Flux engine: only the members the plug-in calls.
package flux.logging;

/**
 * Prints each line with its level.
 */
public class Logger {
	
	public void info(final String message) {
		
		System.out.println("INFO: " + message);
	}
	
	public void severe(final String message) {
		
		System.out.println("SEVERE: " + message);
	}
	
}
