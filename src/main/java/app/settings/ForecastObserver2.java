package app.settings;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.bririlor.weatherlive.model.DateWeather;
import com.bririlor.weatherlive.model.WeatherData;
import com.bririlor.weatherlive.view.GraphView;
import com.caldetra.R;

import ads.support.Checks;
import ads.support.DateHelper;

import app.date.CalendarDate;
import app.location.LocationSettings;
import app.text.TextFormatter;
import app.util.CollectionUtils;
import app.util.EmptyLists;

import app.weather.list.HourlyForecastAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class ForecastObserver2 implements Observer {
    public final TodayFragment fragment;

    public ForecastObserver2(TodayFragment todayFragment) {
        this.fragment = todayFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        TodayFragment todayFragment = this.fragment;
        List list = (List) obj;
        Checks.checkNotNullParameter(todayFragment, "this$0");
        LocationSettings settings = todayFragment.getForecastViewModel().getLocationSettings();
        Checks.checkNotNullExpressionValue(list, "forecast");
        System.out.println("uv: show");
        // This date is advanced in place by addDays below. It walks five consecutive days starting
        // at today for this location.
        CalendarDate date = DateHelper.currentDate(settings);
        TextView[] dayViews = {(TextView) todayFragment.findCachedViewById(R.id.textViewUvIndexDay1),
                (TextView) todayFragment.findCachedViewById(R.id.textViewUvIndexDay2),
                (TextView) todayFragment.findCachedViewById(R.id.textViewUvIndexDay3),
                (TextView) todayFragment.findCachedViewById(R.id.textViewUvIndexDay4),
                (TextView) todayFragment.findCachedViewById(R.id.textViewUvIndexDay5)};
        View[] uvViews = {todayFragment.findCachedViewById(R.id.uvIndexView1), todayFragment.findCachedViewById(R.id.uvIndexView2),
                todayFragment.findCachedViewById(R.id.uvIndexView3), todayFragment.findCachedViewById(R.id.uvIndexView4),
                todayFragment.findCachedViewById(R.id.uvIndexView5)};
        int[] uvColors = todayFragment.getResources().getIntArray(R.array.uvIndexColors);
        Checks.checkNotNullExpressionValue(uvColors, "resources.getIntArray(R.array.uvIndexColors)");
        // Exactly five slots, matching the five label views and five UV views. The forecast list
        // may cover fewer days.
        for (int day = 0; day < 5; day++) {
            // The first day keeps its own label
            if (day > 0) {
                TextView dayView = dayViews[day];
                String dayName = date.format("EEE", Locale.getDefault());
                Checks.checkNotNullExpressionValue(dayName, "date.format(\"EEE\", Locale.getDefault())");
                dayView.setText(TextFormatter.capitalize(dayName));
            }
            DateWeather weather = DateHelper.findForDate(list, date);
            // A day with no forecast entry keeps its previous background colour.
            if (weather != null) {
                Drawable background = uvViews[day].getBackground();
                // uvColors needs at least five entries. Example: a UV index of 7 picks colour 2,
                // and 11 or more picks colour 4.
                int uvIndex = weather.getUvIndex();
                // Colour band by UV index: below 3, 6, 8, 11, and above
                background.setColorFilter(uvColors[uvIndex < 3 ? 0
                        : uvIndex < 6 ? 1 : uvIndex < 8 ? 2 : uvIndex < 11 ? 3 : 4], PorterDuff.Mode.SRC_OVER);
            }
            date.addDays(1);
        }
        LocationSettings hourlySettings = todayFragment.getForecastViewModel().getLocationSettings();
        // Today is looked up again with a fresh date, because date was moved five days ahead by
        // the loop.
        DateWeather today = DateHelper.findForDate(list, DateHelper.currentDate(todayFragment.getForecastViewModel().getLocationSettings()));
        ArrayList<Integer> temperatures = null;
        List<WeatherData> hourly;
        // Without an entry for today, the hourly list gets an empty list and the graph gets null
        // data.
        if (today == null) {
            hourly = null;
        } else {
            hourly = today.getHourly();
        }
        ((RecyclerView) todayFragment.findCachedViewById(R.id.hourlyRecyclerView))
                .setAdapter(new HourlyForecastAdapter(hourly == null ? EmptyLists.EMPTY : hourly, hourlySettings,
                        DateHelper.currentDate(hourlySettings), todayFragment.requireContext()));
        GraphView graphView = (GraphView) todayFragment.findCachedViewById(R.id.graphView);
        if (hourly != null) {
            temperatures = new ArrayList<>(CollectionUtils.sizeOrDefault(hourly, 10));
            Iterator<WeatherData> iterator = hourly.iterator();
            while (iterator.hasNext()) {
                temperatures.add(Integer.valueOf(iterator.next().getTemperature()));
            }
        }
        graphView.setData(temperatures);
        GraphView graph = (GraphView) todayFragment.findCachedViewById(R.id.graphView);
        RecyclerView hourlyView = (RecyclerView) todayFragment.findCachedViewById(R.id.hourlyRecyclerView);
        Checks.checkNotNullExpressionValue(hourlyView, "hourlyRecyclerView");
        // Links graph and list so scroll positions reach TodayGraphPositionHandler with the same
        // hourly data.
        graph.syncWith(hourlyView, new TodayGraphPositionHandler(hourly, todayFragment, hourlySettings));
    }
}
