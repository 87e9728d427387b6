package app.settings;

import com.bririlor.weatherlive.model.DateWeather;
import com.bririlor.weatherlive.model.PressureScale;
import com.bririlor.weatherlive.model.WeatherData;
import com.bririlor.weatherlive.view.WeatherPanel;
import com.caldetra.R;

import core.Empty;
import functions.Fn1;
import lambdas.BaseLambda;

import util.Checks;

/**
 * Shows the pressure of the day mean on the today panel, using the pressure scale captured at
 * construction.
 */
public final class PressureScaleUpdater extends BaseLambda implements Fn1 {
    public final TodayFragment fragment;
    public final PressureScale pressureScale;

    public PressureScaleUpdater(TodayFragment fragment, PressureScale scale) {
        super(1);
        this.fragment = fragment;
        this.pressureScale = scale;
    }

    @Override
    public Object invoke(Object obj) {
        DateWeather it = (DateWeather) obj;
        Checks.checkParameter(it, "it");
        WeatherPanel panel = (WeatherPanel) fragment.findCachedView(R.id.todayWeatherPanel);
        WeatherData dayMean = it.getDayMean();
        PressureScale scale = pressureScale;
        // Throws if the captured scale was null, before the panel is touched.
        Checks.checkValue(scale, "pressureScale");
        panel.showPressure(dayMean, scale);
        return Empty.INSTANCE;
    }
}
