/*
 * Applies a DateWeather result to a HomeViewModel, together with the location it was fetched for.
 */
package app.weather.viewmodel;

import com.bririlor.weatherlive.model.DateWeather;

import io.reactivex.functions.Consumer;

import location.Location2;

public final class DateWeatherConsumer implements Consumer {

    public final HomeViewModel viewModel;
    public final Location2 location;

    @Override
    public final void accept(Object obj) {
        Location2 location = this.location;
        HomeViewModel viewModel = this.viewModel;
        // The cast throws ClassCastException if anything other than a DateWeather is emitted.
        DateWeather weather = (DateWeather) obj;

        // The location is stored before setValue, so observers notified by todayWeather already
        // see the matching location.
        viewModel.location = location;
        viewModel.todayWeather.setValue(weather);
    }

    public DateWeatherConsumer(HomeViewModel viewModel, Location2 location) {
        this.viewModel = viewModel;
        this.location = location;
    }
}
