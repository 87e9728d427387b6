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

import ads.support.Asserts;
import ads.support.SunCalculator;
import calendar.CalendarDate;
import icons.WindIcons;
import info.LocationInfo;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import locations.Location2;
import repository.LocationRepository;
import sun.SunEventType;

/**
 * Binds one row per hourly entry, with time, day or night icon, precipitation and wind in the
 * units chosen in preferences.
 */
public final class HourlyForecastAdapter extends RecyclerView.Adapter<CachedViewHolder> {
    public final List<WeatherData> hourlyData;
    public final Location2 location;
    public final CalendarDate localTime;
    public final H24 timeFormat;
    public SmallWidthScale smallWidthScale;
    public SpeedScale speedScale;

    /**
     * Sunrise and sunset are computed once for the location and localTime on first use, then
     * reused for every row.
     */
    public final Lazy<CalendarDate> sunset;
    public final Lazy<CalendarDate> sunrise;

    public HourlyForecastAdapter(List<WeatherData> hourlyData, Location2 location, CalendarDate localTime, Context context) {
        Asserts.checkParameter(hourlyData, "hourly");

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
                LocationInfo locationInfo = LocationRepository.get(location);
                SunCalculator sunCalculator = (SunCalculator) locationInfo.sunCalculator;
                CalendarDate calendarDate = sunCalculator.calculate(SunEventType.RISE_SET, localTime, true);
                return sunCalculator.adjust(calendarDate, localTime);
            }
        });
        this.sunset = LazyKt.lazy(new Function0<CalendarDate>() {
            @Override
            public CalendarDate invoke() {
                LocationInfo locationInfo = LocationRepository.get(location);
                SunCalculator sunCalculator = (SunCalculator) locationInfo.sunCalculator;
                CalendarDate calendarDate = sunCalculator.calculate(SunEventType.RISE_SET, localTime, false);
                return sunCalculator.adjust(calendarDate, localTime);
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
        Asserts.checkParameter(parent, "parent");

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_forecast_hourly, parent, false);
        Asserts.checkExpression(view, "from(parent.context).inf\u2026st_hourly, parent, false)");

        return new CachedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CachedViewHolder holder, int position) {
        Asserts.checkParameter(holder, "holder");

        WeatherData hourly = this.hourlyData.get(position);
        TextView timeHourlyTextView = (TextView) holder.findViewCached(R.id.timeHourlyTextView);
        // getTime() packs hours and minutes as hhmm, so 1530 splits into 15 and 30.
        String time = this.timeFormat.getDisplayValue(hourly.getTime() / 100, hourly.getTime() % 100);
        timeHourlyTextView.setText(time);

        ImageView stateHourlyImageView = (ImageView) holder.findViewCached(R.id.stateHourlyImageView);
        Asserts.checkExpression(stateHourlyImageView, "holder.stateHourlyImageView");
        // Only the hour is used for the day test, so 0645 is compared as 06:00 (360 minutes).
        int timePartOfDay = hourly.getTime() / 100;

        Boolean isDay;
        // Sunrise is evaluated first; if it is null, sunset is never computed.
        if (this.sunrise.getValue() != null && this.sunset.getValue() != null) {
            // Day means strictly after sunrise and up to and including sunset. With sunrise at
            // 06:00 (360), a 0600 row gives 360 > 360, so it is night.
            isDay = timePartOfDay * 60 > ((CalendarDate) this.sunrise.getValue()).getMinutesOfDay() && timePartOfDay * 60 <= ((CalendarDate) this.sunset.getValue()).getMinutesOfDay() ? true : false;
        } else {
            isDay = null;
        }

        // The fallback uses localTime's hour, not the row's, so every row gets the same answer. It
        // counts as day for hours 3 to 9, since |6 - h| <= 3.
        if (isDay == null) {
            isDay = Math.abs(6 - this.localTime.getHourOfDay()) <= 3 ? true : false;
        }

        androidx.appcompat.widget.o_2.m(stateHourlyImageView, hourly, isDay);

        TextView precipitationHourlyTextView = (TextView) holder.findViewCached(R.id.precipitationHourlyTextView);
        // The scale fields are read at bind time, so the setters below take effect on the next
        // rebind.
        SmallWidthScale smallWidthScale = this.smallWidthScale;
        float precipitation = hourly.getPrecipitation();
        Resources resources = ((TextView) holder.findViewCached(R.id.precipitationHourlyTextView)).getResources();
        Asserts.checkExpression(resources, "holder.precipitationHourlyTextView.resources");
        String value = smallWidthScale.getDisplayValue(precipitation, resources);
        precipitationHourlyTextView.setText(value);

        PrecipitationView precipitationHourlyView = (PrecipitationView)holder.findViewCached(R.id.precipitationHourlyView);
        precipitationHourlyView.setValue(hourly.getPrecipitation());

        ImageView windImageView = (ImageView) holder.findViewCached(R.id.windImageView);
        Asserts.checkExpression(windImageView, "holder.windImageView");
        WindIcons.rotate(windImageView, hourly.getWindDirection());

        TextView windTextView = (TextView) holder.findViewCached(R.id.windTextView);
        SpeedScale speedScale = this.speedScale;
        int windSpeed = hourly.getWindSpeed();
        Resources resources1 = ((TextView) holder.findViewCached(R.id.windTextView)).getResources();
        Asserts.checkExpression(resources1, "holder.windTextView.resources");
        String windText = speedScale.getDisplayValue(windSpeed, resources1);
        windTextView.setText(windText);
    }

    public final void setSmallWidthScale(SmallWidthScale value) {
        this.smallWidthScale = value;
        // Every row shows a unit-dependent value, so all rows are rebound rather than a single
        // item.
        this.notifyDataSetChanged();
    }

    public final void setSpeedScale(SpeedScale value) {
        this.speedScale = value;
        this.notifyDataSetChanged();
    }
}
