// Stand-in for the Flux engine: only the members the plug-in calls.
package flux.dev;

/**
 * Thrown by a trigger that did not fire.
 */
public class NotTriggeredException extends Exception {
	
}
