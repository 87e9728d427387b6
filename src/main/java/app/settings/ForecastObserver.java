/*
 * Routes LiveData changes to one of two fragments, chosen by an integer type fixed at
 * construction. Type 0 treats the value as an alert list and gives the AlertFragment's recycler a
 * new adapter. Every other type treats the value as a SpeedScale and refreshes the wind display on
 * a TodayFragment. The owner is cast according to type, so the two constructor arguments must
 * match.
 */
package app.settings;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.weather.list.AlertAdapter;
import app.weather.list.HourlyForecastAdapter;
import java.util.Collections;
import com.bririlor.weatherlive.model.DateWeather;
import com.bririlor.weatherlive.model.SpeedScale;
import com.bririlor.weatherlive.model.WeatherData;
import com.bririlor.weatherlive.view.WeatherPanel;
import com.caldetra.R;

import java.util.List;
import java.util.Map;

/**
 * Observes values for the alert fragment or the today fragment, depending on the type.
 *
 */
public final class ForecastObserver implements Observer {
    /**
     * 0 selects the alert branch; any other value, not only 1, selects the speed-scale branch.
     */
    public final int type;
    /**
     * Held as Object and cast in onChanged to AlertFragment or TodayFragment by type. A mismatched
     * pair throws ClassCastException on the first change.
     */
    public final Object owner;

    /**
     * Handles changes to the observed value.
     *
     */
    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                AlertFragment alertFragment = (AlertFragment) this.owner;
                List list = (List) obj;

                Intrinsics.checkNotNullParameter(alertFragment, "this$0");
                Map<Integer, View> cache = alertFragment.viewCache;
                // The fragment's own viewCache is checked first. findViewById runs only on a miss,
                // and only a non-null result is stored, so an absent id is searched for again next
                // time.
                View view = cache.get(R.id.recyclerView);

                if (view == null) {
                    View baseView = alertFragment.getView();
                    if (baseView == null) {
                        view = null;
                    } else {
                        View resolved = baseView.findViewById(R.id.recyclerView);
                        if (resolved != null) {
                            cache.put(R.id.recyclerView, resolved);
                            view = resolved;
                        }
                    }
                }

                RecyclerView recyclerView = (RecyclerView)view;
                // A null list is replaced by Collections, so the adapter always receives a list.
                List alertList = (list == null) ? Collections.emptyList() : list;

                // A fresh AlertAdapter is built on every change rather than updating the existing
                // one.
                recyclerView.setAdapter(new AlertAdapter(alertList));
                return;

            default:
                TodayFragment todayFragment = (TodayFragment) this.owner;
                SpeedScale speedScale = (SpeedScale) obj;

                Intrinsics.checkNotNullParameter(todayFragment, "this$0");
                // The today panel's wind is redrawn only when todayWeather has a value; the hourly
                // list below is handled either way.
                DateWeather todayWeather = todayFragment.getForecastViewModel().todayWeather.getValue();
                if (todayWeather != null) {
                    WeatherPanel panel = (WeatherPanel)todayFragment.findCachedView(R.id.todayWeatherPanel);
                    WeatherData dayMean = todayWeather.getDayMean();
                    Intrinsics.checkNotNullExpressionValue(speedScale, "speedScale");
                    panel.showWind(dayMean, speedScale);
                }

                RecyclerView hourlyRecyclerView = (RecyclerView)todayFragment.findCachedView(R.id.hourlyRecyclerView);
                RecyclerView.Adapter adapter = hourlyRecyclerView.getAdapter();
                HourlyForecastAdapter hourlyForecastAdapter = null;
                // If the adapter is unset or of another type, the hourly list is left untouched.
                if (adapter instanceof HourlyForecastAdapter) {
                    hourlyForecastAdapter = (HourlyForecastAdapter)adapter;
                }


                if (hourlyForecastAdapter != null) {
                    Intrinsics.checkNotNullExpressionValue(speedScale, "speedScale");
                    // The adapter is updated in place, not rebuilt, and then notifyDataSetChanged() is called on
                    // it.
                    hourlyForecastAdapter.speedScale = speedScale;
                    hourlyForecastAdapter.notifyDataSetChanged();
                }

                return;
        }
    }

    /**
     * AlertFragment passes its DEFAULT_INDEX of 0 here.
     */
    public ForecastObserver(Fragment fragment, int index) {
        this.type = index;
        this.owner = fragment;
    }
}
