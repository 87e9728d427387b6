/*
 * Shows the multi-day forecast in a RecyclerView. onCreateView inflates the layout, onViewCreated
 * turns off nested scrolling on the list, and onActivityCreated binds four observers that push
 * forecast data and scale changes into it. Views are looked up through findCachedView. Its map is
 * emptied in onDestroyView and clearCachedViews, so lookups after the view is destroyed go back to
 * the new root.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetra.R;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class ForecastDaysFragment extends BaseWeatherFragment {
    /**
     * Holds views already found by id, so repeated lookups skip findViewById until the map is
     * cleared.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void clearCachedViews() {
        viewCache.clear();
    }

    /**
     * Caches only non-null hits. A null root view or an unknown id returns null and is retried on the
     * next call.
     */
    public View findCachedView(int id) {
        Map<Integer, View> cache = viewCache;
        View view = cache.get(id);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    cache.put(id, view);
                } else {
                    view = null;
                }
            } else {
                view = null;
            }
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = (RecyclerView) this.findCachedView(R.id.recyclerView);
        // Turning off nested scrolling stops the list from dispatching nested scroll events to a
        // scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each observer is bound to the owner from getViewLifecycleOwner(). The temperature and speed observers cast
        // that owner to ForecastDaysFragment.
        getForecastViewModel().forecast.observe(this.getViewLifecycleOwner(), new WeatherListObserver(this));
        // LiveData delivers to these observers only while the view lifecycle is at least started,
        // and removes them when the view is destroyed.
        getScaleViewModel().temperatureScale.observe(this.getViewLifecycleOwner(), new TemperatureScaleObserver2(this));
        getScaleViewModel().speedScale.observe(this.getViewLifecycleOwner(), new SpeedScaleObserver(this));
        getScaleViewModel().smallWidthScale.observe(this.getViewLifecycleOwner(), new RecyclerScaleObserver(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the destroyed hierarchy, so they are dropped here.
        // clearCachedViews does the same clearing.
        viewCache.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_forecast_days, container, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou\u2026t_days, container, false)");
        return view;
    }
}
