/*
 * Shows at most five forecast days as equal-width cells, each with a day label, the day's mean
 * temperature and a state icon. One date can be highlighted. The temperature scale is read from
 * shared preferences once, when the adapter is built. Each bind attaches a DateClickListener that
 * holds this adapter, the row position and its DateWeather. setSelectedDate moves the highlight by
 * asking for the old row and the new row to be redrawn.
 */
package app.weather.list;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bririlor.weatherlive.model.DateWeather;
import com.bririlor.weatherlive.model.TemperatureScale;
import com.caldetra.R;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import ads.support.WeatherExtensions;
import calendar.CalendarDate;
import calendar.DefaultCalendarDate;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

public final class DailyForecastAdapter extends RecyclerView.Adapter<CachedViewHolder> {
    public final List<DateWeather> forecast;
    /**
     * Null means no row is highlighted. Binding compares this value with DateWeather.getDate()
     * using equality.
     */
    public String selectedDate;
    public final Function2<Integer, String, Unit> onDayClick;
    public final CalendarDate calendar;
    public final Resources resources;
    public TemperatureScale temperatureScale;

    public DailyForecastAdapter(List<DateWeather> forecast, Context context, Function2<? super Integer, ? super String, Unit> onDayClick) {
        Intrinsics.checkNotNullParameter(forecast, "forecast");

        this.forecast = forecast;
        this.onDayClick = (Function2<Integer, String, Unit>) onDayClick;

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The scale is read only here, so a later change to the preference does not reach this
        // adapter unless the field is assigned again. A missing key passes null to the lookup.
        this.temperatureScale = TemperatureScale.Companion.get(preferences.getString("temperature_scale", null));

        this.resources = context.getResources();
        this.calendar = new DefaultCalendarDate();
    }

    @Override
    public int getItemCount() {
        // Caps the list at five rows, which matches the fifth-of-width cells. A seven-day forecast
        // shows five cells and a three-day forecast shows three.
        return Math.min(5, this.forecast.size());
    }

    @NonNull
    @Override
    public CachedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hourly_day, parent, false);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // With a parent measured at 1080 px, each cell gets 216 px. The parent must already be
        // measured here, because a measured width of 0 gives zero-width cells.
        layoutParams.width = parent.getMeasuredWidth() / 5;
        view.setLayoutParams(layoutParams);

        return new CachedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CachedViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");

        DateWeather weather = this.forecast.get(position);

        String day;
        // Row 0 always shows the localized "today" string, whatever its date is.
        if (position == 0) {
            day = this.resources.getString(R.string.today);
            ((TextView) holder.findViewCached(R.id.dayTextView)).
                    setText(day);
        } else {
            Intrinsics.checkNotNullExpressionValue(this.calendar, "calendar");
            // One CalendarDate object is shared by every row, so its date must be set before each
            // format call. Otherwise the label would come from the previously bound row.
            WeatherExtensions.setDate(this.calendar, weather.getDate());
            // "EEE" gives the short weekday name in the device locale, then StringsKt.capitalize
            // is applied.
            day = this.calendar.format("EEE", Locale.getDefault());
            Intrinsics.checkNotNullExpressionValue(day, "calendar.format(\"EEE\", Locale.getDefault())");
            day = StringsKt.capitalize(day);
            ((TextView) holder.findViewCached(R.id.dayTextView)).setText(day);
        }

        TextView temperatureTextView = (TextView) holder.findViewCached(R.id.temperatureTextView);
        String temperature = this.temperatureScale.getDisplayValueWithDegree(weather.getDayMean().getTemperature());
        temperatureTextView.setText(temperature);

        ImageView stateImageView = (ImageView) holder.findViewCached(R.id.stateImageView);
        Intrinsics.checkNotNullExpressionValue(stateImageView, "holder.stateImageView");
        display.WeatherStateViews.showStateIcon(stateImageView, weather.getDayMean(), true);

        // The selected state is set on every bind. The icon filter is cleared when the row is not
        // selected, because a recycled holder can still carry the white tint from an earlier
        // selected row.
        boolean isSelected = Intrinsics.areEqual(weather.getDate(), this.selectedDate);
        holder.itemView.setSelected(isSelected);

        if (isSelected) {
            stateImageView.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        } else {
            stateImageView.clearColorFilter();
        }

        // A new listener is made on each bind, so it always holds the position and weather of the
        // latest bind.
        holder.itemView.setOnClickListener(new DateClickListener(this, position, weather));
    }

    /**
     * Searches the whole forecast, not only the five rows shown. Example: the old date is at index
     * 2 and the new date is at index 0, so rows 2 and then 0 are redrawn. A date that matches
     * nothing leaves the position at -1.
     */
    public final void setSelectedDate(String date) {
        int position = -1;

        // The first pass runs only when a date was already selected. The loop stops at the first
        // match and counts up from 0.
        if (this.selectedDate != null) {
            Iterator<DateWeather> iterator = this.forecast.iterator();

            position = 0;
            while (true) {
                if (!iterator.hasNext()) {
                    position = -1;
                    break;
                }

                DateWeather dateWeather = iterator.next();
                if (Intrinsics.areEqual(dateWeather.getDate(), this.selectedDate)) {
                    break;
                }

                position++;
            }

            notifyItemChanged(position);
        }

        // The field must be assigned before the second search, because that search compares
        // against this field.
        this.selectedDate = date;

        position = -1;
        int index = 0;
        for (DateWeather dateWeather : this.forecast) {
            if (Intrinsics.areEqual(dateWeather.getDate(), this.selectedDate)) {
                position = index;
                break;
            }

            index++;
        }

        notifyItemChanged(position);
    }
}
