/*
 * Turns one WeatherResponse into a LocationWeather, acting as the function
 * WeatherRepository.fetchWeather hands to Single.map. Each forecast day goes through
 * repository.toDateWeather with no fallback day. The first current condition becomes the current
 * WeatherData, and the day matching today at the stored location becomes the current date. Climate
 * months come from the first climate entry, and alerts are filtered against one captured time,
 * then sorted by severity. Any exception thrown here, including MissingDayMeanException, surfaces
 * as the Single's error.
 */
package app.weather;

import com.bririlor.weatherlive.api.wwo.model.Alert;
import com.bririlor.weatherlive.api.wwo.model.Alerts;
import com.bririlor.weatherlive.api.wwo.model.Climate;
import com.bririlor.weatherlive.api.wwo.model.CurrentCondition;
import com.bririlor.weatherlive.api.wwo.model.Month;
import com.bririlor.weatherlive.api.wwo.model.WeatherResponse;
import com.bririlor.weatherlive.model.DateWeather;
import com.bririlor.weatherlive.model.LocationWeather;
import com.bririlor.weatherlive.model.WeatherData;
import com.bririlor.weatherlive.model.WeatherState;

import ads.support.WeatherExtensions;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.collections.CollectionsKt;
import location.Location2;

public final class LocationWeatherMapper implements Function {
    public final WeatherRepository repository;
    /**
     * Used only to work out which forecast day is today for the current-date lookup.
     */
    public final Location2 location;

    @Override
    public final Object apply(Object o) throws WeatherRepository.MissingDayMeanException {
        WeatherResponse response = (WeatherResponse) o;
        // first throws NoSuchElementException when the response has no current condition, which
        // fails the whole mapping.
        CurrentCondition currentCondition = CollectionsKt.first(response.getData().getCurrentCondition());
        // Weather ------------------------------------------------------------------------------ //
        Iterable dayWeathers = response.getData().getWeather();
        // Presizes the list to the source's size when it is a Collection, otherwise to 10.
        ArrayList<DateWeather> weather = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(dayWeathers, 10));
        for (com.bririlor.weatherlive.api.wwo.model.DateWeather dayWeather
                : (Iterable<com.bririlor.weatherlive.api.wwo.model.DateWeather>) dayWeathers) {
            // Passing null as the fallback means any day without a time-24 entry throws
            // MissingDayMeanException and aborts the mapping.
            weather.add(repository.toDateWeather(dayWeather, null));
        }
        // Captured once so every alert is checked against the same instant.
        Date now = new Date();
        // Current condition -------------------------------------------------------------------- //
        WeatherState state = WeatherRepository.weatherStates.get(currentCondition.getWeatherCode());
        // Time is 0, and an unmapped weather code falls back to Cloudy, as in
        // WeatherRepository.toWeatherData.
        WeatherData currentWeather = new WeatherData(
                /* time */          0,
                /* state */         state == null ? WeatherState.Cloudy : state,
                /* tempC */         currentCondition.getTempC(),
                /* feelsLikeC */    currentCondition.getFeelsLikeC(),
                /* windSpeedKmph */ currentCondition.getWindSpeedKmph(),
                /* windDirDegree */ currentCondition.getWindDirDegree(),
                /* cloudCover */    currentCondition.getCloudCover(),
                /* precipMM */      (float) currentCondition.getPrecipMM(),
                /* humidity */      currentCondition.getHumidity(),
                /* pressure */      currentCondition.getPressure()
        );
        // Current date --------------------------------------------------------------------------//
        DateWeather todayWeather = WeatherExtensions.findForDate(weather, WeatherExtensions.today(location));
        // When no day matches today, the first forecast day is used; first throws if the forecast
        // is empty.
        DateWeather currentDate = todayWeather == null ? CollectionsKt.first(weather) : todayWeather;
        // Climate -------------------------------------------------------------------------------//
        List<Climate> climates = response.getData().getClimate();
        Climate firstClimate;
        List<Month> climate;
        // Only the first climate entry's months are used; an empty list counts as absent.
        if (climates != null && !climates.isEmpty() && (firstClimate = climates.get(0)) != null) {
            climate = firstClimate.getMonth();
        } else {
            climate = null;
        }
        // Alerts --------------------------------------------------------------------------------//
        Alerts alertsData = response.getData().getAlerts();
        List<Alert> alertList;
        List alerts;
        // alerts is null when the response carries no alert list, but an empty list when every
        // alert has expired.
        if (alertsData != null && (alertList = alertsData.getAlert()) != null) {
            List<Alert> unexpired = CollectionsKt.filter(alertList, new UnexpiredAlertFilter(now));
            // sortedWith is stable, so alerts of equal severity keep their response order.
            alerts = CollectionsKt.sortedWith(unexpired, new AlertSeverityComparator<>());
        } else {
            alerts = null;
        }
        return new LocationWeather(currentWeather, currentDate, weather, climate, alerts);
    }

    public LocationWeatherMapper(WeatherRepository repository, Location2 location) {
        this.repository = repository;
        this.location = location;
    }
}
