package app.settings;

import com.bririlor.weatherlive.model.DateWeather;
import com.bririlor.weatherlive.model.TemperatureScale;
import com.bririlor.weatherlive.view.WeatherPanel;
import com.caldetra.R;

import ads.support.Checks;
import core.VoidResult;
import functions.UnaryFunction;
import lambdas.ArityLambda;

/**
 * Re-renders a loaded history day in a new temperature scale: hourly states first, then the panel
 * temperatures. Passed to HistoryFragment.withCurrentWeather, which requires this type.
 */
public final class TemperatureScaleCallback extends ArityLambda implements UnaryFunction
{
    public final HistoryFragment fragment;
    public final TemperatureScale temperatureScale;

    public TemperatureScaleCallback(HistoryFragment fragment, TemperatureScale temperatureScale)
    {
        super(1);
        this.fragment = fragment;
        this.temperatureScale = temperatureScale;
    }

    @Override
    public Object invoke(Object obj)
    {
        DateWeather it = (DateWeather) obj;
        Checks.checkParam(it, "it");
        fragment.showHourlyStates(it);
        WeatherPanel weatherPanel = (WeatherPanel) fragment.findCachedView(R.id.weatherPanel);
        TemperatureScale temperatureScale = this.temperatureScale;
        // The scale is checked here, when invoke runs, not in the constructor.
        Checks.checkValue(temperatureScale, "temperatureScale");
        weatherPanel.showTemperatures(it, temperatureScale);
        return VoidResult.INSTANCE;
    }

}
