package app.settings;

import com.bririlor.weatherlive.model.DateWeather;
import com.bririlor.weatherlive.model.WeatherData;
import com.bririlor.weatherlive.view.GraphView;
import com.caldetra.R;

import java.util.List;

import ads.support.Checks;
import ads.support.DateHelper;

import app.core.UnitValue;
import app.date.CalendarDate;
import app.function.UnaryFunction;
import app.graph.GraphHighlighter;
import app.lambda.LambdaBase;
import app.location.LocationSettings;

/**
 * Position callback from the hourly graph sync.
 */
public final class GraphPositionHandler extends LambdaBase implements UnaryFunction {
    public final LocationSettings settings;
    public final DateWeather date;
    public final HourlyFragment fragment;
    public final List<WeatherData> hourlyWeather;

    public GraphPositionHandler(LocationSettings locationSettings, DateWeather dateWeather, HourlyFragment hourlyFragment, List<WeatherData> list) {
        super(1);
        this.settings = locationSettings;
        this.date = dateWeather;
        this.fragment = hourlyFragment;
        this.hourlyWeather = list;
    }

    @Override
    public Object invoke(Object obj) {
        int position = ((Number) obj).intValue();
        // Today is worked out again on each call from the location settings, so the check follows
        // the date at the location.
        CalendarDate currentDate = DateHelper.currentDate(this.settings);
        // Only highlight when the shown day is today
        if (Checks.areEqual(DateHelper.formatDate(currentDate), this.date.getDate())) {
            GraphView graphView = (GraphView) this.fragment.findCachedViewById(R.id.graphView);
            // The view lookup can return null, and then no highlight is drawn.
            if (graphView != null) {
                GraphHighlighter.highlight(graphView, position, this.hourlyWeather, currentDate);
            }
        }
        return UnitValue.INSTANCE;
    }
}
