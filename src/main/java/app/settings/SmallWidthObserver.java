/*
 * When the small-width scale changes, the new scale is pushed to three places on a TodayFragment.
 * Two go through the base class helpers, which skip their action when the value is absent: the
 * current weather data and today's weather. The third is the hourly list adapter.
 */
package app.settings;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.bririlor.weatherlive.model.SmallWidthScale;
import com.caldetra.R;

import app.weather.list.HourlyForecastAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class SmallWidthObserver implements Observer {
    public final TodayFragment fragment;

    /**
     * Observes changes to small width scale and updates UI.
     *
     */
    @Override
    public final void onChanged(Object obj) {
        TodayFragment fragment = this.fragment;
        SmallWidthScale smallWidthScale = (SmallWidthScale) obj;

        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // The two helpers run independently, so a missing weatherData does not stop the
        // todayWeather update.
        fragment.withWeatherData(new SmallWidthScaleUpdater2(fragment, smallWidthScale));
        fragment.withTodayWeather(new SmallWidthDayMeanUpdater(fragment, smallWidthScale));
        RecyclerView recyclerView = (RecyclerView)fragment.findCachedView(R.id.hourlyRecyclerView);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        HourlyForecastAdapter hourlyForecastAdapter = null;
        if (adapter instanceof HourlyForecastAdapter) {
            hourlyForecastAdapter = (HourlyForecastAdapter)adapter;
        }

        // The adapter gets the scale through a setter, and this method makes no
        // notifyDataSetChanged call.
        if (hourlyForecastAdapter != null) {
            Intrinsics.checkNotNullExpressionValue(smallWidthScale, "smallWidthScale");
            hourlyForecastAdapter.setSmallWidthScale(smallWidthScale);
        }

    }

    public SmallWidthObserver(TodayFragment fragment) {
        this.fragment = fragment;
    }
}
