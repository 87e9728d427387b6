/*
 * Reacts to a new small-width scale on the hourly screen. The scale is passed to a
 * SmallWidthScaleHandler run for the selected date, and it is also pushed into the hourly list's
 * adapter when that adapter is an HourlyForecastAdapter.
 */
package app.settings;

import androidx.recyclerview.widget.RecyclerView;

import app.weather.list.HourlyForecastAdapter;
import com.bririlor.weatherlive.model.SmallWidthScale;
import com.caldetra.R;

import kotlin.jvm.internal.Intrinsics;

public final class SmallWidthScaleObserver implements androidx.lifecycle.Observer
{
    public final HourlyFragment fragment;

    public SmallWidthScaleObserver(HourlyFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj)
    {
        HourlyFragment hourlyFragment = fragment;
        SmallWidthScale smallWidthScale = (SmallWidthScale) obj;
        hourlyFragment.withSelectedDate(new SmallWidthScaleHandler(hourlyFragment, smallWidthScale));

        RecyclerView hourlyRecyclerView = (RecyclerView) hourlyFragment.findCachedViewById(R.id.hourlyRecyclerView);
        RecyclerView.Adapter adapter = hourlyRecyclerView.getAdapter();
        HourlyForecastAdapter hourlyForecastAdapter = null;
        // instanceof is false for null, so when there is no adapter yet, or an adapter of another
        // type, only the handler step runs.
        if (adapter instanceof HourlyForecastAdapter) {
            hourlyForecastAdapter = (HourlyForecastAdapter) adapter;
        }
        if (hourlyForecastAdapter != null) {
            Intrinsics.checkNotNullExpressionValue(smallWidthScale, "smallWidthScale");
            hourlyForecastAdapter.setSmallWidthScale(smallWidthScale);
        }
    }

}
