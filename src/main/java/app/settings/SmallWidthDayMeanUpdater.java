/*
 * Callback built with a TodayFragment and a SmallWidthScale. Given a DateWeather, it passes the
 * day mean and that scale to the today panel's showPrecipitation.
 */
package app.settings;

import com.bririlor.weatherlive.model.DateWeather;
import com.bririlor.weatherlive.model.SmallWidthScale;
import com.bririlor.weatherlive.model.WeatherData;
import com.bririlor.weatherlive.view.WeatherPanel;
import com.caldetra.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

public final class SmallWidthDayMeanUpdater extends Lambda implements Function1 {
    public final TodayFragment fragment;
    public final SmallWidthScale smallWidthScale;

    public SmallWidthDayMeanUpdater(TodayFragment fragment, SmallWidthScale scale) {
        super(1);
        this.fragment = fragment;
        this.smallWidthScale = scale;
    }

    @Override
    public Object invoke(Object obj) {
        DateWeather it = (DateWeather) obj;
        Intrinsics.checkNotNullParameter(it, "it");
        // The panel is fetched on every call, so it follows the fragment's current view. A missing
        // panel makes the showPrecipitation call throw NullPointerException.
        WeatherPanel panel = (WeatherPanel) fragment.findCachedView(R.id.todayWeatherPanel);
        WeatherData dayMean = it.getDayMean();
        SmallWidthScale scale = smallWidthScale;
        Intrinsics.checkNotNullExpressionValue(scale, "smallWidthScale");
        panel.showPrecipitation(dayMean, scale);
        return Unit.INSTANCE;
    }
}
