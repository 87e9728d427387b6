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
        HistoryFragment this_run = (HistoryFragment) this.owner;
        TemperatureScale it = (TemperatureScale) obj;
        int i = HistoryFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(this_run, "this$0");
        // The current-weather panel is refreshed before the graph receives the new scale.
        this_run.withCurrentWeather(new TemperatureScaleCallback(this_run, it));
        GraphView graphView = (GraphView) this_run.findCachedView(R.id.graphView);
        // Throws if the emitted scale is null.
        Intrinsics.checkNotNullExpressionValue(it, "temperatureScale");
        graphView.setTemperatureScale(it);
    }
}
