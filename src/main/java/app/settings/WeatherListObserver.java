/*
 * Gives the daily forecast list a new ForecastAdapter for every emitted weather list, built with
 * the current forecast location and the fragment's context.
 */
package app.settings;

import android.content.Context;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetra.R;

import kotlin.jvm.internal.Intrinsics;

import location.Location2;
import app.weather.list.ForecastAdapter;

import java.util.List;

public final class WeatherListObserver implements Observer {
    public final ForecastDaysFragment fragment;

    public WeatherListObserver(ForecastDaysFragment forecastDaysFragment) {
        this.fragment = forecastDaysFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        ForecastDaysFragment forecastDaysFragment = this.fragment;
        List list = (List) obj;
        Intrinsics.checkNotNullParameter(forecastDaysFragment, "this$0");
        RecyclerView recyclerView = (RecyclerView) forecastDaysFragment.findCachedView(R.id.recyclerView);
        Intrinsics.checkNotNullExpressionValue(list, "weather");
        Location2 location = forecastDaysFragment.getForecastViewModel().getLocation();
        Context context = forecastDaysFragment.requireContext();
        // Replaces any earlier adapter; RecyclerScaleObserver works on whichever adapter is
        // attached when a scale changes.
        recyclerView.setAdapter(new ForecastAdapter(list, location, context));
    }
}
