/*
 * Callback built with a TodayFragment and a PressureScale. Given a DateWeather, it shows that
 * day's mean weather on the today panel using the captured pressure scale.
 */
package app.settings;

import com.bririlor.weatherlive.model.DateWeather;
import com.bririlor.weatherlive.model.PressureScale;
import com.bririlor.weatherlive.model.WeatherData;
import com.bririlor.weatherlive.view.WeatherPanel;
import com.caldetra.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

public final class PressureScaleUpdater extends Lambda implements Function1 {
    public final TodayFragment fragment;
    public final PressureScale pressureScale;

    public PressureScaleUpdater(TodayFragment fragment, PressureScale scale) {
        super(1);
        this.fragment = fragment;
        this.pressureScale = scale;
    }

    @Override
    public Object invoke(Object obj) {
        // The argument must be a non-null DateWeather. A null one fails the check on the next
        // line, and any other type fails the cast.
        DateWeather it = (DateWeather) obj;
        Intrinsics.checkNotNullParameter(it, "it");
        WeatherPanel panel = (WeatherPanel) fragment.findCachedView(R.id.todayWeatherPanel);
        WeatherData dayMean = it.getDayMean();
        PressureScale scale = pressureScale;
        Intrinsics.checkNotNullExpressionValue(scale, "pressureScale");
        panel.showPressure(dayMean, scale);
        return Unit.INSTANCE;
    }
}
