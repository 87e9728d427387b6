/*
 * Shows climate data in a fragment. The view is inflated from its layout, and once the activity
 * exists three observers are tied to the view's lifecycle: one for the climate list and two for
 * the temperature and small-width scales. Observers reach child views through findCachedViewById,
 * which fills a per-fragment map lazily; the map is emptied whenever the view is destroyed.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caldetra.R;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class ClimateFragment extends BaseWeatherFragment {
    /**
     * Maps view ids to views found in the current view hierarchy. Only hits are stored, so a
     * missing id is searched for again on each call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Returns the cached view, or else searches the root view and caches a hit. It gives null when
     * there is no root yet or the id is not found.
     */
    public View findCachedViewById(int id) {
        Map<Integer, View> viewCache = this.viewCache;
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    viewCache.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findCachedViewById(R.id.tableRecyclerView).setNestedScrollingEnabled(false);
        // The observers use the view lifecycle owner, so LiveData stops delivering to them once
        // the view is destroyed.
        getForecastViewModel().climate.observe(getViewLifecycleOwner(), new SwitchObserver(this, 0));
        getScaleViewModel().temperatureScale.observe(getViewLifecycleOwner(), new TemperatureScaleObserver(this));
        getScaleViewModel().smallWidthScale.observe(getViewLifecycleOwner(), new TableScaleObserver(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that views from a destroyed hierarchy are not handed out after the view is
        // recreated.
        viewCache.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Passing false leaves attaching the view to the container to the fragment machinery.
        View view = inflater.inflate(R.layout.fragment_climate, container, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou…limate, container, false)");
        return view;
    }

    @Override
    public void clearCachedViews() {
        viewCache.clear();
    }
}
