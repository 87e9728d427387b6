package app.weather.list;

import android.view.View;

// Toggles the expanded state of a forecast row and redraws it.
public final class ExpandClickListener implements View.OnClickListener {
    public final ForecastAdapter owner;

    /**
     * Position is fixed at bind time, and the adapter makes a new listener on every bind.
     */
    public ExpandClickListener(ForecastAdapter forecastAdapter, int i) {
        this.owner = forecastAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        ForecastAdapter forecastAdapter = this.owner;
        int i = this.position;
        if (forecastAdapter.expandedPositions.contains(i)) {
            // Set has no index-based remove, so i is boxed and removed as a value.
            forecastAdapter.expandedPositions.remove(i);
        } else {
            forecastAdapter.expandedPositions.add(i);
        }
        forecastAdapter.notifyItemRangeChanged(i, 1);
    }

    public final int position;
}
