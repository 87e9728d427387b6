/*
 * One class serves two callbacks that share the same owner field. As an RxJava Consumer, the owner
 * must be a FreeMainActivity, and each fragment passed in switches its panels on or off. As a
 * LiveData Observer, the owner must be a ForecastDaysFragment, and each new TemperatureScale is
 * pushed into its forecast list. Calling either method with the other kind of owner fails on the
 * cast.
 */
package app.settings;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.weather.list.ForecastAdapter;
import io.reactivex.functions.Consumer;
import com.bririlor.weatherlive.free.FreeMainActivity;
import com.bririlor.weatherlive.model.TemperatureScale;
import com.caldetra.R;

import kotlin.jvm.internal.Intrinsics;

public final class TemperatureScaleObserver2 implements Observer, Consumer {
    public final Object owner;

    public TemperatureScaleObserver2(Object obj) {
        this.owner = obj;
    }

    @Override
    public void accept(Object obj) {
        FreeMainActivity this_run = (FreeMainActivity) this.owner;
        // The value must be a BaseWeatherFragment; it is passed back to setPanelsEnabled along
        // with the computed flag.
        BaseWeatherFragment t = (BaseWeatherFragment) obj;
        int i = FreeMainActivity.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(this_run, "this$0");
        // Panels are enabled only for Today, ForecastDays and Hourly fragments. Every other
        // fragment passes false.
        this_run.setPanelsEnabled(t,
            t instanceof TodayFragment || t instanceof ForecastDaysFragment || t instanceof HourlyFragment);
    }

    @Override
    public void onChanged(Object obj) {
        ForecastDaysFragment forecastDaysFragment = (ForecastDaysFragment) this.owner;
        TemperatureScale temperatureScale = (TemperatureScale) obj;
        // This checks the captured owner, not the incoming scale; the scale is checked later, and
        // only if an adapter exists.
        Intrinsics.checkNotNullParameter(forecastDaysFragment, "this$0");
        RecyclerView.Adapter adapter = ((RecyclerView) forecastDaysFragment.findCachedView(R.id.recyclerView)).getAdapter();
        ForecastAdapter forecastAdapter = null;
        if (adapter instanceof ForecastAdapter) {
            forecastAdapter = (ForecastAdapter) adapter;
        }

        // If the adapter is missing or of another type, the scale change is ignored. Otherwise the
        // scale is stored on the adapter before notifyDataSetChanged() is called.
        if (forecastAdapter != null) {
            Intrinsics.checkNotNullExpressionValue(temperatureScale, "temperatureScale");
            forecastAdapter.temperatureScale = temperatureScale;
            // Rebinding every row makes the visible temperatures redraw in the new scale.
            forecastAdapter.notifyDataSetChanged();
        }
    }
}
