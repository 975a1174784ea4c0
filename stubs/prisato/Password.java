// Stand-in for the Flux engine: only the members the plug-in calls.
// The engine's encryption is not rebuilt: it keeps the password it was given and gives it back.
package prisato;

import java.io.Serializable;

/**
 * A password kept in an action's variables.
 */
public class Password implements Serializable {
	
	private final String password;
	
	private Password(final String password) {
		
		this.password = password;
	}
	
	public static Password makePassword(final String password) {
		
		return new Password(password);
	}
	
	public String getPassword() {
		
		return password;
	}
	
}
