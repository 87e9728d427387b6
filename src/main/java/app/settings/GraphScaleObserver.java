/*
 * Observer for temperature-scale changes on HistoryFragment. It passes the new scale to a
 * TemperatureScaleCallback through withCurrentWeather, and it also sets the scale directly on the
 * graph view.
 */
package app.settings;

import androidx.lifecycle.Observer;

import com.bririlor.weatherlive.model.TemperatureScale;
import com.bririlor.weatherlive.view.GraphView;
import com.caldetra.R;

import kotlin.jvm.internal.Intrinsics;

public final class GraphScaleObserver implements Observer {
    public final Object owner;

    public GraphScaleObserver(Object obj) {
        this.owner = obj;
    }

    @Override
    public void onChanged(Object obj) {
        // The owner must be a HistoryFragment and the value a TemperatureScale, or these casts
        // throw ClassCastException.
        HistoryFragment historyFragment = (HistoryFragment) this.owner;
        TemperatureScale temperatureScale = (TemperatureScale) obj;
        Intrinsics.checkNotNullParameter(historyFragment, "this$0");
        historyFragment.withCurrentWeather(new TemperatureScaleCallback(historyFragment, temperatureScale));
        GraphView graphView = (GraphView) historyFragment.findCachedView(R.id.graphView);
        Intrinsics.checkNotNullExpressionValue(temperatureScale, "temperatureScale");
        graphView.setTemperatureScale(temperatureScale);
    }
}
