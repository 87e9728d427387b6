/*
 * Applies a new temperature scale to three parts of the hourly screen in order: the day list
 * adapter, a handler tied to the selected date, and the graph view. The day list is skipped when
 * its adapter is missing or of another type, but the handler and the graph still get the scale.
 */
package app.settings;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.bririlor.weatherlive.model.TemperatureScale;
import com.bririlor.weatherlive.view.GraphView;
import com.caldetra.R;

import app.weather.list.DailyForecastAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class TemperatureScaleObserver3 implements Observer {
    public final HourlyFragment fragment;

    public TemperatureScaleObserver3(HourlyFragment hourlyFragment) {
        this.fragment = hourlyFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        HourlyFragment hourlyFragment = this.fragment;
        TemperatureScale temperatureScale = (TemperatureScale) obj;
        Intrinsics.checkNotNullParameter(hourlyFragment, "this$0");
        RecyclerView.Adapter adapter = ((RecyclerView) hourlyFragment.findCachedViewById(R.id.daysRecyclerView)).getAdapter();
        // Stays null unless the cast below succeeds, and it gates the redraw.
        DailyForecastAdapter dailyForecastAdapter = null;
        if (!(adapter instanceof DailyForecastAdapter)) {
            adapter = null;
        }
        DailyForecastAdapter dailyForecastAdapter2 = (DailyForecastAdapter) adapter;
        if (dailyForecastAdapter2 != null) {
            Intrinsics.checkNotNullExpressionValue(temperatureScale, "temperatureScale");
            // Assigning the field alone does not redraw any rows, so the notify call below is
            // needed.
            dailyForecastAdapter2.temperatureScale = temperatureScale;
            dailyForecastAdapter = dailyForecastAdapter2;
        }
        if (dailyForecastAdapter != null) {
            // Redraw the day list with the new scale
            dailyForecastAdapter.notifyDataSetChanged();
        }
        hourlyFragment.withSelectedDate(new TemperatureScaleHandler(hourlyFragment, temperatureScale));
        GraphView graphView = (GraphView) hourlyFragment.findCachedViewById(R.id.graphView);
        Intrinsics.checkNotNullExpressionValue(temperatureScale, "temperatureScale");
        graphView.setTemperatureScale(temperatureScale);
    }
}
