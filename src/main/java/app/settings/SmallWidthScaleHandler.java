package app.settings;

import com.bririlor.weatherlive.model.DateWeather;
import com.bririlor.weatherlive.model.SmallWidthScale;
import com.bririlor.weatherlive.model.WeatherData;
import com.bririlor.weatherlive.view.WeatherPanel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles updates to the small width scale within the HourlyFragment.
 *
 * @param fragment   The HourlyFragment instance containing the relevant UI components.
 * @param scale      The SmallWidthScale to be applied.
 */
public final class SmallWidthScaleHandler extends Lambda implements Function1 {
    /**
     * Captured at construction; the handler always applies this scale.
     */
    public final HourlyFragment fragment;
    public final SmallWidthScale scale;

    /**
     * Called to handle the invocation.
     *
     * @param o The DateWeather object containing weather data.
     * @return Unit to indicate successful completion.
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
        SmallWidthScale scale = this.scale;

        Intrinsics.checkNotNullExpressionValue(scale, "smallWidthScale");
        // Precipitation comes from the day mean; the panel's other readings are left unchanged.
        panel.showPrecipitation(dayMean, scale);
        return Unit.INSTANCE;
    }

    public SmallWidthScaleHandler(HourlyFragment fragment, SmallWidthScale scale) {
        super(1);
        this.fragment = fragment;
        this.scale = scale;
    }
}
