/*
 * Fills the today screen from a forecast list. Five UV slots each get a weekday label and a colour
 * band, and then the hourly list and temperature graph are rebuilt from today's hourly entries.
 * Today is looked up by date in the list, for the location held in the forecast view model. When
 * today is missing, the list gets an empty adapter and the graph gets null data. Graph and list
 * are then linked, so scrolling the list drives GraphDataUpdater with the same hourly entries.
 */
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

import kotlin.jvm.internal.Intrinsics;
import ads.support.WeatherExtensions;

import calendar.CalendarDate;
import location.Location2;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import java.util.Collections;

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
        Intrinsics.checkNotNullParameter(todayFragment, "this$0");
        Location2 location = todayFragment.getForecastViewModel().getLocation();
        Intrinsics.checkNotNullExpressionValue(list, "forecast");
        System.out.println("uv: show");
        // date starts at today for the location and moves one day per slot, so slot 0 is today and
        // slot 4 is four days later.
        CalendarDate date = WeatherExtensions.today(location);
        TextView[] dayViews = {(TextView) todayFragment.findCachedView(R.id.textViewUvIndexDay1),
                (TextView) todayFragment.findCachedView(R.id.textViewUvIndexDay2),
                (TextView) todayFragment.findCachedView(R.id.textViewUvIndexDay3),
                (TextView) todayFragment.findCachedView(R.id.textViewUvIndexDay4),
                (TextView) todayFragment.findCachedView(R.id.textViewUvIndexDay5)};
        View[] uvViews = {todayFragment.findCachedView(R.id.uvIndexView1), todayFragment.findCachedView(R.id.uvIndexView2),
                todayFragment.findCachedView(R.id.uvIndexView3), todayFragment.findCachedView(R.id.uvIndexView4),
                todayFragment.findCachedView(R.id.uvIndexView5)};
        // The colour array is indexed 0 to 4 below, so it needs at least five entries.
        int[] uvColors = todayFragment.getResources().getIntArray(R.array.uvIndexColors);
        Intrinsics.checkNotNullExpressionValue(uvColors, "resources.getIntArray(R.array.uvIndexColors)");
        for (int day = 0; day < 5; day++) {
            // The first day keeps its own label
            if (day > 0) {
                TextView dayView = dayViews[day];
                String dayName = date.format("EEE", Locale.getDefault());
                Intrinsics.checkNotNullExpressionValue(dayName, "date.format(\"EEE\", Locale.getDefault())");
                dayView.setText(StringsKt.capitalize(dayName));
            }
            // A day with no entry in the list keeps whatever background colour its slot already
            // had.
            DateWeather weather = WeatherExtensions.findForDate(list, date);
            if (weather != null) {
                Drawable background = uvViews[day].getBackground();
                // For example, UV index 7 fails the checks for below 3 and below 6 but passes
                // below 8, giving colour 2. A value of 11 or more gives 4, and negative values
                // fall into 0.
                int uvIndex = weather.getUvIndex();
                // Colour band by UV index: below 3, 6, 8, 11, and above
                background.setColorFilter(uvColors[uvIndex < 3 ? 0
                        : uvIndex < 6 ? 1 : uvIndex < 8 ? 2 : uvIndex < 11 ? 3 : 4], PorterDuff.Mode.SRC_OVER);
            }
            // Called only for its effect on date, which the next slot's label and lookup read; its
            // result is not kept.
            date.addDays(1);
        }
        Location2 forecastLocation = todayFragment.getForecastViewModel().getLocation();
        // Today is computed again here rather than reused from date, because the loop above has
        // moved date past the last slot.
        DateWeather today = WeatherExtensions.findForDate(list, WeatherExtensions.today(todayFragment.getForecastViewModel().getLocation()));
        ArrayList<Integer> temperatures = null;
        List<WeatherData> hourly;
        if (today == null) {
            hourly = null;
        } else {
            hourly = today.getHourly();
        }
        ((RecyclerView) todayFragment.findCachedView(R.id.hourlyRecyclerView))
                .setAdapter(new HourlyForecastAdapter(hourly == null ? Collections.emptyList() : hourly, forecastLocation,
                        WeatherExtensions.today(forecastLocation), todayFragment.requireContext()));
        GraphView graphView = (GraphView) todayFragment.findCachedView(R.id.graphView);
        if (hourly != null) {
            // Sized to the hourly list, with collectionSizeOrDefault falling back to 10 for
            // non-collections. The loop copies each hour's temperature in order, so graph point i
            // matches list row i.
            temperatures = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(hourly, 10));
            Iterator<WeatherData> iterator = hourly.iterator();
            while (iterator.hasNext()) {
                temperatures.add(iterator.next().getTemperature());
            }
        }
        // temperatures stays null when today has no entry, so the graph receives null rather than
        // an empty list.
        graphView.setData(temperatures);
        GraphView graph = (GraphView) todayFragment.findCachedView(R.id.graphView);
        RecyclerView hourlyView = (RecyclerView) todayFragment.findCachedView(R.id.hourlyRecyclerView);
        Intrinsics.checkNotNullExpressionValue(hourlyView, "hourlyRecyclerView");
        // Links graph and list so scroll positions reach GraphDataUpdater with the same
        // hourly data.
        graph.syncWith(hourlyView, new GraphDataUpdater(hourly, todayFragment, forecastLocation));
    }
}
