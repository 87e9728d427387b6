package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetra.R;

import java.util.LinkedHashMap;
import java.util.Map;

import util.Checks;

/**
 * Forecast list screen. Temperature, speed and pressure scale observers push changes into the
 * list's ForecastAdapter.
 */
public final class ForecastDaysFragment extends BaseWeatherFragment {
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void clearCachedViews() {
        viewCache.clear();
    }

    /**
     * Caches only non-null hits. A null root M or an unknown id returns null and is retried on the
     * next call.
     */
    public View findCachedView(int id) {
        Map<Integer, View> cache = viewCache;
        View view = cache.get(id);
        if (view == null) {
            View root = M;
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
        Checks.checkParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = (RecyclerView) this.findCachedView(R.id.recyclerView);
        // Nested scrolling is turned off on the list.
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void J(Bundle savedInstanceState) {
        this.K = true;
        // Each observer is bound to the owner from E(). The temperature and speed observers cast
        // that owner to ForecastDaysFragment.
        getForecastViewModel().forecasts.e(this.E(), new WeatherListObserver(this));
        getScaleViewModel().temperatureScale.e(this.E(), new TemperatureScaleObserver(this));
        getScaleViewModel().speedScale.e(this.E(), new SpeedScaleObserver(this));
        getScaleViewModel().pressureScale.e(this.E(), new RecyclerScaleObserver(this));
    }

    @Override
    public void P() {
        super.P();
        viewCache.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Checks.checkParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_forecast_days, container, false);
        Checks.checkValue(view, "inflater.inflate(R.layou\u2026t_days, container, false)");
        return view;
    }

    public static final int defaultCode = 0;

}
