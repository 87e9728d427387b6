/*
 * Backs a RecyclerView list of weather alerts, one row per entry of the list given to the
 * constructor. Each bind looks up the row's text views through the holder's findViewCached and
 * fills them from the Alert at that position. Headline, description, event and the effective and
 * expiry times are set directly. Category, severity, certainty, areas and note pass through
 * bindOptionalField, which hides both a field and its label when the text is null or blank.
 */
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

public final class AlertAdapter extends RecyclerView.Adapter<CachedViewHolder> {
    /**
     * Built once in the default locale's date-time style and reused for the effective and expiry
     * times of every row.
     */
    public final DateFormat dateFormat;
    /**
     * Kept as passed in, not copied; the row count and each bind read it live, so changes made by
     * the caller show up only after a RecyclerView notify call.
     */
    public final List<Alert> alerts;

    public AlertAdapter(List<Alert> list) {
        this.alerts = list;
        this.dateFormat = DateFormat.getDateTimeInstance();
    }

    @Override
    public CachedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // still passed so the layout's params are applied.
        View view = inflater.inflate(R.layout.item_alert, parent, false);
        return new CachedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CachedViewHolder holder, int position) {
        Alert alert = this.alerts.get(position);
        TextView headlineTextView = (TextView) holder.findViewCached(R.id.headlineTextView);
        headlineTextView.setText(alert.getHeadline());
        TextView descriptionTextView = (TextView) holder.findViewCached(R.id.descriptionTextView);
        descriptionTextView.setText(alert.getDesc());
        TextView categoryLabelTextView = (TextView) holder.findViewCached(R.id.categoryLabelTextView);
        TextView categoryTextView = (TextView) holder.findViewCached(R.id.categoryTextView);
        bindOptionalField(categoryLabelTextView, categoryTextView, alert.getCategory());
        TextView eventTextView = (TextView) holder.findViewCached(R.id.eventTextView);
        eventTextView.setText(alert.getEvent());
        TextView severityLabelTextView = (TextView) holder.findViewCached(R.id.severityLabelTextView);
        TextView severityTextView = (TextView) holder.findViewCached(R.id.severityTextView);
        AlertSeverity severity = alert.getSeverity();
        // Severity is an object rather than text, so its display name is read only when it is
        // present; a null severity passes null and hides the severity row.
        bindOptionalField(severityLabelTextView, severityTextView, severity != null ? severity.getDisplayName() : null);
        TextView certaintyLabelTextView = (TextView) holder.findViewCached(R.id.certaintyLabelTextView);
        TextView certaintyTextView = (TextView) holder.findViewCached(R.id.certaintyTextView);
        bindOptionalField(certaintyLabelTextView, certaintyTextView, alert.getCertainty());
        TextView areasLabelTextView = (TextView) holder.findViewCached(R.id.areasLabelTextView);
        TextView areasTextView = (TextView) holder.findViewCached(R.id.areasTextView);
        bindOptionalField(areasLabelTextView, areasTextView, alert.getAreas());
        TextView effectiveTextView = (TextView) holder.findViewCached(R.id.effectiveTextView);
        // Effective and expiry times have no optional handling and are shown on every row.
        effectiveTextView.setText(this.dateFormat.format(alert.getEffective()));
        TextView expiresTextView = (TextView) holder.findViewCached(R.id.expiresTextView);
        expiresTextView.setText(this.dateFormat.format(alert.getExpires()));
        TextView noteLabelTextView = (TextView) holder.findViewCached(R.id.noteLabelTextView);
        TextView noteTextView = (TextView) holder.findViewCached(R.id.noteTextView);
        bindOptionalField(noteLabelTextView, noteTextView, alert.getNote());
    }

    @Override
    public int getItemCount() {
        return this.alerts.size();
    }

    // Shows the label and its value only when the value is not blank.
    public final void bindOptionalField(TextView labelView, TextView valueView, String value) {
        // The null test comes first so isBlank never sees null.
        labelView.setVisibility(!(value == null || StringsKt.isBlank(value)) ? View.VISIBLE : View.GONE);
        valueView.setVisibility(value == null || StringsKt.isBlank(value) ? View.GONE : View.VISIBLE);
        // The text is set even when the views are hidden, so a recycled row does not keep the
        // previous alert's value; for example "  " hides both views and still overwrites the old
        // text.
        valueView.setText(value);
    }
}
