/*
 * Pushes a new small-width scale into both climate lists, the table and the graph list, as their
 * precipitation scale. Each list is updated only if its current adapter has the expected type, and
 * each updated adapter redraws all rows.
 */
package app.settings;

import androidx.recyclerview.widget.RecyclerView;

import com.bririlor.weatherlive.model.SmallWidthScale;
import com.bririlor.weatherlive.view.DisableableRecyclerView;
import com.caldetra.R;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.Observer;

import app.weather.list.ClimateGraphAdapter;
import app.weather.list.ClimateTableAdapter;

public final class TableScaleObserver implements Observer {
    public final ClimateFragment fragment;

    public TableScaleObserver(ClimateFragment climateFragment) {
        this.fragment = climateFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        ClimateFragment climateFragment = this.fragment;
        SmallWidthScale scale = (SmallWidthScale) obj;
        Intrinsics.checkNotNullParameter(climateFragment, "this$0");
        RecyclerView.Adapter adapter = ((DisableableRecyclerView) climateFragment.findCachedViewById(R.id.tableRecyclerView)).getAdapter();
        // Starts as null, so the graph list is skipped when its adapter is missing or of another
        // type.
        ClimateGraphAdapter graphAdapter = null;
        ClimateTableAdapter tableAdapter;
        if (adapter instanceof ClimateTableAdapter) {
            tableAdapter = (ClimateTableAdapter) adapter;
        } else {
            tableAdapter = null;
        }
        // The table and the graph list are handled independently, so one being absent does not
        // stop the other.
        if (tableAdapter != null) {
            // The scale is null-checked once for each adapter present. With neither adapter
            // present, a null scale passes through without error.
            Intrinsics.checkNotNullExpressionValue(scale, "smallWidthScale");
            tableAdapter.precipitationScale = scale;
            tableAdapter.notifyDataSetChanged();
        }
        RecyclerView.Adapter graphListAdapter = ((RecyclerView) climateFragment.findCachedViewById(R.id.graphRecyclerView)).getAdapter();
        if (graphListAdapter instanceof ClimateGraphAdapter) {
            graphAdapter = (ClimateGraphAdapter) graphListAdapter;
        }
        if (graphAdapter != null) {
            Intrinsics.checkNotNullExpressionValue(scale, "smallWidthScale");
            graphAdapter.precipitationScale = scale;
            graphAdapter.notifyDataSetChanged();
        }
    }
}
