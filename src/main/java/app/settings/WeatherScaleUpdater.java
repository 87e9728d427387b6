/*
 * A one-argument callback that takes a temperature scale and binds it, through
 * TodayFragment.bindTemperature, with the weather data captured at construction.
 * WeatherDataObserver creates one for each new data value, and it always returns Unit.
 */
package app.settings;

import com.bririlor.weatherlive.model.TemperatureScale;
import com.bririlor.weatherlive.model.WeatherData;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class WeatherScaleUpdater extends Lambda implements Function1 {
    public final TodayFragment fragment;
    public final WeatherData weather;

    public WeatherScaleUpdater(TodayFragment todayFragment, WeatherData weatherData) {
        super(1);
        this.fragment = todayFragment;
        this.weather = weatherData;
    }

    @Override
    public Object invoke(Object obj) {
        TemperatureScale temperatureScale = (TemperatureScale) obj;
        Intrinsics.checkNotNullParameter(temperatureScale, "it");
        TodayFragment todayFragment = this.fragment;
        WeatherData weatherData = this.weather;
        // The captured data is null-checked when the callback runs, not at construction.
        Intrinsics.checkNotNullExpressionValue(weatherData, "weather");
        TodayFragment.bindTemperature(todayFragment, weatherData, temperatureScale);
        return Unit.INSTANCE;
    }
}
