/*
 * Supplies one shared EventHandler; in Java, throw null raises a NullPointerException, which is
 * what handle gives its callers.
 */
package measurement;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;

public final class NullEventListener implements EventHandler {
	public static final EventHandler instance = new NullEventListener();
	
	@Override
	public final void handle(Event event) {
		// Always throws a NullPointerException.
		throw null;
	}
}
