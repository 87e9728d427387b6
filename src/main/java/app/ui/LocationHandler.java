package app.ui;

import androidx.lifecycle.u_2;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetra.R;

import java.util.List;

import ads.support.NullChecks;

import app.functions.ValueConsumer;
import app.location.Location2;
import app.location.LocationSettings;
import app.settings.HourlyFragment;
import app.settings.RateDialogFragment;
import app.weather.list.DailyForecastAdapter;
import app.weather.viewmodel.LocationsViewModel;

public final class LocationHandler implements u_2, ValueConsumer {

    public final int kind;
    public final Object owner;

    @Override
    public final void accept(Object obj) {
        LocationsViewModel viewModel = (LocationsViewModel) owner;
        List<Location2> locations = (List<Location2>) obj;
        int defaultMode = LocationsViewModel.DEFAULT_MODE;
        NullChecks.checkParameter(viewModel, "this$0");
        LocationSettings locationSettings = viewModel.locationSettings;
        if (locationSettings != null) {
            // only the first entry is used; an empty list throws IndexOutOfBoundsException
            Location2 selectedLocation = locations.get(0);
            // with a selection, that slot is replaced; otherwise the location is appended and
            // selected, e.g. three items become four with index 3
            if (locationSettings.selectedIndex >= 0) {
                Location2 location_at_index = locationSettings.items.set(locationSettings.selectedIndex, selectedLocation);
                location_at_index.equals(selectedLocation);
            } else {
                locationSettings.add(selectedLocation);
                locationSettings.selectedIndex = locationSettings.items.size() - 1;
            }
        } else {
            // a missing locationSettings is an error, not a skip, so saveLocations below never
            // runs
            NullChecks.throwUninitialized("locationSettings");
            throw null;
        }
        // saves after every change, even when the replacement equals the old entry
        viewModel.saveLocations();
    }

    @Override
    public void b(Object value) {
        String date;
        Boolean show;
        switch (kind) {
            default:
                HourlyFragment hourlyFragment = (HourlyFragment) owner;
                date = (String) value;
                int i = HourlyFragment.DEFAULT_INDEX2;
                NullChecks.checkParameter(hourlyFragment, "this$0");
                NullChecks.checkExpression(date, "date");
                // dates outside the fragment's range are ignored, for both the list and the detail
                // view
                if (hourlyFragment.isDateInRange(date)) {
                    RecyclerView.e_2 adapter = ((RecyclerView) hourlyFragment.findCachedViewById((int)R.id.daysRecyclerView)).getAdapter();
                    if (!(adapter instanceof DailyForecastAdapter)) {
                        adapter = null;
                    }
                    DailyForecastAdapter adapter2 = (DailyForecastAdapter) adapter;
                    if (adapter2 != null) {
                        // the selection is only updated when the list uses a DailyForecastAdapter;
                        // the day view is shown either way
                        adapter2.setSelectedDate(date);
                    }
                    hourlyFragment.showDayWeather(date);
                }
                return;
            case 0:
                MainActivity mainActivity = (MainActivity) owner;
                show = (Boolean) value;
                NullChecks.checkParameter(mainActivity, "this$0");
                // show must be non-null; false does nothing
                NullChecks.checkExpression(show, "show");
                if (show) {
                    new RateDialogFragment().t0(mainActivity.r(), "dialog");

                    mainActivity.getLicenseViewModel().rateStopped.j(false);
                }
                return;

        }
    }

    public LocationHandler(Object fragment, int kind) {
        this.kind = kind;
        this.owner = fragment;
    }
}
