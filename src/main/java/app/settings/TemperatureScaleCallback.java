/*
 * Redraws one day's temperatures in a given scale. showHourlyStates refreshes the four hourly
 * slots, and then the weather panel shows the day's temperatures in the scale held here.
 * HistoryFragment.withCurrentWeather casts its argument to this class and invokes it only when a
 * day is loaded.
 */
package app.settings;

import com.bririlor.weatherlive.model.DateWeather;
import com.bririlor.weatherlive.model.TemperatureScale;
import com.bririlor.weatherlive.view.WeatherPanel;
import com.caldetra.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TemperatureScaleCallback extends Lambda implements Function1
{
    public final HistoryFragment fragment;
    public final TemperatureScale temperatureScale;

    public TemperatureScaleCallback(HistoryFragment fragment, TemperatureScale temperatureScale)
    {
        // An arity of 1 for Kotlin's Lambda base matches Function1's single argument.
        super(1);
        this.fragment = fragment;
        this.temperatureScale = temperatureScale;
    }

    @Override
    public Object invoke(Object obj)
    {
        DateWeather it = (DateWeather) obj;
        Intrinsics.checkNotNullParameter(it, "it");
        fragment.showHourlyStates(it);
        WeatherPanel weatherPanel = (WeatherPanel) fragment.findCachedView(R.id.weatherPanel);
        TemperatureScale temperatureScale = this.temperatureScale;
        Intrinsics.checkNotNullExpressionValue(temperatureScale, "temperatureScale");
        weatherPanel.showTemperatures(it, temperatureScale);
        return Unit.INSTANCE;
    }

}
