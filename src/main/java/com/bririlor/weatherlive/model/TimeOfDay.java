/*
 * Four times of day; getId lower-cases the name with Locale.US so the id does not change with the
 * device locale, e.g. Evening gives "evening".
 */
package com.bririlor.weatherlive.model;

import java.util.Locale;

public enum TimeOfDay {
	Night, Morning, Day, Evening;

	public final String getId() {
		return name().toLowerCase(Locale.US);
	}
}
