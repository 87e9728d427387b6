/*
 * One callback type handles two separate events, and the owner passed in decides which one
 * applies. As an RxJava Consumer, it asks a FreeMainActivity owner to connect billing whenever an
 * item arrives. As a LiveData Observer, it hands a new SpeedScale to the forecast list's
 * ForecastAdapter and redraws the list.
 */
package app.settings;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.weather.list.ForecastAdapter;
import io.reactivex.functions.Consumer;
import com.bririlor.weatherlive.free.FreeMainActivity;
import com.bririlor.weatherlive.model.SpeedScale;
import com.caldetra.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Serves two owners: accept only works when owner is a FreeMainActivity, and onChanged only when
 * it is a ForecastDaysFragment. Any other owner type throws ClassCastException.
 */
public final class SpeedScaleObserver implements Observer, Consumer {
    public final Object owner;

    public SpeedScaleObserver(Object obj) {
        this.owner = obj;
    }

    @Override
    public void accept(Object obj) {
        FreeMainActivity this_run = (FreeMainActivity) this.owner;
        Long totalTime = (Long) obj;
        int i = FreeMainActivity.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(this_run, "this$0");
        // connectBilling is called once for every emitted item.
        this_run.connectBilling();
    }

    @Override
    public void onChanged(Object obj) {
        ForecastDaysFragment forecastDaysFragment = (ForecastDaysFragment) this.owner;
        SpeedScale speedScale = (SpeedScale) obj;
        Intrinsics.checkNotNullParameter(forecastDaysFragment, "this$0");
        RecyclerView.Adapter adapter = ((RecyclerView) forecastDaysFragment.findCachedView(R.id.recyclerView)).getAdapter();
        ForecastAdapter forecastAdapter = null;
        // An adapter that is null or of another type is left untouched, and the new scale is not
        // applied.
        if (adapter instanceof ForecastAdapter) {
            forecastAdapter = (ForecastAdapter) adapter;
        }

        if (forecastAdapter != null) {
            Intrinsics.checkNotNullExpressionValue(speedScale, "speedScale");
            forecastAdapter.speedScale = speedScale;
            // notifyDataSetChanged rebinds every visible row, so each row picks up the new
            // speedScale.
            forecastAdapter.notifyDataSetChanged();
        }
    }
}
