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

import ads.support.Checks;

/**
 * Today tab. Registers observers on the forecast and scale view models, and binds current weather
 * into views found through findCachedView.
 */
public final class TodayFragment extends BaseWeatherFragment
{
    public static final int DEFAULT_INDEX3 = 0;
    public Map<Integer, View> viewCache7;

    /**
     * Returns the view with this id, keeping hits in viewCache7. Misses are never cached, so a
     * view that shows up later is still found. Null comes back when M is null or holds no such id.
     */
    public View findCachedView(int id)
    {
        Map<Integer, View> viewCache = viewCache7;
        View result = viewCache.get(id);
        if (result == null) {
            View root = M;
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
        viewCache7 = new LinkedHashMap<>();
    }

    /**
     * Both text views must be findable, because the lookups are cast and used with no null check.
     */
    public static final void bindTemperature(TodayFragment fragment, WeatherData weather, TemperatureScale temperatureScale)
    {
        ((TextView) fragment.findCachedView(R.id.temperatureNowTextView)).setText(temperatureScale.getDisplayValue(weather.getTemperature()));
        ((TextView) fragment.findCachedView(R.id.temperatureNowUnitTextView)).setText(temperatureScale.getDisplayUnit());
    }

    public static final void bindPrecipitation(TodayFragment fragment, WeatherData weather, SmallWidthScale smallWidthScale)
    {
        TextView textView = (TextView) fragment.findCachedView(R.id.precipitationNowTextView);
        float value = weather.getPrecipitation();
        // Resources are checked before formatting, so a missing value fails here rather than
        // inside the scale.
        Resources resources = fragment.z();
        Checks.checkValue(resources, "resources");
        String str = smallWidthScale.getDisplayValue(value, resources);
        textView.setText(str);
    }

    @Override
    public void J(Bundle savedInstanceState)
    {
        // marks the lifecycle callback as handled, as the base implementation would
        K = true;
        getForecastViewModel().message.e(E(), new TodayMessageObserver(this));
        getForecastViewModel().currentWeather.e(E(), new CurrentWeatherObserver(this));
        getForecastViewModel().todayWeather.e(E(), new TodayWeatherObserver(this));
        getForecastViewModel().hourlyWeather.e(E(), new HourlyWeatherObserver(this));
        getScaleViewModel().temperatureScale.e(E(), new TodayTemperatureScaleObserver(this));
        getScaleViewModel().smallWidthScale.e(E(), new TodaySmallWidthScaleObserver(this));
        getScaleViewModel().speedScale.e(E(), new ScaleChangeObserver(this, 1));
        getScaleViewModel().pressureScale.e(E(), new TodayPressureScaleObserver(this));
    }

    @Override
    public View N(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Checks.checkParam(inflater, "inflater");
        View root = inflater.inflate(R.layout.fragment_today, container, false);
        Checks.checkValue(root, "inflater.inflate(R.layou\u2026_today, container, false)");
        return root;
    }

    @Override
    public void P()
    {
        // Runs after super.P(). Cached views were found under the earlier M, and clearing them
        // makes later lookups search again instead of reusing them.
        super.P();
        Map<Integer, View> map = viewCache7;
        map.clear();
    }

    @Override
    public void X(View view, Bundle savedInstanceState)
    {
        Checks.checkParam(view, "view");
        super.X(view, savedInstanceState);
        // The cast requires this id to be a RecyclerView. Nested scrolling is turned off for the
        // hourly list only.
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.hourlyRecyclerView);
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Same clearing as P(), for callers outside that callback.
     */
    @Override
    public void clearCachedViews()
    {
        viewCache7.clear();
    }
}
