/*
 * A one-argument callback that takes today's weather data and binds it, through
 * TodayFragment.bindTemperature, with a temperature scale captured at construction. It mirrors
 * WeatherScaleUpdater with the captured and passed values swapped, and always returns Unit.
 */
package app.settings;

import com.bririlor.weatherlive.model.TemperatureScale;
import com.bririlor.weatherlive.model.WeatherData;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TemperatureScaleUpdater extends Lambda implements Function1 {
    public final TodayFragment fragment;
    public final TemperatureScale temperatureScale;

    public TemperatureScaleUpdater(TodayFragment todayFragment, TemperatureScale temperatureScale) {
        super(1);
        this.fragment = todayFragment;
        this.temperatureScale = temperatureScale;
    }

    @Override
    public Object invoke(Object obj) {
        WeatherData weatherData = (WeatherData) obj;
        // Both the incoming data and the captured scale are null-checked before binding, and
        // either being null throws a NullPointerException.
        Intrinsics.checkNotNullParameter(weatherData, "it");
        TodayFragment todayFragment = this.fragment;
        TemperatureScale temperatureScale = this.temperatureScale;
        Intrinsics.checkNotNullExpressionValue(temperatureScale, "temperatureScale");
        TodayFragment.bindTemperature(todayFragment, weatherData, temperatureScale);
        return Unit.INSTANCE;
    }
}
