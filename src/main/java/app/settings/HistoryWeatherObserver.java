/*
 * Draws a loaded day on the history screen each time the view model's todayWeather changes. It
 * fills the four hourly slots, binds the weather panel to the day and the view model's location,
 * gives the hourly list a new adapter, and feeds the hourly temperatures to a graph linked to that
 * list. The view model's location has to be set before any day arrives.
 */
package app.settings;

import androidx.recyclerview.widget.RecyclerView;

import app.weather.list.HourlyForecastAdapter;
import com.bririlor.weatherlive.model.DateWeather;
import com.bririlor.weatherlive.model.WeatherData;
import com.bririlor.weatherlive.view.GraphView;
import com.bririlor.weatherlive.view.WeatherPanel;
import com.caldetra.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import ads.support.WeatherExtensions;
import calendar.CalendarDate;
import kotlin.collections.CollectionsKt;
import location.Location2;

public final class HistoryWeatherObserver implements androidx.lifecycle.Observer
{
    public final HistoryFragment fragment;

    public HistoryWeatherObserver(HistoryFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object v)
    {
        HistoryFragment historyFragment = fragment;
        DateWeather dateWeather = (DateWeather) v;
        Intrinsics.checkNotNullExpressionValue(dateWeather, "dateWeather");
        // The slots are filled first, then the panel, the list and the graph, all from the same
        // DateWeather.
        historyFragment.showHourlyStates(dateWeather);
        WeatherPanel weatherPanel = (WeatherPanel) historyFragment.findCachedView(R.id.weatherPanel);
        Intrinsics.checkNotNullExpressionValue(weatherPanel, "weatherPanel");
        // The view model's location must be set before a day arrives. Otherwise Intrinsics reports it
        // uninitialized instead of binding with no location.
        Location2 panelLocation = historyFragment.getViewModel().location;
        if (panelLocation == null) {
            Intrinsics.throwUninitializedPropertyAccessException("location");
            throw null;
        }
        historyFragment.populateWeatherPanel(weatherPanel, dateWeather, panelLocation);
        // The location is read again from the view model, with the same null check, for date
        // parsing and the list adapter.
        Location2 location = historyFragment.getViewModel().location;
        if (location == null) {
            Intrinsics.throwUninitializedPropertyAccessException("location");
            throw null;
        }
        List<WeatherData> hourlies = dateWeather.getHourly();
        // Turns the day's date string back into a CalendarDate tied to the location, which the
        // hourly adapter needs.
        CalendarDate calendarDate = WeatherExtensions.parseDate(location, dateWeather.getDate());
        ((RecyclerView) historyFragment.findCachedView(R.id.hourlyRecyclerView)).setAdapter(new HourlyForecastAdapter(hourlies, location, calendarDate, historyFragment.requireContext()));
        GraphView temperatureGraph = (GraphView) historyFragment.findCachedView(R.id.graphView);
        // The capacity is the size of hourlies, since a List is a Collection. For example, 24
        // hourly entries give 24 temperatures in the list's order for the graph.
        ArrayList<Integer> temperatures = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(hourlies, 10));
        Iterator<WeatherData> iterator = hourlies.iterator();
        while (iterator.hasNext()) {
            temperatures.add(iterator.next().getTemperature());
        }
        temperatureGraph.setData(temperatures);
        GraphView graphView = (GraphView) historyFragment.findCachedView(R.id.graphView);
        Intrinsics.checkNotNullExpressionValue(graphView, "graphView");
        RecyclerView hourlyRecyclerView = (RecyclerView) historyFragment.findCachedView(R.id.hourlyRecyclerView);
        Intrinsics.checkNotNullExpressionValue(hourlyRecyclerView, "hourlyRecyclerView");
        // The graph is linked to the hourly list only after both hold their data for this day.
        graphView.syncWith(hourlyRecyclerView, null);
    }

}
