/*
 * Applies a successful LocationWeather fetch to a WeatherViewModel. It records the location, then
 * publishes current conditions, today's weather, forecast, climate and alerts, and finally
 * schedules a reload. With LocationUpdateConsumer and loadWeather this forms a cycle: fetch,
 * publish, wait 30 minutes, fetch again. The timer is kept in the view model's disposables, so
 * clearing them stops the cycle.
 */
package app.weather.viewmodel;

import java.util.Collections;

import com.bririlor.weatherlive.model.LocationWeather;

import io.reactivex.Observable;


import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import location.Location2;

public final class LocationWeatherConsumer implements Consumer {

    public final WeatherViewModel viewModel;
    public final Location2 location;

    @Override
    public final void accept(Object obj) {
        WeatherViewModel viewModel = this.viewModel;
        Location2 location = this.location;
        LocationWeather weather = (LocationWeather) obj;

        // Set before any setValue, so observers reacting to the new data already see the location
        // it belongs to.
        viewModel.location = location;
        viewModel.weatherData.setValue(weather.getCurrentCondition());
        viewModel.todayWeather.setValue(weather.getTodayWeather());
        viewModel.forecast.setValue(weather.getForecast());

        List months = weather.getClimate();

        // A missing climate list is published as an empty list, so climate observers never get
        // null from this path; the other parts are passed on as they are.
        if (months == null) {
            months = Collections.emptyList();
        }
        viewModel.climate.setValue(months);
        viewModel.alerts.setValue(weather.getAlerts());

        // Reload the weather after 30 minutes
        viewModel.disposables.add(Observable
                .timer(30, TimeUnit.MINUTES)
                .subscribe(new LocationUpdateConsumer(viewModel, location)));
    }

    public LocationWeatherConsumer(WeatherViewModel viewModel, Location2 location) {
        this.viewModel = viewModel;
        this.location = location;
    }
}
