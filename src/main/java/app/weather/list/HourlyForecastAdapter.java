/*
 * Binds one row per hour of WeatherData. Each row shows the time, a state icon drawn as day or
 * night, precipitation as both text and a bar, and the wind direction and speed. The time format
 * and the precipitation and speed scales are read from shared preferences in the constructor. The
 * two scales can be replaced later through setters, which rebind every row. Sunrise and sunset are
 * worked out from the location and localTime on first use, and every later bind reuses them.
 */
package app.weather.list;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bririlor.weatherlive.model.H24;
import com.bririlor.weatherlive.model.SmallWidthScale;
import com.bririlor.weatherlive.model.SpeedScale;
import com.bririlor.weatherlive.model.TimeFormat;
import com.bririlor.weatherlive.model.WeatherData;
import com.bririlor.weatherlive.view.PrecipitationView;
import com.caldetra.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import ads.support.WeatherExtensions;
import calendar.CalendarDate;
import display.WeatherViews;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import location.Location2;

public final class HourlyForecastAdapter extends RecyclerView.Adapter<CachedViewHolder> {
    public final List<WeatherData> hourlyData;
    public final Location2 location;
    public final CalendarDate localTime;
    /**
     * This field has no setter, unlike the two scales, so the time format stays fixed for the life
     * of the adapter.
     */
    public final H24 timeFormat;
    public SmallWidthScale smallWidthScale;
    public SpeedScale speedScale;

    /**
     * Being lazy means each sun time is computed at most once, on the first bind that reads it,
     * and not in the constructor.
     */
    public final Lazy<CalendarDate> sunset;
    public final Lazy<CalendarDate> sunrise;

    public HourlyForecastAdapter(List<WeatherData> hourlyData, Location2 location, CalendarDate localTime, Context context) {
        Intrinsics.checkNotNullParameter(hourlyData, "hourly");

        this.hourlyData = hourlyData;
        this.location = location;
        this.localTime = localTime;

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        this.timeFormat = TimeFormat.Companion.get(preferences.getString("time_format", null));
        this.smallWidthScale = SmallWidthScale.Companion.get(preferences.getString("small_width_scale", null));
        this.speedScale = SpeedScale.Companion.get(preferences.getString("speed_scale", null));

        this.sunrise = LazyKt.lazy(new Function0<CalendarDate>() {
            @Override
            public CalendarDate invoke() {
                return WeatherExtensions.sunTime(location, localTime, true);
            }
        });
        this.sunset = LazyKt.lazy(new Function0<CalendarDate>() {
            @Override
            public CalendarDate invoke() {
                return WeatherExtensions.sunTime(location, localTime, false);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.hourlyData.size();
    }

    @NonNull
    @Override
    public CachedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_forecast_hourly, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf\u2026st_hourly, parent, false)");

        return new CachedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CachedViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");

        WeatherData hourly = this.hourlyData.get(position);
        TextView timeHourlyTextView = (TextView) holder.findViewCached(R.id.timeHourlyTextView);
        // The row time packs the hour and minute as hour*100+minute. For example, 1430 is split
        // into hour 14 and minute 30.
        String time = this.timeFormat.getDisplayValue(hourly.getTime() / 100, hourly.getTime() % 100);
        timeHourlyTextView.setText(time);

        ImageView stateHourlyImageView = (ImageView) holder.findViewCached(R.id.stateHourlyImageView);
        Intrinsics.checkNotNullExpressionValue(stateHourlyImageView, "holder.stateHourlyImageView");
        // Only the hour is used to decide day or night, so the minutes are dropped. A time of 645
        // counts as hour 6.
        int timePartOfDay = hourly.getTime() / 100;

        Boolean isDay;
        // Day means the hour in minutes is after sunrise and at or before sunset. With sunrise at
        // 390 and sunset at 1215: hour 6 gives 360, which is night; hour 7 gives 420, which is
        // day; hour 20 gives 1200, which is day; hour 21 gives 1260, which is night. If either sun
        // time is null, the fallback below is used.
        if (this.sunrise.getValue() != null && this.sunset.getValue() != null) {
            isDay = timePartOfDay * 60 > this.sunrise.getValue().getMinutesOfDay() && timePartOfDay * 60 <= this.sunset.getValue().getMinutesOfDay();
        } else {
            isDay = null;
        }

        // The fallback uses the row's hour and counts hours 6 to 18 as day, since |12 - h| <= 6.
        if (isDay == null) {
            isDay = Math.abs(12 - timePartOfDay) <= 6;
        }

        display.WeatherStateViews.showStateIcon(stateHourlyImageView, hourly, isDay);

        TextView precipitationHourlyTextView = (TextView) holder.findViewCached(R.id.precipitationHourlyTextView);
        SmallWidthScale smallWidthScale = this.smallWidthScale;
        float precipitation = hourly.getPrecipitation();
        // The formatter gets Resources from the text view's own context, so it can build a
        // localized string with units.
        Resources resources = ((TextView) holder.findViewCached(R.id.precipitationHourlyTextView)).getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "holder.precipitationHourlyTextView.resources");
        String value = smallWidthScale.getDisplayValue(precipitation, resources);
        precipitationHourlyTextView.setText(value);

        PrecipitationView precipitationHourlyView = (PrecipitationView)holder.findViewCached(R.id.precipitationHourlyView);
        // The bar view receives the raw precipitation amount, not the formatted text.
        precipitationHourlyView.setValue(hourly.getPrecipitation());

        ImageView windImageView = (ImageView) holder.findViewCached(R.id.windImageView);
        Intrinsics.checkNotNullExpressionValue(windImageView, "holder.windImageView");
        WeatherViews.bindWindDirection(windImageView, hourly.getWindDirection());

        TextView windTextView = (TextView) holder.findViewCached(R.id.windTextView);
        SpeedScale speedScale = this.speedScale;
        int windSpeed = hourly.getWindSpeed();
        Resources windResources = ((TextView) holder.findViewCached(R.id.windTextView)).getResources();
        Intrinsics.checkNotNullExpressionValue(windResources, "holder.windTextView.resources");
        // The wind speed is an int from the model. The current speedScale turns it into display
        // text.
        String windText = speedScale.getDisplayValue(windSpeed, windResources);
        windTextView.setText(windText);
    }

    /**
     * Calling notifyDataSetChanged rebinds all rows, so the visible text switches to the new unit
     * at once.
     */
    public final void setSmallWidthScale(SmallWidthScale value) {
        this.smallWidthScale = value;
        this.notifyDataSetChanged();
    }

    public final void setSpeedScale(SpeedScale value) {
        this.speedScale = value;
        this.notifyDataSetChanged();
    }
}
