/*
 * On a temperature scale change, the new scale is reapplied to a TodayFragment's weather data and
 * today's weather through the base class's null-skipping helpers, and then to its graph view.
 */
package app.settings;

import androidx.lifecycle.Observer;

import com.bririlor.weatherlive.model.TemperatureScale;
import com.bririlor.weatherlive.view.GraphView;
import com.caldetra.R;


import kotlin.jvm.internal.Intrinsics;

public final class TemperatureObserver implements Observer {
    public final TodayFragment fragment;

    /**
     * Handles temperature scale changes and updates UI.
     *
     */
    @Override
    public final void onChanged(Object obj) {
        TodayFragment fragment = this.fragment;
        TemperatureScale temperatureScale = (TemperatureScale) obj;

        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.withWeatherData(new TemperatureScaleUpdater(fragment, temperatureScale));
        fragment.withTodayWeather(new TodayTemperatureUpdater(fragment, temperatureScale));
        // Unlike the two helper calls, the graph is updated unconditionally. The scale is
        // null-checked only here, after the updaters have already received it.
        GraphView graphView = (GraphView)fragment.findCachedView(R.id.graphView);
        Intrinsics.checkNotNullExpressionValue(temperatureScale, "temperatureScale");
        graphView.setTemperatureScale(temperatureScale);
    }

    public TemperatureObserver(TodayFragment fragment) {
        this.fragment = fragment;
    }
}
