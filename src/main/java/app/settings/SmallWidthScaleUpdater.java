package app.settings;

import com.bririlor.weatherlive.model.SmallWidthScale;
import com.bririlor.weatherlive.model.WeatherData;

import ads.support.Checks;

import app.core.UnitValue;
import app.function.UnaryFunction;
import app.lambda.LambdaBase;

/**
 * Holds the weather from one update and binds its precipitation once the fragment passes a
 * small-width scale. A null scale fails the parameter check.
 */
public final class SmallWidthScaleUpdater extends LambdaBase implements UnaryFunction {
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
        Checks.checkNotNullParameter(smallWidthScale, "it");
        TodayFragment todayFragment = this.fragment;
        WeatherData weatherData = this.weather;
        Checks.checkNotNullExpressionValue(weatherData, "weather");
        TodayFragment.bindPrecipitation(todayFragment, weatherData, smallWidthScale);
        return UnitValue.INSTANCE;
    }
}
