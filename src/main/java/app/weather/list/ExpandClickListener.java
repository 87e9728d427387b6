package app.weather.list;

import android.view.View;

// Toggles the expanded state of a forecast row and redraws it.
public final class ExpandClickListener implements View.OnClickListener {
    public final ForecastAdapter owner;

    /**
     * Position is fixed at bind time, and the adapter makes a new listener on every bind.
     */
    public ExpandClickListener(ForecastAdapter adapter, int position) {
        this.owner = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ForecastAdapter adapter = this.owner;
        int position = this.position;
        if (adapter.expandedPositions.contains(position)) {
            // Set has no index-based remove, so position is boxed and removed as a value.
            adapter.expandedPositions.remove(position);
        } else {
            adapter.expandedPositions.add(position);
        }
        adapter.notifyItemRangeChanged(position, 1);
    }

    public final int position;
}
