package app.settings;

import com.bririlor.weatherlive.model.DateWeather;
import com.bririlor.weatherlive.model.TemperatureScale;
import com.bririlor.weatherlive.view.WeatherPanel;
import com.caldetra.R;

import core.Empty;
import functions.Fn1;
import lambdas.BaseLambda;

import util.Checks;

/**
 * Callback that draws a day's temperatures on the today panel using the scale captured at
 * construction.
 */
public final class TodayTemperatureUpdater extends BaseLambda implements Fn1 {
    public final TodayFragment fragment;
    public final TemperatureScale temperatureScale;

    public TodayTemperatureUpdater(TodayFragment fragment, TemperatureScale scale) {
        super(1);
        this.fragment = fragment;
        this.temperatureScale = scale;
    }

    @Override
    public Object invoke(Object obj) {
        DateWeather it = (DateWeather) obj;
        Checks.checkParameter(it, "it");
        WeatherPanel panel = (WeatherPanel) fragment.findCachedView(R.id.todayWeatherPanel);
        TemperatureScale scale = temperatureScale;
        Checks.checkValue(scale, "temperatureScale");
        panel.showTemperatures(it, scale);
        // Fn1 must return a value. Empty.INSTANCE is returned because there is no result.
        return Empty.INSTANCE;
    }
}
