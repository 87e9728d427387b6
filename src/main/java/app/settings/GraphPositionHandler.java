/*
 * Takes a scroll position from the hourly list and asks GraphHighlighter to mark that position on
 * the graph, but only when the shown day is today for the location. It uses the captured hourly
 * entries and the current date. It always returns Unit, so its result carries nothing.
 */
package app.settings;

import com.bririlor.weatherlive.model.DateWeather;
import com.bririlor.weatherlive.model.WeatherData;
import com.bririlor.weatherlive.view.GraphView;
import com.caldetra.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import ads.support.WeatherExtensions;

import kotlin.Unit;
import calendar.CalendarDate;
import kotlin.jvm.functions.Function1;
import app.graph.GraphHighlighter;
import kotlin.jvm.internal.Lambda;
import location.Location2;

public final class GraphPositionHandler extends Lambda implements Function1 {
    public final Location2 location;
    public final DateWeather date;
    public final HourlyFragment fragment;
    public final List<WeatherData> hourlyWeather;

    public GraphPositionHandler(Location2 location, DateWeather dateWeather, HourlyFragment hourlyFragment, List<WeatherData> list) {
        super(1);
        this.location = location;
        this.date = dateWeather;
        this.fragment = hourlyFragment;
        this.hourlyWeather = list;
    }

    @Override
    public Object invoke(Object obj) {
        int position = ((Number) obj).intValue();
        // Recomputed on every call, so a change of day while the screen is open is picked up.
        CalendarDate currentDate = WeatherExtensions.today(this.location);
        // Only highlight when the shown day is today
        if (Intrinsics.areEqual(WeatherExtensions.formatDate(currentDate), this.date.getDate())) {
            GraphView graphView = (GraphView) this.fragment.findCachedViewById(R.id.graphView);
            // After the fragment's view is destroyed the cache returns null, and nothing is drawn.
            if (graphView != null) {
                GraphHighlighter.highlight(graphView, position, this.hourlyWeather, currentDate);
            }
        }
        return Unit.INSTANCE;
    }
}
