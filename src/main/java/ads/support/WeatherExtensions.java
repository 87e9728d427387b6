package ads.support;

import com.bririlor.weatherlive.model.DateWeather;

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
            return TimeZone.getTimeZone(location.timeZoneId);
        }
        return location.hasTimeZoneOffset ? new SimpleTimeZone(location.timeZoneOffsetMinutes * 60000, "offset") : TimeZone.getDefault();
    }

    public static CalendarDate today(Location2 location) {
        return new DefaultCalendarDate(Calendar.getInstance(timeZone(location)));
    }

    /**
     * yyyy-MM-dd, the form of DateWeather.date.
     */
    public static String formatDate(CalendarDate date) {
        return date.format("yyyy-MM-dd", Locale.US);
    }

    public static DateWeather findForDate(List<DateWeather> days, CalendarDate date) {
        String text = formatDate(date);
        for (DateWeather day : days) {
            if (day.getDate().equals(text)) {
                return day;
            }
        }
        return null;
    }
}
