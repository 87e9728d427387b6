/*
 * Shows monthly climate averages as table rows: month name, average high and low in the chosen
 * temperature scale, rainfall as a number beside a separate unit label, and a striped background.
 * Both scales are read from preferences, and both stripe colours from resources, once in the
 * constructor, and every bind reuses them.
 */
package app.weather.list;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bririlor.weatherlive.api.wwo.model.Month;
import com.bririlor.weatherlive.model.SmallWidthScale;
import com.bririlor.weatherlive.model.TemperatureScale;
import com.caldetra.R;

import java.util.List;

import ads.support.Rounding;
import androidx.core.content.ContextCompat;

public final class ClimateTableAdapter extends RecyclerView.Adapter<CachedViewHolder> {
    public final String[] monthNames;
    public final int oddRowColor;
    public final int evenRowColor;
    /**
     * Public and not final, so assigning a new scale changes the output of rows bound after that
     * point; the constructor sets it only from the small_width_scale preference.
     */
    public SmallWidthScale precipitationScale;
    public TemperatureScale temperatureScale;
    public final List<Month> months;

    public ClimateTableAdapter(List<Month> months, Context context) {
        this.months = months;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String temperatureScaleName = preferences.getString("temperature_scale", null);
        this.temperatureScale = TemperatureScale.Companion.get(temperatureScaleName);
        String precipitationScaleName = preferences.getString("small_width_scale", null);
        this.precipitationScale = SmallWidthScale.Companion.get(precipitationScaleName);
        this.monthNames = context.getResources().getStringArray(R.array.months);
        this.oddRowColor = ContextCompat.getColor(context, R.color.climateColumnOdd);
        this.evenRowColor = ContextCompat.getColor(context, R.color.climateColumnEven);
    }

    @Override
    public CachedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_climate_table, parent, false);
        return new CachedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CachedViewHolder holder, int position) {
        Month month = this.months.get(position);
        TextView monthTextView = (TextView) holder.findViewCached(R.id.monthTextView);
        // After the month name, temperatures are rounded by Rounding.toTemperature and then
        // formatted through getDisplayValueWithDegree. Rainfall is converted by
        // precipitationScale.getValue, rounded by Rounding.toPrecipitation and written as a bare
        // number, with its unit in its own view.
        monthTextView.setText(this.monthNames[position]);
        ((TextView) holder.findViewCached(R.id.maxTemperatureTextView)).setText(this.temperatureScale.getDisplayValueWithDegree(Rounding.toTemperature(month.getAvgMaxTemp())));
        ((TextView) holder.findViewCached(R.id.minTemperatureTextView)).setText(this.temperatureScale.getDisplayValueWithDegree(Rounding.toTemperature(month.getAvgMinTemp())));
        ((TextView) holder.findViewCached(R.id.precipitationTextView)).setText(String.valueOf(Rounding.toPrecipitation(this.precipitationScale.getValue((float) month.getAvgMonthlyRainfall()))));
        TextView precipitationUnitTextView = (TextView) holder.findViewCached(R.id.precipitationUnitTextView);
        SmallWidthScale smallWidthScale = this.precipitationScale;
        Resources resources = precipitationUnitTextView.getResources();
        precipitationUnitTextView.setText(smallWidthScale.getUnit(resources));
        // Set on each bind because holders are recycled. Position 0 gives 0 % 2 = 0 and takes
        // oddRowColor, and position 1 gives 1 and takes evenRowColor, so the colour names count
        // rows from one.
        holder.itemView.setBackgroundColor(position % 2 > 0 ? this.evenRowColor : this.oddRowColor);
    }

    @Override
    public int getItemCount() {
        return this.months.size();
    }
}
