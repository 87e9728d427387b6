package app.settings;

import com.bririlor.weatherlive.model.DateWeather;
import com.bririlor.weatherlive.model.SpeedScale;
import com.bririlor.weatherlive.model.WeatherData;
import com.bririlor.weatherlive.view.WeatherPanel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles updates to speed scale within the HourlyFragment.
 *
 * @param fragment The HourlyFragment instance containing UI elements.
 * @param scale    The SpeedScale to be applied.
 */
public final class SpeedScaleHandler extends Lambda implements Function1 {
    /**
     * Captured at construction; the handler always applies this speed scale.
     */
    public final HourlyFragment fragment;
    public final SpeedScale scale;

    /**
     * Invoked to perform the update with the given DateWeather.
     *
     * @param o The DateWeather object containing weather data.
     * @return Unit, indicating successful completion.
     */
    @Override
    public Object invoke(Object o) {
        // Receives the selected day from withSelectedDate; any other type throws
        // ClassCastException.
        DateWeather dateWeather = (DateWeather) o;
        Intrinsics.checkNotNullParameter(dateWeather, "it");
        HourlyFragment fragment = this.fragment;
        WeatherPanel panel = (WeatherPanel) fragment.findCachedViewById(com.caldetra.R.id.dayWeatherPanel);
        WeatherData dayMean = dateWeather.getDayMean();
        SpeedScale scale = this.scale;

        Intrinsics.checkNotNullExpressionValue(scale, "speedScale");
        // Wind comes from the day mean, so hourly values do not affect the panel.
        panel.showWind(dayMean, scale);
        return Unit.INSTANCE;
    }

    public SpeedScaleHandler(HourlyFragment fragment, SpeedScale scale) {
        super(1);
        this.fragment = fragment;
        this.scale = scale;
    }
}
