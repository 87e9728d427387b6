package app.settings;

import com.bririlor.weatherlive.model.DateWeather;
import com.bririlor.weatherlive.view.WeatherPanel;
import com.caldetra.R;

import ads.support.Checks;

import androidx.lifecycle.Observer;

/**
 * Rebinds the today panel each time today's weather changes. It reads the location settings at
 * that moment, so a settings change alone does not rebind it.
 */
public final class TodayWeatherObserver implements Observer {
    public final TodayFragment fragment;

    public TodayWeatherObserver(TodayFragment todayFragment) {
        this.fragment = todayFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        TodayFragment todayFragment = this.fragment;
        DateWeather today = (DateWeather) obj;
        Checks.checkNotNullParameter(todayFragment, "this$0");
        WeatherPanel panel = (WeatherPanel) todayFragment.findCachedViewById(R.id.todayWeatherPanel);
        Checks.checkNotNullExpressionValue(panel, "todayWeatherPanel");
        Checks.checkNotNullExpressionValue(today, "today");
        todayFragment.bindWeatherPanel(panel, today, todayFragment.getForecastViewModel().getLocationSettings());
    }
}
