/*
 * Shows a list of months as rows of a rainfall chart, each with the month name, the average
 * monthly rainfall as text and a PrecipitationView drawn from the same figure. The rainfall unit
 * comes from the small_width_scale preference, read once when the adapter is built, so a later
 * change to that preference reaches only a new adapter.
 */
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

public final class ClimateGraphAdapter extends RecyclerView.Adapter<CachedViewHolder> {
    public final List<Month> months;
    public SmallWidthScale precipitationScale;
    /**
     * Indexed by row position, so row 0 gets the first name, and a months list longer than this
     * array throws at bind time.
     */
    public final String[] monthNames;

    public ClimateGraphAdapter(List<Month> months, Context context) {
        this.months = months;
        // A missing preference yields null, which is handed to SmallWidthScale.Companion.get
        // unchanged.
        String scaleName = PreferenceManager.getDefaultSharedPreferences(context).getString("small_width_scale", null);
        this.precipitationScale = SmallWidthScale.Companion.get(scaleName);
        this.monthNames = context.getResources().getStringArray(R.array.months);
    }

    @Override
    public CachedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_climate_graph, parent, false);
        return new CachedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CachedViewHolder holder, int position) {
        Month month = this.months.get(position);
        TextView monthTextView = (TextView) holder.findViewCached(R.id.monthTextView);
        monthTextView.setText(this.monthNames[position]);
        TextView precipitationTextView = (TextView) holder.findViewCached(R.id.precipitationTextView);
        SmallWidthScale smallWidthScale = this.precipitationScale;
        float avgMonthlyRainfall = (float) month.getAvgMonthlyRainfall();
        Resources resources = precipitationTextView.getResources();
        // The text is converted and rounded by the scale, while the view below receives the raw
        // rainfall value.
        precipitationTextView.setText(smallWidthScale.getRoundedDisplayValue(avgMonthlyRainfall, resources));
        ((PrecipitationView) holder.findViewCached(R.id.precipitationView)).setValue((float) month.getAvgMonthlyRainfall());
    }

    @Override
    public int getItemCount() {
        return this.months.size();
    }
}
