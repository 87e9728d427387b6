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

import ads.support.Checks;
import ads.support.WeatherExtensions;
import calendar.CalendarDate;
import collections.CollectionSizes;
import location.Location2;

/**
 * Renders a loaded history day in this order: hourly states, the weather panel, the hourly list,
 * and the temperature graph.
 */
public final class HistoryWeatherObserver implements androidx.lifecycle.u_2
{
    public final HistoryFragment fragment;

    public HistoryWeatherObserver(HistoryFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void b(Object v)
    {
        HistoryFragment historyFragment = fragment;
        DateWeather dateWeather = (DateWeather) v;
        Checks.checkValue(dateWeather, "dateWeather");
        historyFragment.showHourlyStates(dateWeather);
        WeatherPanel weatherPanel = (WeatherPanel) historyFragment.findCachedView(R.id.weatherPanel);
        Checks.checkValue(weatherPanel, "weatherPanel");
        // The view model's location must be set before a day arrives. Otherwise Checks reports it
        // uninitialized instead of binding with no location.
        Location2 panelLocation = historyFragment.getViewModel().location;
        if (panelLocation == null) {
            Checks.throwUninitialized("location");
            throw null;
        }
        historyFragment.populateWeatherPanel(weatherPanel, dateWeather, panelLocation);
        // Read again for the adapter and date parsing. The same rule applies.
        Location2 location = historyFragment.getViewModel().location;
        if (location == null) {
            Checks.throwUninitialized("location");
            throw null;
        }
        List<WeatherData> hourlies = dateWeather.getHourly();
        CalendarDate calendarDate = WeatherExtensions.parseDate(location, dateWeather.getDate());
        ((RecyclerView) historyFragment.findCachedView(R.id.hourlyRecyclerView)).setAdapter(new HourlyForecastAdapter(hourlies, location, calendarDate, historyFragment.e0()));
        GraphView temperatureGraph = (GraphView) historyFragment.findCachedView(R.id.graphView);
        // One graph point per hourly entry, in list order. The same list feeds the adapter above,
        // so points and rows match.
        ArrayList<Integer> temperatures = new ArrayList<>(CollectionSizes.sizeOrDefault(hourlies, 10));
        Iterator<WeatherData> iterator = hourlies.iterator();
        while (iterator.hasNext()) {
            temperatures.add(Integer.valueOf(iterator.next().getTemperature()));
        }
        temperatureGraph.setData(temperatures);
        GraphView graphView = (GraphView) historyFragment.findCachedView(R.id.graphView);
        Checks.checkValue(graphView, "graphView");
        RecyclerView hourlyRecyclerView = (RecyclerView) historyFragment.findCachedView(R.id.hourlyRecyclerView);
        Checks.checkValue(hourlyRecyclerView, "hourlyRecyclerView");
        // Runs last, after both the list adapter and the graph data are set.
        graphView.observeContentWidth(hourlyRecyclerView, null);
    }

}
