package app.settings;

import com.bririlor.weatherlive.model.DateWeather;
import kotlin.jvm.internal.Intrinsics;
import com.bririlor.weatherlive.model.TemperatureScale;
import com.bririlor.weatherlive.view.WeatherPanel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Handles updates to temperature scale within the HourlyFragment.
 *
 * @param fragment The HourlyFragment instance.  Used to access UI elements.
 * @param scale    The temperature scale to use.
 */
public final class TemperatureScaleHandler extends Lambda implements Function1 {
    /**
     * Both fields are captured at construction, so the handler always applies that one scale, even
     * if the setting changes later.
     */
    public final HourlyFragment fragment;
    public final TemperatureScale scale;

    /**
     * Updates the temperature display in the day's weather panel when invoked.
     *
     * @param o The DateWeather object containing relevant data.
     * @return Unit. Provides no meaningful output.
     */
    @Override
    public Object invoke(Object o) {
        // Receives the selected day from HourlyFragment.withSelectedDate; throws
        // ClassCastException for any other type.
        DateWeather dateWeather = (DateWeather) o;
        Intrinsics.checkNotNullParameter(dateWeather, "it");
        WeatherPanel dayWeatherPanel = (WeatherPanel) fragment.findCachedViewById(com.caldetra.R.id.dayWeatherPanel);
        TemperatureScale temperatureScale = scale;

        Intrinsics.checkNotNullExpressionValue(temperatureScale, "temperatureScale");
        // Only the temperatures in the day panel are redrawn; the panel's other readings are left
        // as they were.
        dayWeatherPanel.showTemperatures(dateWeather, temperatureScale);
        return Unit.INSTANCE;
    }

    public TemperatureScaleHandler(HourlyFragment fragment, TemperatureScale scale) {
        super(1);
        this.fragment = fragment;
        this.scale = scale;
    }
}
