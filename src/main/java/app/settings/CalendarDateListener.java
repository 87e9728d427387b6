package app.settings;

import android.widget.CalendarView;
import android.widget.FrameLayout;

import com.caldetra.R;

import dates.SimpleDate;
import app.weather.viewmodel.HomeViewModel;

import util.Checks;
import util.Helpers;

public final class CalendarDateListener implements CalendarView.OnDateChangeListener {
    public final HistoryFragment fragment;

    @Override
    public final void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
        HistoryFragment owner = this.fragment;
        int i = HistoryFragment.DEFAULT_INDEX4;
        Checks.checkParameter(owner, "this$0");
        Checks.checkParameter(view, "$noName_0");
        HomeViewModel viewModel = owner.getHomeViewModel();
        // CalendarView months are zero-based
        String date = year + "-" + (month + 1) + "-" + dayOfMonth;
        Checks.checkParameter(date, "<this>");
        Helpers.getInstance().getClass();
        SimpleDate selected = new SimpleDate();
        Helpers.parseDate(selected, date);
        viewModel.getClass();
        // The selected date is published through the view model, and then the calendar is hidden
        // (GONE = 8).
        viewModel.selectedDate.j(selected);
        ((FrameLayout) owner.findCachedView(R.id.calendarContainer)).setVisibility(8);
    }

    public CalendarDateListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }
}
