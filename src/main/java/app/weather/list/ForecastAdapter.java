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

/**
 * One row per day with the daily mean weather. Tapping a row toggles an expanded section with four
 * hourly slots.
 */
public final class ForecastAdapter extends RecyclerView.Adapter<CachedViewHolder> {
    public final Resources resources;
    public final List<DateWeather> days;
    public final Location2 weatherSource;
    public TemperatureScale temperatureScale;
    public SpeedScale speedScale;
    public SmallWidthScale smallWidthScale;
    /**
     * Holds adapter positions, not days, so expanded state stays with the position if the list
     * changes.
     */
    public Set<Integer> expandedPositions;

    public ForecastAdapter(List<DateWeather> list, Location2 location2, Context context) {
        this.days = list;
        this.weatherSource = location2;
        // Scales are read once here, so changing a preference affects only adapters created later.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Resources resources = context.getResources();
        this.resources = resources;
        String string = sharedPreferences.getString("temperature_scale", null);
        this.temperatureScale = TemperatureScale.Companion.get(string);
        String string2 = sharedPreferences.getString("speed_scale", null);
        this.speedScale = SpeedScale.Companion.get(string2);
        String string3 = sharedPreferences.getString("small_width_scale", null);
        this.smallWidthScale = SmallWidthScale.Companion.get(string3);
        this.expandedPositions = new LinkedHashSet();
    }

