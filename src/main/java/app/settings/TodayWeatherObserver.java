/*
 * Fills the today weather panel from the emitted day weather, using the location currently held by
 * the forecast view model.
 */
package app.settings;

import com.bririlor.weatherlive.model.DateWeather;
import com.bririlor.weatherlive.view.WeatherPanel;
import com.caldetra.R;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.Observer;

public final class TodayWeatherObserver implements Observer {
    public final TodayFragment fragment;

    public TodayWeatherObserver(TodayFragment todayFragment) {
        this.fragment = todayFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        TodayFragment todayFragment = this.fragment;
        DateWeather today = (DateWeather) obj;
        Intrinsics.checkNotNullParameter(todayFragment, "this$0");
        WeatherPanel panel = (WeatherPanel) todayFragment.findCachedView(R.id.todayWeatherPanel);
        Intrinsics.checkNotNullExpressionValue(panel, "todayWeatherPanel");
        // A null day throws here, before populateWeatherPanel is reached, so the panel keeps its
        // old content.
        Intrinsics.checkNotNullExpressionValue(today, "today");
        todayFragment.populateWeatherPanel(panel, today, todayFragment.getForecastViewModel().getLocation());
    }
}
