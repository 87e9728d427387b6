/*
 * Click handler that passes a fixed row position and the date of that row's DateWeather to the
 * onDayClick callback of a DailyForecastAdapter.
 */
package app.weather.list;

import android.view.View;

import com.bririlor.weatherlive.model.DateWeather;

public final class DateClickListener implements View.OnClickListener {
    public final DailyForecastAdapter owner;

    public DateClickListener(DailyForecastAdapter adapter, int position, DateWeather weather) {
        this.owner = adapter;
        this.position = position;
        this.weather = weather;
    }

    @Override
    public final void onClick(View view) {
        DailyForecastAdapter adapter = this.owner;
        int position = this.position;
        DateWeather weather = this.weather;
        // The date is read from weather when the click happens, not when the listener is built.
        adapter.onDayClick.invoke(position, weather.getDate());
    }

    public final int position;
    public final DateWeather weather;
}
