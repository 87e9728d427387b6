/*
 * Applies a new temperature scale to the climate screen. The table adapter gets it and redraws
 * when it is a ClimateTableAdapter, and the graph view always gets it.
 */
package app.settings;

import androidx.recyclerview.widget.RecyclerView;

import com.bririlor.weatherlive.model.TemperatureScale;
import com.bririlor.weatherlive.view.DisableableRecyclerView;
import com.bririlor.weatherlive.view.GraphView;
import com.caldetra.R;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.Observer;

import app.weather.list.ClimateTableAdapter;

public final class TemperatureScaleObserver implements Observer {
    public final ClimateFragment fragment;

    public TemperatureScaleObserver(ClimateFragment climateFragment) {
        this.fragment = climateFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        ClimateFragment climateFragment = this.fragment;
        TemperatureScale scale = (TemperatureScale) obj;
        Intrinsics.checkNotNullParameter(climateFragment, "this$0");
        RecyclerView.Adapter adapter = ((DisableableRecyclerView) climateFragment.findCachedViewById(R.id.tableRecyclerView)).getAdapter();
        ClimateTableAdapter tableAdapter;
        if (adapter instanceof ClimateTableAdapter) {
            tableAdapter = (ClimateTableAdapter) adapter;
        } else {
            tableAdapter = null;
        }
        // A table with no adapter yet skips this step without error.
        if (tableAdapter != null) {
            Intrinsics.checkNotNullExpressionValue(scale, "temperatureScale");
            tableAdapter.temperatureScale = scale;
            tableAdapter.notifyDataSetChanged();
        }
        GraphView graphView = (GraphView) climateFragment.findCachedViewById(R.id.graphView);
        // This check runs whether or not the table had an adapter, so a null scale always throws
        // before reaching the graph.
        Intrinsics.checkNotNullExpressionValue(scale, "temperatureScale");
        // The graph is fetched through the fragment cache and cast without a null check, so this
        // step needs the view to exist.
        graphView.setTemperatureScale(scale);
    }
}
