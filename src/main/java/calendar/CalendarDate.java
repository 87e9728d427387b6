/*
 * Date-time contract that the weather code reads through; addDays returns nothing, so
 * implementations change the date in place.
 */
package calendar;

import java.util.Date;
import java.util.Locale;

/**
 * A date and time of day at a location.
 */
public interface CalendarDate {
    String format(String pattern);

    String format(String pattern, Locale locale);

    int getYear();

    int getHourOfDay();

    int getMinutesOfDay();

    void addDays(int days);

    Date toDate();
}
