package app.weather.list;

import android.content.Context;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bririlor.weatherlive.api.wwo.model.Month;
import com.bririlor.weatherlive.model.SmallWidthScale;
import com.bririlor.weatherlive.view.PrecipitationView;
import com.caldetra.R;

import java.util.List;

/**
 * One row per month. Average rainfall is shown as rounded text and also passed to
 * PrecipitationView.
 */
public final class ClimateGraphAdapter extends RecyclerView.Adapter<CachedViewHolder> {
    public final List<Month> months;
    public SmallWidthScale precipitationScale;
    public final String[] monthNames;

    public ClimateGraphAdapter(List<Month> list, Context context) {
        this.months = list;
        // The precipitation unit is read once at construction, so a changed preference shows only
        // in a new adapter.
        String string = PreferenceManager.getDefaultSharedPreferences(context).getString("small_width_scale", null);
        this.precipitationScale = SmallWidthScale.Companion.get(string);
        String[] stringArray = context.getResources().getStringArray(R.array.months);
        this.monthNames = stringArray;
    }

    @Override
    public CachedViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        View inflate = from.inflate(R.layout.item_climate_graph, viewGroup, false);
        return new CachedViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(CachedViewHolder cachedViewHolder, int i) {
        Month month = this.months.get(i);
        TextView textView = (TextView) cachedViewHolder.findViewCached(R.id.monthTextView);
        // Names are picked by position, so the list must start at the first month of the months
        // array and hold no more entries than it.
        textView.setText(this.monthNames[i]);
        TextView textView2 = (TextView) cachedViewHolder.findViewCached(R.id.precipitationTextView);
        SmallWidthScale smallWidthScale = this.precipitationScale;
        float avgMonthlyRainfall = (float) month.getAvgMonthlyRainfall();
        TextView textView3 = (TextView) cachedViewHolder.findViewCached(R.id.precipitationTextView);
        Resources resources = textView3.getResources();
        // The text goes through the chosen scale, while PrecipitationView gets the unconverted
        // average.
        textView2.setText(smallWidthScale.getRoundedDisplayValue(avgMonthlyRainfall, resources));
        ((PrecipitationView) cachedViewHolder.findViewCached(R.id.precipitationView)).setValue((float) month.getAvgMonthlyRainfall());
    }

    @Override
    public int getItemCount() {
        return this.months.size();
    }
}
