/*
 * Shows the current day's weather from the forecast view model. onActivityCreated registers
 * observers on forecast data and on the scale settings, all bound to the view lifecycle. The
 * static bind helpers write a WeatherData value into the current temperature and precipitation
 * text views in a given scale. Views come from findCachedView, whose cache is emptied together
 * with the view.
 */
package app.settings;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bririlor.weatherlive.model.SmallWidthScale;
import com.bririlor.weatherlive.model.TemperatureScale;
import com.bririlor.weatherlive.model.WeatherData;
import com.caldetra.R;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class TodayFragment extends BaseWeatherFragment
{
    /**
     * Holds id-to-view hits for the current view only, emptied in onDestroyView and
     * clearCachedViews.
     */
    public Map<Integer, View> viewCache;

    /**
     * Returns the view with this id, keeping hits in viewCache. Misses are never cached, so a
     * view that shows up later is still found. Null comes back when getView() is null or holds no such id.
     */
    public View findCachedView(int id)
    {
        Map<Integer, View> viewCache = this.viewCache;
        View result = viewCache.get(id);
        if (result == null) {
            View root = getView();
            if (root != null) {
                result = root.findViewById(id);
                if (result != null) {
                    viewCache.put(id, result);
                    return result;
                }
            }
            result = null;
        }
        return result;
    }

    public TodayFragment()
    {
        viewCache = new LinkedHashMap<>();
    }

    /**
     * Writes the number and the unit into separate text views from the same scale, so both change
     * together when the scale changes. It needs the view to exist, because findCachedView returns
     * null before onCreateView or after the view is destroyed.
     */
    public static final void bindTemperature(TodayFragment fragment, WeatherData weather, TemperatureScale temperatureScale)
    {
        ((TextView) fragment.findCachedView(R.id.temperatureNowTextView)).setText(temperatureScale.getDisplayValue(weather.getTemperature()));
        ((TextView) fragment.findCachedView(R.id.temperatureNowUnitTextView)).setText(temperatureScale.getDisplayUnit());
    }

    /**
     * The scale formats the precipitation value and also takes Resources to build its display
     * text.
     */
    public static final void bindPrecipitation(TodayFragment fragment, WeatherData weather, SmallWidthScale smallWidthScale)
    {
        TextView textView = (TextView) fragment.findCachedView(R.id.precipitationNowTextView);
        float value = weather.getPrecipitation();
        Resources resources = fragment.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "resources");
        String text = smallWidthScale.getDisplayValue(value, resources);
        textView.setText(text);
    }

    /**
     * Each observer is tied to getViewLifecycleOwner(), so it stops with the view and a new set is
     * added for each new view. Each one receives the latest stored value when it becomes active,
     * so data loaded earlier is drawn at once.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        getForecastViewModel().errorMessage.observe(getViewLifecycleOwner(), new MessageObserver(this));
        getForecastViewModel().weatherData.observe(getViewLifecycleOwner(), new WeatherDataObserver(this));
        getForecastViewModel().todayWeather.observe(getViewLifecycleOwner(), new TodayWeatherObserver(this));
        getForecastViewModel().forecast.observe(getViewLifecycleOwner(), new ForecastObserver2(this));
        getScaleViewModel().temperatureScale.observe(getViewLifecycleOwner(), new TemperatureObserver(this));
        getScaleViewModel().smallWidthScale.observe(getViewLifecycleOwner(), new SmallWidthObserver(this));
        getScaleViewModel().speedScale.observe(getViewLifecycleOwner(), new ForecastObserver(this, 1));
        getScaleViewModel().pressureScale.observe(getViewLifecycleOwner(), new PressureScaleObserver(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View root = inflater.inflate(R.layout.fragment_today, container, false);
        Intrinsics.checkNotNullExpressionValue(root, "inflater.inflate(R.layou\u2026_today, container, false)");
        return root;
    }

    @Override
    public void onDestroyView()
    {
        // Runs after super.onDestroyView(). Cached views were found under the earlier view, and clearing them
        // makes later lookups search again instead of reusing them.
        super.onDestroyView();
        viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.hourlyRecyclerView);
        // With nested scrolling off, the hourly list takes no part in nested scrolling with an
        // enclosing scroll container.
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Same clearing as onDestroyView(), for callers outside that callback.
     */
    @Override
    public void clearCachedViews()
    {
        viewCache.clear();
    }
}
