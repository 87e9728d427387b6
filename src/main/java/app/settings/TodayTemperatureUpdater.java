/*
 * Callback built with a TodayFragment and a TemperatureScale. Given a DateWeather, it shows that
 * day's temperatures on the today panel in the captured scale.
 */
package app.settings;

import com.bririlor.weatherlive.model.DateWeather;
import com.bririlor.weatherlive.model.TemperatureScale;
import com.bririlor.weatherlive.view.WeatherPanel;
import com.caldetra.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

public final class TodayTemperatureUpdater extends Lambda implements Function1 {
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
        Intrinsics.checkNotNullParameter(it, "it");
        // The panel is looked up on each call, so it follows the fragment's current view. If there
        // is no panel, the show call throws NullPointerException.
        WeatherPanel panel = (WeatherPanel) fragment.findCachedView(R.id.todayWeatherPanel);
        TemperatureScale scale = temperatureScale;
        // A null captured scale fails this check before showTemperatures runs.
        Intrinsics.checkNotNullExpressionValue(scale, "temperatureScale");
        panel.showTemperatures(it, scale);
        // Function1 must return a value. Unit.INSTANCE is returned because there is no result.
        return Unit.INSTANCE;
    }
}
