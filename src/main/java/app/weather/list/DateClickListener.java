package app.weather.list;

import android.view.View;

import com.bririlor.weatherlive.model.DateWeather;

/**
 * Reports the row's position and the date captured at bind time to the owner's onDayClick
 * callback.
 */
public final class DateClickListener implements View.OnClickListener {
    public final DailyForecastAdapter owner;

    public DateClickListener(DailyForecastAdapter dailyForecastAdapter, int i, DateWeather dateWeather) {
        this.owner = dailyForecastAdapter;
        this.position = i;
        this.weather = dateWeather;
    }

    @Override
    public final void onClick(View view) {
        DailyForecastAdapter dailyForecastAdapter = this.owner;
        int i = this.position;
        DateWeather dateWeather = this.weather;
        dailyForecastAdapter.onDayClick.invoke(i, dateWeather.getDate());
    }

    public final int position;
    public final DateWeather weather;
}
