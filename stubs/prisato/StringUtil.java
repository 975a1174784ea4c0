// Stand-in for the Flux engine: only the members the plug-in calls.
package prisato;

/**
 * String helpers.
 */
public class StringUtil {
	
	public static boolean isNullOrEmpty(final String string) {
		
		return string == null || string.isEmpty();
	}
	
}
