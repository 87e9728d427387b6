package calendar;

/**
 * A date and time of day at a location.
 */
public interface CalendarDate {
    String format(String pattern);
}
