package calendar;

import java.util.Locale;

/**
 * A date and time of day at a location.
 */
public interface CalendarDate {
    String format(String pattern);

    String format(String pattern, Locale locale);
}
