package app.weather.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bririlor.weatherlive.api.wwo.model.Alert;
import com.bririlor.weatherlive.api.wwo.model.AlertSeverity;
import com.caldetra.R;

import java.text.DateFormat;
import java.util.List;

import kotlin.text.StringsKt;

/**
 * Binds one alert per row. Headline, description, event and the two dates are always shown.
 * Category, severity, certainty, areas and note hide together with their labels when empty.
 */
public final class AlertAdapter extends RecyclerView.Adapter<CachedViewHolder> {
    public final DateFormat dateFormat;
    public final List<Alert> alerts;

    public AlertAdapter(List<Alert> list) {
        this.alerts = list;
        // One formatter in the device's default locale and style is built per adapter and reused
        // for every row.
        DateFormat dateTimeInstance = DateFormat.getDateTimeInstance();
        this.dateFormat = dateTimeInstance;
    }

    @Override
    public CachedViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        View inflate = from.inflate(R.layout.item_alert, viewGroup, false);
        return new CachedViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(CachedViewHolder cachedViewHolder, int i) {
        Alert alert = this.alerts.get(i);
        TextView textView = (TextView) cachedViewHolder.findViewCached(R.id.headlineTextView);
        textView.setText(alert.getHeadline());
        TextView textView2 = (TextView) cachedViewHolder.findViewCached(R.id.descriptionTextView);
        textView2.setText(alert.getDesc());
        TextView textView3 = (TextView) cachedViewHolder.findViewCached(R.id.categoryLabelTextView);
        TextView textView4 = (TextView) cachedViewHolder.findViewCached(R.id.categoryTextView);
        bindOptionalField(textView3, textView4, alert.getCategory());
        TextView textView5 = (TextView) cachedViewHolder.findViewCached(R.id.eventTextView);
        textView5.setText(alert.getEvent());
        TextView textView6 = (TextView) cachedViewHolder.findViewCached(R.id.severityLabelTextView);
        TextView textView7 = (TextView) cachedViewHolder.findViewCached(R.id.severityTextView);
        AlertSeverity severity = alert.getSeverity();
        // A missing severity becomes null, so the severity row hides instead of failing on
        // getDisplayName.
        bindOptionalField(textView6, textView7, severity != null ? severity.getDisplayName() : null);
        TextView textView8 = (TextView) cachedViewHolder.findViewCached(R.id.certaintyLabelTextView);
        TextView textView9 = (TextView) cachedViewHolder.findViewCached(R.id.certaintyTextView);
        bindOptionalField(textView8, textView9, alert.getCertainty());
        TextView textView10 = (TextView) cachedViewHolder.findViewCached(R.id.areasLabelTextView);
        TextView textView11 = (TextView) cachedViewHolder.findViewCached(R.id.areasTextView);
        bindOptionalField(textView10, textView11, alert.getAreas());
        TextView textView12 = (TextView) cachedViewHolder.findViewCached(R.id.effectiveTextView);
        textView12.setText(this.dateFormat.format(alert.getEffective()));
        TextView textView13 = (TextView) cachedViewHolder.findViewCached(R.id.expiresTextView);
        textView13.setText(this.dateFormat.format(alert.getExpires()));
        TextView textView14 = (TextView) cachedViewHolder.findViewCached(R.id.noteLabelTextView);
        TextView textView15 = (TextView) cachedViewHolder.findViewCached(R.id.noteTextView);
        bindOptionalField(textView14, textView15, alert.getNote());
    }

    @Override
    public int getItemCount() {
        return this.alerts.size();
    }

    // Shows the label and its value only when the value is not blank.
    public final void bindOptionalField(TextView textView, TextView textView2, String str) {
        // 0 is View.VISIBLE and 8 is View.GONE. The null test comes first so isBlank never sees
        // null.
        textView.setVisibility(!(str == null || StringsKt.isBlank(str)) ? 0 : 8);
        textView2.setVisibility(str == null || StringsKt.isBlank(str) ? 8 : 0);
        // Text is set even when hidden, so a recycled row never keeps the previous alert's value.
        textView2.setText(str);
    }
}
