/*
 * A one-argument callback that takes a small-width scale and passes it, together with weather data
 * captured at construction, to TodayFragment.bindPrecipitation. WeatherDataObserver creates one
 * for each new data value, and it always returns Unit.
 */
package app.settings;

import com.bririlor.weatherlive.model.SmallWidthScale;
import com.bririlor.weatherlive.model.WeatherData;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SmallWidthScaleUpdater extends Lambda implements Function1 {
    public final TodayFragment fragment;
    public final WeatherData weather;

    public SmallWidthScaleUpdater(TodayFragment todayFragment, WeatherData weatherData) {
        super(1);
        this.fragment = todayFragment;
        this.weather = weatherData;
    }

    @Override
    public Object invoke(Object obj) {
        SmallWidthScale smallWidthScale = (SmallWidthScale) obj;
        Intrinsics.checkNotNullParameter(smallWidthScale, "it");
        TodayFragment todayFragment = this.fragment;
        WeatherData weatherData = this.weather;
        // Both the scale and the captured data must be non-null; otherwise a NullPointerException
        // is thrown before binding.
        Intrinsics.checkNotNullExpressionValue(weatherData, "weather");
        TodayFragment.bindPrecipitation(todayFragment, weatherData, smallWidthScale);
        return Unit.INSTANCE;
    }
}
