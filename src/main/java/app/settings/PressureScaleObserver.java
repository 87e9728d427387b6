package app.settings;

import com.bririlor.weatherlive.model.PressureScale;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.Observer;

/**
 * Re-applies the current weather through a PressureScaleUpdater each time the pressure scale
 * changes.
 */
public final class PressureScaleObserver implements Observer {
    public final TodayFragment fragment;

    public PressureScaleObserver(TodayFragment todayFragment) {
        this.fragment = todayFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        TodayFragment todayFragment = this.fragment;
        PressureScale scale = (PressureScale) obj;
        Intrinsics.checkNotNullParameter(todayFragment, "this$0");
        // The update goes through withTodayWeather, so the new scale is used with whatever
        // weather that call provides.
        todayFragment.withTodayWeather(new PressureScaleUpdater(todayFragment, scale));
    }
}
