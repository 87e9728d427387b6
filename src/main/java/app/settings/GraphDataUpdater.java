/*
 * Callback that takes an index and highlights that point on TodayFragment's graph. It uses the
 * captured weather list and the location's today value from WeatherExtensions.
 */
package app.settings;

import com.bririlor.weatherlive.model.WeatherData;
import com.bririlor.weatherlive.view.GraphView;
import com.caldetra.R;

import java.util.List;

import app.graph.GraphHighlighter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import location.Location2;

import ads.support.WeatherExtensions;

public final class GraphDataUpdater extends Lambda implements Function1 {
    public final List<WeatherData> weatherDataList;
    public final TodayFragment fragment;
    public final Location2 location;

    public GraphDataUpdater(List<WeatherData> weatherDataList, TodayFragment fragment, Location2 location) {
        super(1);
        this.weatherDataList = weatherDataList;
        this.fragment = fragment;
        this.location = location;
    }

    @Override
    public Object invoke(Object obj) {
        // The argument must be a Number, and any other type throws ClassCastException here.
        int index = ((Number) obj).intValue();
        // Nothing is drawn when the list is null or the graph view cannot be found, and Unit is
        // still returned.
        if (weatherDataList != null) {
            GraphView graphView = (GraphView) fragment.findCachedView(R.id.graphView);
            if (graphView != null) {
                GraphHighlighter.highlight(graphView, index, weatherDataList, WeatherExtensions.today(location));
            }
        }
        return Unit.INSTANCE;
    }
}
