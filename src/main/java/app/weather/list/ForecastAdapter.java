/*
 * Backs an expandable daily forecast list, one row per DateWeather. A collapsed row shows the day
 * label, the date, the day-mean state icon, the temperature and the wind. Tapping the row's item
 * layout runs an ExpandClickListener, which toggles the position in expandedPositions and asks for
 * that row to be rebound. When onBindViewHolder finds the position in the set, it shows the detail
 * panel and fills four time-of-day columns from the first four hourly entries through
 * bindHourlyDetails. Temperature, speed and small-width scales are read from preferences once, in
 * the constructor, and shared by every bind.
 */
package app.weather.list;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bririlor.weatherlive.model.DateWeather;
import com.bririlor.weatherlive.model.SmallWidthScale;
import com.bririlor.weatherlive.model.SpeedScale;
import com.bririlor.weatherlive.model.TemperatureScale;
import com.bririlor.weatherlive.model.WeatherData;
import com.caldetra.R;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import ads.support.WeatherExtensions;
import display.WeatherViews;
import android.preference.PreferenceManager;
import location.Location2;
import calendar.CalendarDate;

public final class ForecastAdapter extends RecyclerView.Adapter<CachedViewHolder> {
    /**
     * Taken from the constructor's context and used for the today label.
     */
    public final Resources resources;
    public final List<DateWeather> days;
    /**
     * Passed with each day's date string to WeatherExtensions.parseDate to build the CalendarDate
     * that gets formatted.
     */
    public final Location2 location;
    public TemperatureScale temperatureScale;
    public SpeedScale speedScale;
    public SmallWidthScale smallWidthScale;
    /**
     * Row positions that are currently expanded; it starts empty, so every row begins collapsed.
     * ExpandClickListener adds and removes entries directly. Entries are indices, so if the days
     * list is reordered or replaced, the expanded state stays with the index, not the day.
     */
    public Set<Integer> expandedPositions;

    public ForecastAdapter(List<DateWeather> days, Location2 location, Context context) {
        this.days = days;
        this.location = location;
        // Each preference defaults to null when unset, and that null is handed to the matching
        // Companion.get.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Resources resources = context.getResources();
        this.resources = resources;
        String temperatureScaleName = sharedPreferences.getString("temperature_scale", null);
        this.temperatureScale = TemperatureScale.Companion.get(temperatureScaleName);
        String speedScaleName = sharedPreferences.getString("speed_scale", null);
        this.speedScale = SpeedScale.Companion.get(speedScaleName);
        String smallWidthScaleName = sharedPreferences.getString("small_width_scale", null);
        this.smallWidthScale = SmallWidthScale.Companion.get(smallWidthScaleName);
        this.expandedPositions = new LinkedHashSet();
    }

