package app.settings;

import com.bririlor.weatherlive.model.DateWeather;
import kotlin.jvm.internal.Intrinsics;
import com.bririlor.weatherlive.model.PressureScale;
import com.bririlor.weatherlive.model.WeatherData;
import com.bririlor.weatherlive.view.WeatherPanel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Handles updates to pressure scale displays.
 *
 * @param fragment The HourlyFragment instance with UI elements.
 * @param scale    PressureScale object.
 */
public final class PressureScaleHandler extends Lambda implements Function1 {
    /**
     * Captured at construction; the handler always applies this pressure scale.
     */
    public final HourlyFragment fragment;
    public final PressureScale scale;

    /**
     * Invoked to handle a pressure scale change.
     *
     * @param o DateWeather object containing weather information.
     * @return Unit to indicate function completion.
     */
    @Override
    public Object invoke(Object o) {
        // Receives the selected day from withSelectedDate; any other type throws
        // ClassCastException.
        DateWeather dateWeather = (DateWeather) o;
        Intrinsics.checkNotNullParameter(dateWeather, "it");
        WeatherPanel panel = (WeatherPanel) fragment.findCachedViewById(com.caldetra.R.id.dayWeatherPanel);
        WeatherData dayMean = dateWeather.getDayMean();
        PressureScale scale = this.scale;

        Intrinsics.checkNotNullExpressionValue(scale, "pressureScale");
        // Pressure is taken from the day mean, not from the hourly values.
        panel.showPressure(dayMean, scale);
        return Unit.INSTANCE;
    }

    public PressureScaleHandler(HourlyFragment fragment, PressureScale scale) {
        super(1);
        this.fragment = fragment;
        this.scale = scale;
    }
}
