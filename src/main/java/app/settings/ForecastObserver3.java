package app.settings;

import android.util.Log;

import androidx.lifecycle.u_2;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetra.R;

import java.util.List;

import core.VoidValue;
import app.weather.list.DailyForecastAdapter;
import reactive.ValueConsumer;
import util.Checks;
import util.DateUtils;
import app.weather.viewmodel.LocationsViewModel;

/**
 * This class serves two callers. accept handles location search errors for a LocationsViewModel,
 * and b handles a forecast list for an HourlyFragment. The target must match the method called, or
 * the cast throws ClassCastException.
 */
public final class ForecastObserver3 implements u_2, ValueConsumer {
    public final Object target;

    public ForecastObserver3(Object obj) {
        this.target = obj;
    }

    @Override
    public void accept(Object obj) {
        LocationsViewModel locationsViewModel = (LocationsViewModel) this.target;
        int i = LocationsViewModel.DEFAULT_MODE;
        Checks.checkParameterNotNull(locationsViewModel, "this$0");
        Log.e("d", "Error searching locations", (Throwable) obj);
        // The throwable's message is published as is and may be null.
        locationsViewModel.errorMessage.j(((Throwable) obj).getMessage());
    }

    @Override
    public void b(Object obj) {
        HourlyFragment hourlyFragment = (HourlyFragment) this.target;
        List list = (List) obj;
        int i = HourlyFragment.DEFAULT_INDEX2;
        Checks.checkParameterNotNull(hourlyFragment, "this$0");
        Checks.checkExpressionNotNull(list, "forecast");
        ((RecyclerView) hourlyFragment.findCachedViewById(R.id.daysRecyclerView)).setAdapter(new DailyForecastAdapter(list, hourlyFragment.e0(), new DateSelectedHandler(hourlyFragment)));
        // Each forecast installs a new adapter, so the stored date is applied to it again below.
        String date = hourlyFragment.getSelectionViewModel().date.d();
        if (date != null) {
            // A date outside the new forecast stays selected in the view model but is not shown.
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
            // obj is reused here as a flag: non-null means a date was already selected.
            obj = VoidValue.INSTANCE;
        } else {
            obj = null;
        }
        if (obj == null) {
            // No date selected yet: select today's date at the forecast location
            hourlyFragment.getSelectionViewModel().setSelectedDate(DateUtils.formatDate(DateUtils.todayAt(hourlyFragment.getForecastViewModel().getLocation())));
        }
    }
}
