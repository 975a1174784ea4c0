// Stand-in for the Flux engine: only the members the plug-in calls.
package flux;

import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Applies relative time expressions such as "+5s" or "+1h+30m".
 */
public class EngineHelper {
	
	private static final Pattern PART = Pattern.compile("([+-])(\\d+)([smhd])");
	
	/**
	 * Gives the date that the expression gives from the start date, or from now when it is null.
	 */
	public Date applyTimeExpression(final String timeExpression, final Date start, final TimeZone timeZone) throws EngineException {
		
		if (timeExpression == null || !timeExpression.matches("(" + PART.pattern() + ")+")) {
			
			throw new EngineException("Unknown time expression \"" + timeExpression + "\".");
		}
		
		long time = start == null ? System.currentTimeMillis() : start.getTime();
		Matcher matcher = PART.matcher(timeExpression);
		
		while (matcher.find()) {
			
			long millis = Long.parseLong(matcher.group(2)) * 1000L;
			// Each unit falls through to the smaller ones
			switch (matcher.group(3)) {
				case "d": millis *= 24;
				case "h": millis *= 60;
				case "m": millis *= 60;
			}
			time += matcher.group(1).equals("+") ? millis : -millis;
		}
		
		return new Date(time);
	}
	
}