    @Override
    public CachedViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)  {
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        View inflate = from.inflate(R.layout.item_forecast_date_new, viewGroup, false);
        return new CachedViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(CachedViewHolder cachedViewHolder, int i) {
        DateWeather dateWeather = this.days.get(i);
        // The first row is always labelled as today, with the short weekday and the date. Later
        // rows show the full weekday and the date in separate views.
        if (i == 0) {
            ((TextView) cachedViewHolder.findViewCached(R.id.dayTextView)).setText(this.resources.getString(R.string.today));
            ((TextView) cachedViewHolder.findViewCached(R.id.dateTextView)).setText(WeatherExtensions.parseDate(this.weatherSource, dateWeather.getDate()).format("EEE dd/MM", Locale.getDefault()));
        } else {
            // Dates are formatted through weatherSource, with the default locale supplying day and
            // month names.
            CalendarDate calendarDate = WeatherExtensions.parseDate(this.weatherSource, dateWeather.getDate());
            ((TextView) cachedViewHolder.findViewCached(R.id.dayTextView)).setText(calendarDate.format("EEEE", Locale.getDefault()));
            ((TextView) cachedViewHolder.findViewCached(R.id.dateTextView)).setText(calendarDate.format("dd/MM", Locale.getDefault()));
        }
        ImageView imageView = (ImageView) cachedViewHolder.findViewCached(R.id.dayMeanStateImageView);
        androidx.appcompat.widget.o_2.m(imageView, dateWeather.getDayMean(), true);
        TextView textView = (TextView) cachedViewHolder.findViewCached(R.id.dayMeanTemperatureTextView);
        WeatherViews.bindTemperature(textView, dateWeather.getDayMean().getTemperature(), temperatureScale);
        ImageView imageView2 = (ImageView) cachedViewHolder.findViewCached(R.id.dayMeanWindImageView);
        WeatherViews.bindWindDirection(imageView2, dateWeather.getDayMean().getWindDirection());
        TextView windSpeedTextView = (TextView) cachedViewHolder.findViewCached(R.id.dayMeanWindSpeedTextView);
        WeatherViews.bindWindSpeed(windSpeedTextView, dateWeather.getDayMean().getWindSpeed(), speedScale);
        ((ConstraintLayout) cachedViewHolder.findViewCached(R.id.itemLayout)).setOnClickListener(new ExpandClickListener(this, i));
        // Recycled holders can come from either state, so both branches set the image flip and the
        // section visibility.
        if (this.expandedPositions.contains(i)) {
            ((ImageView) cachedViewHolder.findViewCached(R.id.expandImageButton)).setScaleY(-1.0f);
            ((ConstraintLayout) cachedViewHolder.findViewCached(R.id.expandableLayout)).setVisibility(0);
            TextView textView2 = (TextView) cachedViewHolder.findViewCached(R.id.dayMeanWindSpeedTextView);
            SpeedScale speedScale = this.speedScale;
            int windSpeed = dateWeather.getDayMean().getWindSpeed();
            TextView textView3 = (TextView) cachedViewHolder.findViewCached(R.id.dayMeanWindSpeedTextView);
            Resources resources = textView3.getResources();
            // Replaces the wind speed text bound above with the scale's display value. This must
            // stay after that bind, or it would be overwritten.
            textView2.setText(speedScale.getDisplayValue(windSpeed, resources));
            ImageView imageView3 = (ImageView) cachedViewHolder.findViewCached(R.id.dayMeanWindImageView);
            WeatherViews.bindWindDirection(imageView3, dateWeather.getDayMean().getWindDirection());
            // Slots 0 to 3 of the hourly list fill the night, morning, midday and evening columns.
            // Only the night slot passes false for the state icon.
            WeatherData hourlyAt = WeatherExtensions.getOrNull(dateWeather.getHourly(), 0);
            ImageView imageView4 = (ImageView) cachedViewHolder.findViewCached(R.id.nightStateImageView);
            TextView textView4 = (TextView) cachedViewHolder.findViewCached(R.id.nightTemperatureTextView);
            TextView textView5 = (TextView) cachedViewHolder.findViewCached(R.id.nightFeelsLikeTemperatureTextView);
            ImageView imageView5 = (ImageView) cachedViewHolder.findViewCached(R.id.nightWindImageView);
            TextView textView6 = (TextView) cachedViewHolder.findViewCached(R.id.nightWindTextView);
            TextView textView7 = (TextView) cachedViewHolder.findViewCached(R.id.nightHumidityTextView);
            TextView textView8 = (TextView) cachedViewHolder.findViewCached(R.id.nightPrecipitationTextView);
            bindHourlyDetails(hourlyAt, false, imageView4, textView4, textView5, imageView5, textView6, textView7, textView8);
            WeatherData hourlyAt2 = WeatherExtensions.getOrNull(dateWeather.getHourly(), 1);
            ImageView imageView6 = (ImageView) cachedViewHolder.findViewCached(R.id.morningStateImageView);
            TextView textView9 = (TextView) cachedViewHolder.findViewCached(R.id.morningTemperatureTextView);
            TextView textView10 = (TextView) cachedViewHolder.findViewCached(R.id.morningFeelsLikeTemperatureTextView);
            ImageView imageView7 = (ImageView) cachedViewHolder.findViewCached(R.id.morningWindImageView);
            TextView textView11 = (TextView) cachedViewHolder.findViewCached(R.id.morningWindTextView);
            TextView textView12 = (TextView) cachedViewHolder.findViewCached(R.id.morningHumidityTextView);
            TextView textView13 = (TextView) cachedViewHolder.findViewCached(R.id.morningPrecipitationTextView);
            bindHourlyDetails(hourlyAt2, true, imageView6, textView9, textView10, imageView7, textView11, textView12, textView13);
            WeatherData hourlyAt3 = WeatherExtensions.getOrNull(dateWeather.getHourly(), 2);
            ImageView imageView8 = (ImageView) cachedViewHolder.findViewCached(R.id.middayStateImageView);
            TextView textView14 = (TextView) cachedViewHolder.findViewCached(R.id.middayTemperatureTextView);
            TextView textView15 = (TextView) cachedViewHolder.findViewCached(R.id.middayFeelsLikeTemperatureTextView);
            ImageView imageView9 = (ImageView) cachedViewHolder.findViewCached(R.id.middayWindImageView);
            TextView textView16 = (TextView) cachedViewHolder.findViewCached(R.id.middayWindTextView);
            TextView textView17 = (TextView) cachedViewHolder.findViewCached(R.id.middayHumidityTextView);
            TextView textView18 = (TextView) cachedViewHolder.findViewCached(R.id.middayPrecipitationTextView);
            bindHourlyDetails(hourlyAt3, true, imageView8, textView14, textView15, imageView9, textView16, textView17, textView18);
            WeatherData hourlyAt4 = WeatherExtensions.getOrNull(dateWeather.getHourly(), 3);
            ImageView imageView10 = (ImageView) cachedViewHolder.findViewCached(R.id.eveningStateImageView);
            TextView textView19 = (TextView) cachedViewHolder.findViewCached(R.id.eveningTemperatureTextView);
            TextView textView20 = (TextView) cachedViewHolder.findViewCached(R.id.eveningFeelsLikeTemperatureTextView);
            ImageView imageView11 = (ImageView) cachedViewHolder.findViewCached(R.id.eveningWindImageView);
            TextView textView21 = (TextView) cachedViewHolder.findViewCached(R.id.eveningWindTextView);
            TextView textView22 = (TextView) cachedViewHolder.findViewCached(R.id.eveningHumidityTextView);
            TextView textView23 = (TextView) cachedViewHolder.findViewCached(R.id.eveningPrecipitationTextView);
            bindHourlyDetails(hourlyAt4, true, imageView10, textView19, textView20, imageView11, textView21, textView22, textView23);
            // Returns early so the collapse settings below never undo the expanded state.
            return;
        }
        ((ImageView) cachedViewHolder.findViewCached(R.id.expandImageButton)).setScaleY(1.0f);
        ((ConstraintLayout) cachedViewHolder.findViewCached(R.id.expandableLayout)).setVisibility(8);
    }

    @Override
    public int getItemCount() {
        return this.days.size();
    }

    /**
     * Fills one hourly column: state icon, temperature, feels-like temperature, wind direction and
     * speed, humidity and precipitation.
     */
    public final void bindHourlyDetails(WeatherData weatherData, boolean z, ImageView imageView, TextView textView, TextView textView2, ImageView imageView2, TextView textView3, TextView textView4, TextView textView5) {
        androidx.appcompat.widget.o_2.m(imageView, weatherData, z);
        WeatherViews.bindTemperature(textView, weatherData.getTemperature(), this.temperatureScale);
        WeatherViews.bindTemperature(textView2, weatherData.getFeelsLikeTemperature(), this.temperatureScale);
        StringBuilder sb = new StringBuilder();
        sb.append('(');
        // Reads back the text bindTemperature just wrote, so it must follow that call. A text of
        // 21 becomes (21).
        sb.append(textView2.getText().toString());
        sb.append(')');
        textView2.setText(sb.toString());
        WeatherViews.bindWindDirection(imageView2, weatherData.getWindDirection());
        WeatherViews.bindWindSpeed(textView3, weatherData.getWindSpeed(), this.speedScale);
        int humidity = weatherData.getHumidity();
        // Humidity is passed as an integer into the humidity_value format string.
        textView4.setText(textView4.getResources().getString(R.string.humidity_value, Integer.valueOf(humidity)));
        float precipitation = weatherData.getPrecipitation();
        SmallWidthScale smallWidthScale = this.smallWidthScale;
        Resources resources = textView5.getResources();
        // Precipitation uses the scale's getDisplayValue, not the rounded form the climate graph
        // uses.
        textView5.setText(smallWidthScale.getDisplayValue(precipitation, resources));
    }
}
