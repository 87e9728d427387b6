/*
 * Keeps the history screen's date label and weather in step with the selected date. Each new
 * CalendarDate is formatted into the label in the default locale, and then
 * HistoryFragment.updateWeather is asked to load that day for the currently selected location.
 */
package app.settings;

import android.widget.TextView;

import com.caldetra.R;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import calendar.CalendarDate;
import location.Location2;

public final class DateTextObserver implements androidx.lifecycle.Observer
{
    public final HistoryFragment fragment;

    public DateTextObserver(HistoryFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj)
    {
        HistoryFragment historyFragment = fragment;
        CalendarDate selectedDate = (CalendarDate) obj;
        TextView dateTextView = (TextView) historyFragment.findCachedView(R.id.dateTextView);
        String pattern = "d MMMM";
        // the year is only shown when it differs from today's year
        String yearSuffix = selectedDate.getYear() == historyFragment.getToday().getYear() ? "" : " yyyy";
        // The date's year is checked against getToday(), which depends on the selected location.
        // For example, with today in the same year the pattern stays "d MMMM", and for an earlier
        // year it becomes "d MMMM yyyy".
        String datePattern = Intrinsics.stringPlus(pattern, yearSuffix);
        Locale locale = Locale.getDefault();
        String dateText = selectedDate.format(datePattern, locale);
        dateTextView.setText(dateText);
        // The location may be null here. updateWeather then loads nothing, unless the forecast's
        // current day already matches this date.
        Location2 location = historyFragment.getLocationsViewModel().selectedLocation.getValue();
        historyFragment.updateWeather(location, selectedDate);
    }

}
