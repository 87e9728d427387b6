/*
 * Handler whose role depends on the method called and on kind. As an RxJava consumer it receives a
 * location-search error for a LocationsViewModel owner. As a LiveData observer, kind 0 shows or
 * hides the main activity's alert button from an alert list, and any other kind applies a new wind
 * speed scale to a HistoryFragment's panel and hourly list.
 */
package app.ui;

import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.bririlor.weatherlive.model.DateWeather;
import com.bririlor.weatherlive.model.SpeedScale;
import com.bririlor.weatherlive.view.WeatherPanel;
import com.caldetra.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Consumer;
import app.settings.HistoryFragment;
import app.weather.list.HourlyForecastAdapter;
import app.weather.viewmodel.LocationsViewModel;

public final class SpeedScaleHandler implements Observer, Consumer {
    public final int kind;
    public final Object owner;

    @Override
    public final void accept(Object obj) {
        LocationsViewModel viewModel = (LocationsViewModel) owner;
        // The value must be a Throwable; its message, which may be null, becomes the model's error
        // message.
        Throwable error = (Throwable) obj;
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        Log.e("d", "Error searching locations", error);
        viewModel.errorMessage.setValue(error.getMessage());
    }

    @Override
    public void onChanged(Object obj) {
        SpeedScale speedScale;
        List<?> alerts;
        switch (kind) {
            default:
                HistoryFragment historyFragment = (HistoryFragment) owner;
                speedScale = (SpeedScale) obj;
                Intrinsics.checkNotNullParameter(historyFragment, "this$0");
                // Before today's weather has loaded, the panel is skipped but the hourly list
                // still takes the new scale.
                DateWeather weather = historyFragment.getViewModel().todayWeather.getValue();
                if (weather != null) {
                    ((WeatherPanel)historyFragment.findCachedView(R.id.weatherPanel)).showWind(weather.getDayMean(), speedScale);
                }
                RecyclerView.Adapter adapter = ((RecyclerView)historyFragment.findCachedView(R.id.hourlyRecyclerView)).getAdapter();
                // Any other adapter, or none, leaves the list untouched; the scale is only
                // null-checked when it is about to be stored.
                if (!(adapter instanceof HourlyForecastAdapter)) {
                    adapter = null;
                }
                HourlyForecastAdapter hourlyForecastAdapter = (HourlyForecastAdapter)adapter;
                if (hourlyForecastAdapter != null) {
                    Intrinsics.checkNotNullExpressionValue(speedScale, "speedScale");
                    hourlyForecastAdapter.speedScale = speedScale;
                    // A full rebind makes every visible row redraw with the new scale.
                    hourlyForecastAdapter.notifyDataSetChanged();
                }
                return;
            case 0:
                MainActivity activity = (MainActivity) owner;
                alerts = (List<?>) obj;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Button alertButton = activity.findViewById(R.id.alertButton);
                Intrinsics.checkNotNullExpressionValue(alertButton, "alertButton");
                boolean hasNoAlerts;
                // A null or empty list hides the button, while a list with, say, two alerts shows
                // it. GONE also frees the button's layout space.
                if (alerts != null && !alerts.isEmpty()) {
                    hasNoAlerts = false;
                } else {
                    hasNoAlerts = true;
                }
                // inverted here, so after this line true means alerts exist
                hasNoAlerts = !hasNoAlerts;

                alertButton.setVisibility((hasNoAlerts) ? View.VISIBLE : View.GONE);
                return;
        }
    }

    public SpeedScaleHandler(Object fragment, int kind) {
        this.kind = kind;
        this.owner = fragment;
    }
}