    @Override
    public CachedViewHolder onCreateViewHolder(ViewGroup parent, int viewType)  {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Every row, collapsed or expanded, uses this one layout; expansion only toggles the
        // visibility of its expandableLayout.
        View view = inflater.inflate(R.layout.item_forecast_date_new, parent, false);
        return new CachedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CachedViewHolder holder, int position) {
        // days is kept as passed, not copied, so each bind reads the caller's current list.
        DateWeather dateWeather = this.days.get(position);
        // Row 0 is labelled with the today string whatever date it holds, and its date view gets
        // an abbreviated weekday plus day/month from the "EEE dd/MM" pattern. Later rows put the
        // full weekday in the day view and only day/month in the date view.
        if (position == 0) {
            ((TextView) holder.findViewCached(R.id.dayTextView)).setText(this.resources.getString(R.string.today));
            ((TextView) holder.findViewCached(R.id.dateTextView)).setText(WeatherExtensions.parseDate(this.location, dateWeather.getDate()).format("EEE dd/MM", Locale.getDefault()));
        } else {
            // Dates are formatted through location, with the default locale supplying day and
            // month names.
            CalendarDate calendarDate = WeatherExtensions.parseDate(this.location, dateWeather.getDate());
            ((TextView) holder.findViewCached(R.id.dayTextView)).setText(calendarDate.format("EEEE", Locale.getDefault()));
            ((TextView) holder.findViewCached(R.id.dateTextView)).setText(calendarDate.format("dd/MM", Locale.getDefault()));
        }
        ImageView dayMeanStateImageView = (ImageView) holder.findViewCached(R.id.dayMeanStateImageView);
        // The day-mean icon is always drawn with isDay true.
        display.WeatherStateViews.showStateIcon(dayMeanStateImageView, dateWeather.getDayMean(), true);
        TextView dayMeanTemperatureTextView = (TextView) holder.findViewCached(R.id.dayMeanTemperatureTextView);
        WeatherViews.bindTemperature(dayMeanTemperatureTextView, dateWeather.getDayMean().getTemperature(), temperatureScale);
        ImageView dayMeanWindImageView = (ImageView) holder.findViewCached(R.id.dayMeanWindImageView);
        // Wind direction and speed for the day mean go through the same WeatherViews helpers that
        // bindHourlyDetails uses for each column.
        WeatherViews.bindWindDirection(dayMeanWindImageView, dateWeather.getDayMean().getWindDirection());
        TextView windSpeedTextView = (TextView) holder.findViewCached(R.id.dayMeanWindSpeedTextView);
        WeatherViews.bindWindSpeed(windSpeedTextView, dateWeather.getDayMean().getWindSpeed(), speedScale);
        ((ConstraintLayout) holder.findViewCached(R.id.itemLayout)).setOnClickListener(new ExpandClickListener(this, position));
        // Both branches set the arrow scale and the panel visibility because holders are recycled.
        // The expanded branch flips the arrow with scaleY -1 and shows the panel, and the
        // collapsed branch restores scaleY 1 and hides it.
        if (this.expandedPositions.contains(position)) {
            ((ImageView) holder.findViewCached(R.id.expandImageButton)).setScaleY(-1.0f);
            ((ConstraintLayout) holder.findViewCached(R.id.expandableLayout)).setVisibility(View.VISIBLE);
            // Hourly slot 0 fills the night column and is the only one drawn with isDay false;
            // slots 1, 2 and 3 fill morning, midday and evening.
            WeatherData nightWeather = WeatherExtensions.getOrNull(dateWeather.getHourly(), 0);
            ImageView nightStateImageView = (ImageView) holder.findViewCached(R.id.nightStateImageView);
            TextView nightTemperatureTextView = (TextView) holder.findViewCached(R.id.nightTemperatureTextView);
            TextView nightFeelsLikeTextView = (TextView) holder.findViewCached(R.id.nightFeelsLikeTemperatureTextView);
            ImageView nightWindImageView = (ImageView) holder.findViewCached(R.id.nightWindImageView);
            TextView nightWindTextView = (TextView) holder.findViewCached(R.id.nightWindTextView);
            TextView nightHumidityTextView = (TextView) holder.findViewCached(R.id.nightHumidityTextView);
            TextView nightPrecipitationTextView = (TextView) holder.findViewCached(R.id.nightPrecipitationTextView);
            bindHourlyDetails(nightWeather, false, nightStateImageView, nightTemperatureTextView, nightFeelsLikeTextView, nightWindImageView, nightWindTextView, nightHumidityTextView, nightPrecipitationTextView);
            WeatherData morningWeather = WeatherExtensions.getOrNull(dateWeather.getHourly(), 1);
            ImageView morningStateImageView = (ImageView) holder.findViewCached(R.id.morningStateImageView);
            TextView morningTemperatureTextView = (TextView) holder.findViewCached(R.id.morningTemperatureTextView);
            TextView morningFeelsLikeTextView = (TextView) holder.findViewCached(R.id.morningFeelsLikeTemperatureTextView);
            ImageView morningWindImageView = (ImageView) holder.findViewCached(R.id.morningWindImageView);
            TextView morningWindTextView = (TextView) holder.findViewCached(R.id.morningWindTextView);
            TextView morningHumidityTextView = (TextView) holder.findViewCached(R.id.morningHumidityTextView);
            TextView morningPrecipitationTextView = (TextView) holder.findViewCached(R.id.morningPrecipitationTextView);
            bindHourlyDetails(morningWeather, true, morningStateImageView, morningTemperatureTextView, morningFeelsLikeTextView, morningWindImageView, morningWindTextView, morningHumidityTextView, morningPrecipitationTextView);
            WeatherData middayWeather = WeatherExtensions.getOrNull(dateWeather.getHourly(), 2);
            ImageView middayStateImageView = (ImageView) holder.findViewCached(R.id.middayStateImageView);
            TextView middayTemperatureTextView = (TextView) holder.findViewCached(R.id.middayTemperatureTextView);
            TextView middayFeelsLikeTextView = (TextView) holder.findViewCached(R.id.middayFeelsLikeTemperatureTextView);
            ImageView middayWindImageView = (ImageView) holder.findViewCached(R.id.middayWindImageView);
            TextView middayWindTextView = (TextView) holder.findViewCached(R.id.middayWindTextView);
            TextView middayHumidityTextView = (TextView) holder.findViewCached(R.id.middayHumidityTextView);
            TextView middayPrecipitationTextView = (TextView) holder.findViewCached(R.id.middayPrecipitationTextView);
            bindHourlyDetails(middayWeather, true, middayStateImageView, middayTemperatureTextView, middayFeelsLikeTextView, middayWindImageView, middayWindTextView, middayHumidityTextView, middayPrecipitationTextView);
            WeatherData eveningWeather = WeatherExtensions.getOrNull(dateWeather.getHourly(), 3);
            ImageView eveningStateImageView = (ImageView) holder.findViewCached(R.id.eveningStateImageView);
            TextView eveningTemperatureTextView = (TextView) holder.findViewCached(R.id.eveningTemperatureTextView);
            TextView eveningFeelsLikeTextView = (TextView) holder.findViewCached(R.id.eveningFeelsLikeTemperatureTextView);
            ImageView eveningWindImageView = (ImageView) holder.findViewCached(R.id.eveningWindImageView);
            TextView eveningWindTextView = (TextView) holder.findViewCached(R.id.eveningWindTextView);
            TextView eveningHumidityTextView = (TextView) holder.findViewCached(R.id.eveningHumidityTextView);
            TextView eveningPrecipitationTextView = (TextView) holder.findViewCached(R.id.eveningPrecipitationTextView);
            bindHourlyDetails(eveningWeather, true, eveningStateImageView, eveningTemperatureTextView, eveningFeelsLikeTextView, eveningWindImageView, eveningWindTextView, eveningHumidityTextView, eveningPrecipitationTextView);
            // Returning here skips the collapse reset below, which would otherwise hide the panel
            // just filled.
            return;
        }
        ((ImageView) holder.findViewCached(R.id.expandImageButton)).setScaleY(1.0f);
        ((ConstraintLayout) holder.findViewCached(R.id.expandableLayout)).setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return this.days.size();
    }

