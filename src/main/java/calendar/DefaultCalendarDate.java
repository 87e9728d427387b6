/*
 * Wraps one mutable Calendar: every getter reads it and addDays changes it. All holders of this
 * object therefore see the same date, as does code that reaches the public calendar field
 * directly.
 */
package calendar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A CalendarDate backed by a Calendar; its time zone is the one the date is shown in.
 */
public class DefaultCalendarDate implements CalendarDate {
    public final Calendar calendar;

    public DefaultCalendarDate() {
        // Uses the device's default zone and the current instant.
        this(Calendar.getInstance());
    }

    public DefaultCalendarDate(Calendar calendar) {
        this.calendar = calendar;
    }

    @Override
    public String format(String pattern) {
        return format(pattern, Locale.getDefault());
    }

    @Override
    public String format(String pattern, Locale locale) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, locale);
        // Formatting in the calendar's zone gives the location's wall-clock time, not the
        // device's.
        format.setTimeZone(calendar.getTimeZone());
        return format.format(calendar.getTime());
    }

    @Override
    public int getYear() {
        return calendar.get(Calendar.YEAR);
    }

    @Override
    public int getHourOfDay() {
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    @Override
    public int getMinutesOfDay() {
        // Example: 14:35 gives 14 * 60 + 35 = 875; the range is 0 to 1439.
        return getHourOfDay() * 60 + calendar.get(Calendar.MINUTE);
    }

    @Override
    public void addDays(int days) {
        // Adding to DAY_OF_MONTH carries into the month and year: 31 January plus 1 is 1 February.
        calendar.add(Calendar.DAY_OF_MONTH, days);
    }

    @Override
    public Date toDate() {
        return calendar.getTime();
    }
}
