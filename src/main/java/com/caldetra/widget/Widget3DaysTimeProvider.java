/*
 * Builds the remote views for a widget that shows the location, today's date, the current
 * temperature, wind, pressure and precipitation, and then up to three daily forecast cells. One
 * date cursor serves both the header and the loop. It is formatted for the header first, then
 * advanced one day per iteration while each day's forecast is looked up. Text comes from the base
 * provider's shared formatters.
 */
package com.caldetra.widget;

import android.content.Context;
import android.widget.RemoteViews;

import com.vm.location.DayCursorFactory;
import com.vm.location.Location;
import com.vm.time.Clock;
import com.vm.time.DayCursor;
import com.vm.weather.WeatherHelper;
import com.vm.weather.model.Condition;
import com.vm.weather.model.ForecastDay;
import com.vm.weather.model.WeatherData;
import com.caldetra.AppState;
import com.caldetra.R;
import com.caldetra.resources.ResourceHelper;

import java.util.Locale;

/**
 * 当前天气及三天预报小部件提供者
 */
public class Widget3DaysTimeProvider extends BaseWidgetProvider {

    public static RemoteViews buildViews(WeatherData data, AppState appState, Context context) {
        Condition current = data.getCurrentCondition();
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_3days_time);
        Location location = data.getLocation();
        // The cursor is built from the location and the current clock; the header date below is
        // read before the loop moves it.
        DayCursor date = DayCursorFactory.create(location, Clock.now());
        Locale locale = Locale.getDefault();
        views.setTextViewText(R.id.locationTextView, location.getName());
        views.setTextViewText(R.id.dateTextView, date.format("EEE, d MMM", locale));
        // Gives the temperature, then "/ Wind: ", then the speed, the word for "from" and the
        // localized direction.
        views.setTextViewText(R.id.state1TextView, formatTemperature(
                current.getTemperature(), appState)
                + "/ Wind: " + formatWind(current, appState, context));

        // The pressure and precipitation parts each carry their own localized label and are joined
        // by "/ ".
        views.setTextViewText(R.id.state2TextView, formatPressure(current.getPressure(), appState, context)
                + "/ " + formatPrecipitation(current.getPrecipitation(), appState, context));
        // 填写每日的预报
        views.removeAllViews(R.id.daysForecastLayout);
        // At most three cells, one for each of the next three days that has a forecast.
        for (int day = 0; day < 3; day++) {
            // A null result means no forecast for that day, and no cell is added.
            ForecastDay info = data.getForecastFor(date);
            if (info != null) {
                RemoteViews dayView = new RemoteViews(context.getPackageName(),
                        R.layout.widget_day_forecast_cell);
                Condition dayState = info.getCondition();
                // 小部件填写信息。
                dayView.setTextViewText(R.id.dayDateTextView, date.format("d MMM", locale));
                // The daytime flag is fixed to true here, whereas the detailed widget computes it
                // from daylight.
                dayView.setImageViewResource(R.id.dayStateImageView,
                        ResourceHelper.getIconResource(WeatherHelper.iconName(dayState, true), context));
                dayView.setTextViewText(R.id.dayTemperatureTextView,
                        formatTemperature(dayState.getTemperature(), appState));
                // Cells are appended in day order, starting with the cursor's first day.
                views.addView(R.id.daysForecastLayout, dayView);
            }
            // The cursor advances even when a cell was skipped. With forecasts only for days 0 and
            // 2, there are two cells, dated today and two days ahead.
            date.advance(1);
        }
        return views;
    }
}
