/*
 * Feeds two event streams into screen state through one shared target. A location search error is
 * logged, and its message is put into the view model's error LiveData. A new forecast list
 * rebuilds the day list adapter, then re-applies the selected date, or seeds today's date at the
 * forecast location when none is set. The method that is called decides how target is cast.
 */
package app.settings;

import android.util.Log;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetra.R;

import java.util.List;

import kotlin.Unit;
import app.weather.list.DailyForecastAdapter;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import ads.support.WeatherExtensions;
import app.weather.viewmodel.LocationsViewModel;

/**
 * This class serves two callers. accept handles location search errors for a LocationsViewModel,
 * and onChanged handles a forecast list for an HourlyFragment. The target must match the method called, or
 * the cast throws ClassCastException.
 */
public final class ForecastObserver3 implements Observer, Consumer {
    public final Object target;

    public ForecastObserver3(Object obj) {
        this.target = obj;
    }

    @Override
    public void accept(Object obj) {
        LocationsViewModel locationsViewModel = (LocationsViewModel) this.target;
        Intrinsics.checkNotNullParameter(locationsViewModel, "this$0");
        Log.e("d", "Error searching locations", (Throwable) obj);
        // getMessage may be null for an exception built without a message, and the error LiveData
        // then receives null.
        locationsViewModel.errorMessage.setValue(((Throwable) obj).getMessage());
    }

    @Override
    public void onChanged(Object obj) {
        HourlyFragment hourlyFragment = (HourlyFragment) this.target;
        List list = (List) obj;
        Intrinsics.checkNotNullParameter(hourlyFragment, "this$0");
        Intrinsics.checkNotNullExpressionValue(list, "forecast");
        ((RecyclerView) hourlyFragment.findCachedViewById(R.id.daysRecyclerView)).setAdapter(new DailyForecastAdapter(list, hourlyFragment.requireContext(), new DateSelectedHandler(hourlyFragment)));
        // The adapter was just replaced, so any earlier highlight is gone and the stored date must
        // be applied to the new adapter.
        String date = hourlyFragment.getSelectionViewModel().selectedDate.getValue();
        if (date != null) {
            // A date outside the new forecast stays selected but is neither highlighted nor shown,
            // and it still blocks the today fallback below.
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
            // obj is reused as a flag: null means no date was selected.
            obj = Unit.INSTANCE;
        } else {
            obj = null;
        }
        if (obj == null) {
            // No date selected yet: select today's date at the forecast location
            hourlyFragment.getSelectionViewModel().setSelectedDate(WeatherExtensions.formatDate(WeatherExtensions.today(hourlyFragment.getForecastViewModel().getLocation())));
        }
    }
}
