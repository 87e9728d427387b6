/*
 * Static date helpers that tie a Location2 to its local clock. timeZone picks the zone, today and
 * parseDate build DefaultCalendarDate values in it, and sunTime and isDay work from those. Daily
 * weather is matched by comparing formatted yyyy-MM-dd text. Several helpers cast a CalendarDate
 * to DefaultCalendarDate and read or change its Calendar in place, so they accept only that
 * implementation.
 */
package ads.support;

import app.scene.SceneBinder;

import com.bririlor.weatherlive.model.DateWeather;
import com.bririlor.weatherlive.model.TimeOfDay;
import com.bririlor.weatherlive.model.WeatherData;
import com.luckycatlabs.sunrisesunset.SunriseSunsetCalculator;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import calendar.CalendarDate;
import calendar.DefaultCalendarDate;
import location.Location2;

/**
 * Dates as the weather of a location needs them: its local time and the WWO date form.
 */
public final class WeatherExtensions {
    private WeatherExtensions() {
    }

    /**
     * The location's time zone id, else its fixed offset, else the device's zone.
     */
    public static TimeZone timeZone(Location2 location) {
        if (location.timeZoneId != null) {
            // TimeZone.getTimeZone falls back to GMT for an id it does not know, so a bad id never
            // reaches the offset branch.
            return TimeZone.getTimeZone(location.timeZoneId);
        }
        // Offset minutes become milliseconds: 330 minutes gives 19,800,000 ms.
        return location.hasTimeZoneOffset ? new SimpleTimeZone(location.timeZoneOffsetMinutes * 60000, "offset") : TimeZone.getDefault();
    }

    public static CalendarDate today(Location2 location) {
        // Builds a new Calendar at the current instant, shown in the location's zone, on every
        // call.
        return new DefaultCalendarDate(Calendar.getInstance(timeZone(location)));
    }

    /**
     * yyyy-MM-dd, the form of DateWeather.date.
     */
    public static String formatDate(CalendarDate date) {
        // Locale.US keeps the digits ASCII whatever the device locale is.
        return date.format("yyyy-MM-dd", Locale.US);
    }

    public static DateWeather findForDate(List<DateWeather> days, CalendarDate date) {
        String text = formatDate(date);
        for (DateWeather day : days) {
            // This is an exact text match, so a day whose date lacks zero padding never matches.
            // The first match wins, and no match gives null.
            if (day.getDate().equals(text)) {
                return day;
            }
        }
        return null;
    }

    /**
     * Midnight of a yyyy-MM-dd (or y-M-d) date at the location.
     */
    public static CalendarDate parseDate(Location2 location, String date) {
        CalendarDate calendarDate = today(location);
        // clear() wipes every field but keeps the location's zone, so the result is midnight at
        // the location, not on the device.
        setDate(calendarDate, date);
        return calendarDate;
    }

    /**
     * Sets the date part from y-M-d text (month 1-12, zero padding optional) and clears the time.
     */
    public static void setDate(CalendarDate date, String text) {
        String[] parts = text.split("-");
        Calendar calendar = ((DefaultCalendarDate) date).calendar;
        calendar.clear();
        // Fewer than three parts or non-numeric text throws. The Calendar is lenient by default,
        // so 2024-13-01 rolls over into the next year.
        calendar.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
    }

    /**
     * Slot 0-3 of a day's hourly list: night, morning, midday, evening (00, 06, 12, 18 h for a
     * 24-entry list); null when the list is too short.
     */
    public static WeatherData getOrNull(List<WeatherData> hourly, int slot) {
        // Example: with 8 entries, slot 2 gives index 4. Slot 4 gives index 8, which is out of
        // range, so the result is null, and a negative slot is rejected before get is called.
        int index = slot * hourly.size() / 4;
        return slot >= 0 && index < hourly.size() ? hourly.get(index) : null;
    }

    /**
     * Official sunrise or sunset on the date at the location, in its time zone; null when the sun
     * does not rise or set that day.
     */
    public static CalendarDate sunTime(Location2 location, CalendarDate date, boolean sunrise) {
        SunriseSunsetCalculator calculator = new SunriseSunsetCalculator(
                new com.luckycatlabs.sunrisesunset.dto.Location(location.getLatitude(), location.getLongitude()), timeZone(location));
        // The date must be a DefaultCalendarDate; any other CalendarDate throws on this cast.
        Calendar day = ((DefaultCalendarDate) date).calendar;
        Calendar time = sunrise ? calculator.getOfficialSunriseCalendarForDate(day) : calculator.getOfficialSunsetCalendarForDate(day);
        return time == null ? null : new DefaultCalendarDate(time);
    }

    /**
     * Whether the sun is up now at the location (the scene's time of day is not night).
     */
    public static boolean isDay(Location2 location) {
        // Morning and Evening count as day here; only Night gives false.
        return SceneBinder.timeOfDay(location, today(location)) != TimeOfDay.Night;
    }
}
