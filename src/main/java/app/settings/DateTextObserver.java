package app.settings;

import android.widget.TextView;

import com.caldetra.R;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import calendar.CalendarDate;
import location.Location2;

/**
 * Shows the chosen CalendarDate in the date header, then loads weather for that date.
 */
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
        CalendarDate currentCondition = (CalendarDate) obj;
        TextView record = (TextView) historyFragment.findCachedView(R.id.dateTextView);
        String pattern = "d MMMM";
        // the year is only shown when it differs from the selected date's year
        String string = currentCondition.getYear() == historyFragment.getSelectedDate().getYear() ? "" : " yyyy";
        String concat = Intrinsics.stringPlus(pattern, string);
        Locale locale = Locale.getDefault();
        String result = currentCondition.format(concat, locale);
        record.setText(result);
        // The location may be null. updateWeather then only reuses a matching forecast day.
        Location2 location = historyFragment.getSettingsViewModel().selectedLocation.getValue();
        historyFragment.updateWeather(location, currentCondition);
    }

}
