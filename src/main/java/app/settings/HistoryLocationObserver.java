package app.settings;

import android.util.Log;

import ads.support.WeatherExtensions;
import app.weather.viewmodel.HomeViewModel;
import io.reactivex.functions.Consumer;
import calendar.CalendarDate;
import kotlin.Unit;
import location.Location2;

/**
 * Serves two roles, chosen by owner. It is a location observer when owner is a HistoryFragment,
 * and an error consumer when owner is a HomeViewModel. Each method casts owner, so the wrong
 * pairing throws ClassCastException.
 */
public final class HistoryLocationObserver implements androidx.lifecycle.Observer, Consumer
{
    public final Object owner;

    public HistoryLocationObserver(Object owner)
    {
        this.owner = owner;
    }

    @Override
    public void onChanged(Object obj)
    {
        HistoryFragment fragment = (HistoryFragment) owner;
        Location2 location = (Location2) obj;
        // A null location is ignored, and the current date and weather stay as they are.
        if (location == null) {
            return;
        }
        CalendarDate selectedDate = fragment.getViewModel().selectedDate.getValue();
        Unit handled = null;
        if (selectedDate != null) {
            // A date is already chosen, so weather reloads for the new location right away.
            fragment.updateWeather(location, selectedDate);
            handled = Unit.INSTANCE;
        }
        // no date selected yet: start with the current date at the location
        if (handled == null) {
            HomeViewModel viewModel = fragment.getViewModel();
            CalendarDate today = WeatherExtensions.today(location);
            viewModel.selectedDate.setValue(today);
        }
    }

    @Override
    public void accept(Object obj)
    {
        HomeViewModel viewModel = (HomeViewModel) owner;
        Throwable th = (Throwable) obj;
        // getMessage() may be null and is passed on as is.
        viewModel.message.setValue(th.getMessage());
        Log.e("HomeViewModel", "Error loading past weather", th);
    }

}