    /**
     * Fills one time-of-day column from a single WeatherData: state icon, temperature and
     * feels-like temperature, wind direction and speed in the adapter's scales, then humidity and
     * precipitation. weatherData is dereferenced straight away, so the caller must pass a non-null
     * value.
     */
    public final void bindHourlyDetails(WeatherData weatherData, boolean isDay, ImageView stateImageView, TextView temperatureTextView, TextView feelsLikeTextView, ImageView windImageView, TextView windTextView, TextView humidityTextView, TextView precipitationTextView) {
        display.WeatherStateViews.showStateIcon(stateImageView, weatherData, isDay);
        WeatherViews.bindTemperature(temperatureTextView, weatherData.getTemperature(), this.temperatureScale);
        WeatherViews.bindTemperature(feelsLikeTextView, weatherData.getFeelsLikeTemperature(), this.temperatureScale);
        // This step must follow bindTemperature, because it reads back the text that call wrote
        // and wraps it in parentheses; a view holding 18° ends up showing (18°).
        StringBuilder sb = new StringBuilder();
        sb.append('(');
        sb.append(feelsLikeTextView.getText().toString());
        sb.append(')');
        feelsLikeTextView.setText(sb.toString());
        WeatherViews.bindWindDirection(windImageView, weatherData.getWindDirection());
        WeatherViews.bindWindSpeed(windTextView, weatherData.getWindSpeed(), this.speedScale);
        int humidity = weatherData.getHumidity();
        // Humidity goes in as the integer argument of the humidity_value format string.
        humidityTextView.setText(humidityTextView.getResources().getString(R.string.humidity_value, Integer.valueOf(humidity)));
        float precipitation = weatherData.getPrecipitation();
        SmallWidthScale smallWidthScale = this.smallWidthScale;
        Resources resources = precipitationTextView.getResources();
        // Precipitation uses getDisplayValue, not the getRoundedDisplayValue that the climate
        // graph list uses.
        precipitationTextView.setText(smallWidthScale.getDisplayValue(precipitation, resources));
    }
}
