/*
 * Applies a new small-width scale to the daily forecast list. It sets the scale on the list's
 * ForecastAdapter and asks the adapter to redraw every row.
 */
package app.settings;

import androidx.recyclerview.widget.RecyclerView;

import com.bririlor.weatherlive.model.SmallWidthScale;
import com.caldetra.R;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.Observer;

import app.weather.list.ForecastAdapter;

public final class RecyclerScaleObserver implements Observer {
    public final ForecastDaysFragment fragment;

    public RecyclerScaleObserver(ForecastDaysFragment forecastDaysFragment) {
        this.fragment = forecastDaysFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        ForecastDaysFragment forecastDaysFragment = this.fragment;
        SmallWidthScale scale = (SmallWidthScale) obj;
        Intrinsics.checkNotNullParameter(forecastDaysFragment, "this$0");
        RecyclerView.Adapter adapter = ((RecyclerView) forecastDaysFragment.findCachedView(R.id.recyclerView)).getAdapter();
        ForecastAdapter forecastAdapter;
        // A list with no adapter yet, or with another adapter type, fails the instanceof check and
        // the scale is dropped; a later adapter does not receive it from here.
        if (adapter instanceof ForecastAdapter) {
            forecastAdapter = (ForecastAdapter) adapter;
        } else {
            forecastAdapter = null;
        }
        if (forecastAdapter != null) {
            // The null check on the scale runs only once an adapter is present.
            Intrinsics.checkNotNullExpressionValue(scale, "smallWidthScale");
            forecastAdapter.smallWidthScale = scale;
            // A full data-set change is used because the scale can affect every row.
            forecastAdapter.notifyDataSetChanged();
        }
    }
}
