/*
 * Handles a day picked in the HistoryFragment calendar. It builds a date string from the picked
 * day and sets it on a new DefaultCalendarDate. It then publishes that date through the owner's
 * HomeViewModel selectedDate and hides the calendar container.
 */
package app.settings;

import android.view.View;
import android.widget.CalendarView;

import com.caldetra.R;

import calendar.DefaultCalendarDate;
import app.weather.viewmodel.HomeViewModel;

import kotlin.jvm.internal.Intrinsics;
import ads.support.WeatherExtensions;

public final class CalendarDateListener implements CalendarView.OnDateChangeListener {
    public final HistoryFragment fragment;

    @Override
    public final void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
        HistoryFragment owner = this.fragment;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(view, "$noName_0");
        HomeViewModel viewModel = owner.getViewModel();
        // CalendarView months are zero-based
        String date = year + "-" + (month + 1) + "-" + dayOfMonth;
        Intrinsics.checkNotNullParameter(date, "<this>");
        // The parts are joined without zero padding, so month index 2 and day 5 end in -3-5, and
        // that string is what WeatherExtensions.setDate receives.
        DefaultCalendarDate selected = new DefaultCalendarDate();
        WeatherExtensions.setDate(selected, date);
        // The selected date is published through the view model, and then the calendar is hidden.
        viewModel.selectedDate.setValue(selected);
        owner.findCachedView(R.id.calendarContainer).setVisibility(View.GONE);
    }

    public CalendarDateListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }
}
