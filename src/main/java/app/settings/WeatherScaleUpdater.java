package app.settings;

import com.bririlor.weatherlive.model.TemperatureScale;
import com.bririlor.weatherlive.model.WeatherData;

import ads.support.Checks;

import app.core.UnitValue;
import app.function.UnaryFunction;
import app.lambda.LambdaBase;

/**
 * Holds the weather from one update and binds its temperature once the fragment passes a
 * temperature scale. The weather may not be null.
 */
public final class WeatherScaleUpdater extends LambdaBase implements UnaryFunction {
    public final TodayFragment fragment;
    public final WeatherData weather;

    public WeatherScaleUpdater(TodayFragment todayFragment, WeatherData weatherData) {
        super(1);
        this.fragment = todayFragment;
        this.weather = weatherData;
    }

    @Override
    public Object invoke(Object obj) {
        // A null scale fails the parameter check before any binding.
        TemperatureScale temperatureScale = (TemperatureScale) obj;
        Checks.checkNotNullParameter(temperatureScale, "it");
        TodayFragment todayFragment = this.fragment;
        WeatherData weatherData = this.weather;
        Checks.checkNotNullExpressionValue(weatherData, "weather");
        TodayFragment.bindTemperature(todayFragment, weatherData, temperatureScale);
        return UnitValue.INSTANCE;
    }
}
