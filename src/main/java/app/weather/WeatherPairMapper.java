/*
 * Merges two WWO responses into one DateWeather: the first day of the first response, with the
 * first day of the second supplying the day mean when the first lacks a time-24 entry.
 */
package app.weather;

import com.bririlor.weatherlive.api.wwo.model.WeatherResponse;

import io.reactivex.functions.BiFunction;

public final class WeatherPairMapper implements BiFunction {
    public final WeatherRepository repository;

    public final Object apply(Object first, Object second) throws WeatherRepository.MissingDayMeanException {
        WeatherResponse response1 = (WeatherResponse) first;
        WeatherResponse response2 = (WeatherResponse) second;
        // get(0) throws IndexOutOfBoundsException if either response has no days.
        return repository.toDateWeather(
                response1.getData().getWeather().get(0),
                response2.getData().getWeather().get(0)
        );
    }

    public WeatherPairMapper(WeatherRepository repository) {
        this.repository = repository;
    }
}
