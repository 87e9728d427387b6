/*
 * Ignores the value it receives and reloads weather for a fixed location on a WeatherViewModel;
 * LocationWeatherConsumer subscribes it to a 30-minute timer.
 */
package app.weather.viewmodel;

import io.reactivex.functions.Consumer;

import location.Location2;

public final class LocationUpdateConsumer implements Consumer {

    public final WeatherViewModel viewModel;
    public final Location2 location;

    @Override
    public final void accept(Object obj) {
        WeatherViewModel viewModel = this.viewModel;
        Location2 location = this.location;

        // loadWeather clears the view model's disposables, including the timer that fired this
        // call, before it starts a new fetch.
        viewModel.loadWeather(location);
    }

    public LocationUpdateConsumer(WeatherViewModel viewModel, Location2 location) {
        this.viewModel = viewModel;
        this.location = location;
    }
}
