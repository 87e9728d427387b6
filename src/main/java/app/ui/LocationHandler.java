/*
 * Handler whose role depends on the method called and on kind. As an RxJava consumer it takes a
 * location list for a LocationsViewModel owner and stores its first entry in the settings. As a
 * LiveData observer, kind 0 expects a MainActivity and a Boolean, while any other kind expects an
 * HourlyFragment and a date string. The owner's real type must match, or the cast throws.
 */
package app.ui;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetra.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Consumer;
import location.Location2;
import settings.LocationSettings;
import app.settings.HourlyFragment;
import app.settings.RateDialogFragment;
import app.weather.list.DailyForecastAdapter;
import app.weather.viewmodel.LocationsViewModel;

public final class LocationHandler implements Observer, Consumer {

    /**
     * Selects the observer branch: 0 for the main activity, anything else for the hourly fragment.
     */
    public final int kind;
    public final Object owner;

    @Override
    public final void accept(Object obj) {
        LocationsViewModel viewModel = (LocationsViewModel) owner;
        List<Location2> locations = (List<Location2>) obj;
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        LocationSettings locationSettings = viewModel.locationSettings;
        if (locationSettings != null) {
            // The list must be non-empty; only its first element is used.
            Location2 selectedLocation = locations.get(0);
            // A selected slot is overwritten in place; with none selected (negative index) the
            // location is appended and becomes the selection. Example: three saved locations and
            // index -1 give four locations and index 3.
            if (locationSettings.selectedIndex >= 0) {
                Location2 previousLocation = locationSettings.locations.set(locationSettings.selectedIndex, selectedLocation);
                previousLocation.equals(selectedLocation);
            } else {
                locationSettings.add(selectedLocation);
                locationSettings.selectedIndex = locationSettings.locations.size() - 1;
            }
        } else {
            // The helper throws, so the throw null below is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("locationSettings");
            throw null;
        }
        // Saved whether the location replaced a slot or extended the list.
        viewModel.saveLocations();
    }

    @Override
    public void onChanged(Object value) {
        String date;
        Boolean show;
        switch (kind) {
            default:
                HourlyFragment hourlyFragment = (HourlyFragment) owner;
                date = (String) value;
                Intrinsics.checkNotNullParameter(hourlyFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(date, "date");
                // Dates outside the fragment's range are ignored. The highlight is updated only
                // when the day list uses a DailyForecastAdapter, but the day's weather is shown
                // either way.
                if (hourlyFragment.isDateInRange(date)) {
                    RecyclerView.Adapter adapter = ((RecyclerView) hourlyFragment.findCachedViewById(R.id.daysRecyclerView)).getAdapter();
                    if (!(adapter instanceof DailyForecastAdapter)) {
                        adapter = null;
                    }
                    DailyForecastAdapter dailyForecastAdapter = (DailyForecastAdapter) adapter;
                    if (dailyForecastAdapter != null) {
                        dailyForecastAdapter.setSelectedDate(date);
                    }
                    hourlyFragment.showDayWeather(date);
                }
                return;
            case 0:
                MainActivity mainActivity = (MainActivity) owner;
                show = (Boolean) value;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullExpressionValue(show, "show");
                if (show) {
                    new RateDialogFragment().show(mainActivity.getSupportFragmentManager(), "dialog");

                    // Clears the rate model's stop flag once the dialog is up; a false value does
                    // nothing here.
                    mainActivity.getRateViewModel().rateStopped.setValue(false);
                }
                return;

        }
    }

    public LocationHandler(Object fragment, int kind) {
        this.kind = kind;
        this.owner = fragment;
    }
}
