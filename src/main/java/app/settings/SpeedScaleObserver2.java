/*
 * Reacts to a new wind speed scale by first handing it to a handler tied to the selected date,
 * then passing it to the hourly list adapter. The handler is created on every change and gets the
 * scale even when the list has no matching adapter.
 */
package app.settings;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.bririlor.weatherlive.model.SpeedScale;
import com.caldetra.R;

import app.weather.list.HourlyForecastAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class SpeedScaleObserver2 implements Observer {
    public final HourlyFragment fragment;

    public SpeedScaleObserver2(HourlyFragment hourlyFragment) {
        this.fragment = hourlyFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        HourlyFragment hourlyFragment = this.fragment;
        SpeedScale speedScale = (SpeedScale) obj;
        Intrinsics.checkNotNullParameter(hourlyFragment, "this$0");
        hourlyFragment.withSelectedDate(new SpeedScaleHandler(hourlyFragment, speedScale));
        RecyclerView.Adapter adapter = ((RecyclerView) hourlyFragment.findCachedViewById(R.id.hourlyRecyclerView)).getAdapter();
        // Any other adapter, or none set yet, leaves the hourly list untouched, while the handler
        // above has already received the scale.
        if (!(adapter instanceof HourlyForecastAdapter)) {
            adapter = null;
        }
        HourlyForecastAdapter hourlyForecastAdapter = (HourlyForecastAdapter) adapter;
        if (hourlyForecastAdapter != null) {
            Intrinsics.checkNotNullExpressionValue(speedScale, "speedScale");
            hourlyForecastAdapter.setSpeedScale(speedScale);
        }
    }
}
