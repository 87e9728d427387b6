/*
 * Handler whose role depends on the method called and on kind. As an RxJava consumer it ignores
 * its value and makes a LocationsViewModel ensure a default location. As a LiveData observer, kind
 * 0 switches the main activity to a newly chosen location and schedules background refreshes, and
 * any other kind shows a pressure scale on a HistoryFragment's panel.
 */
package app.ui;

import android.content.Context;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.bririlor.weatherlive.model.DateWeather;
import com.bririlor.weatherlive.model.PressureScale;
import com.bririlor.weatherlive.scene.SceneViewGroup;
import com.bririlor.weatherlive.view.WeatherPanel;
import com.bririlor.weatherlive.worker.NotificationWorker;
import com.caldetra.R;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Consumer;
import location.Location2;
import app.scene.SceneBinder;
import app.settings.HistoryFragment;
import app.weather.viewmodel.LocationsViewModel;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

public final class WeatherUpdateHandler implements Observer, Consumer {
    public final int kind;
    public final Object owner;

    @Override
    public final void accept(Object obj) {
        LocationsViewModel locationsViewModel = (LocationsViewModel) owner;
        Intrinsics.checkNotNullParameter(locationsViewModel, "this$0");
        locationsViewModel.ensureDefaultLocation();
    }

    @Override
    public void onChanged(Object obj) {
        PressureScale pressureScale;
        switch (kind) {
            default:
                HistoryFragment historyFragment = (HistoryFragment) owner;
                pressureScale = (PressureScale) obj;
                Intrinsics.checkNotNullParameter(historyFragment, "this$0");
                DateWeather weather = historyFragment.getViewModel().todayWeather.getValue();
                // Only the panel is updated; a null today's weather leaves it unchanged.
                if (weather != null) {
                    ((WeatherPanel)historyFragment.findCachedView(R.id.weatherPanel)).showPressure(weather.getDayMean(), pressureScale);
                }
                return;
            case 0:
                MainActivity mainActivity = (MainActivity) owner;
                Location2 location = (Location2) obj;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // A null location is ignored, leaving the screen and any scheduled work as they
                // were.
                if (location != null) {
                    mainActivity.removeFragmentContainer();
                    ((TextView) mainActivity.findViewById(R.id.locationTextView)).setText(location.getName());
                    // Binding with null weather sets the scene up for the location before
                    // loadWeather is asked for its data.
                    SceneBinder.bind(location, (SceneViewGroup) mainActivity.findViewById(R.id.sceneView), null);
                    mainActivity.updateTextColors();
                    mainActivity.getWeatherViewModel().loadWeather(location);

                    // schedule the periodic weather worker
                    Context context = mainActivity.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(context, "applicationContext");
                    long WEATHER_UPDATE_FREQUENCY = 15;
                    WorkManager workManager = WorkManager.getInstance(context);
                    // 15 × 60 × 1000 = 900,000 ms, or fifteen minutes, which is also the shortest
                    // period WorkManager accepts for periodic work.
                    PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(NotificationWorker.class, WEATHER_UPDATE_FREQUENCY * 60 * 1000L, TimeUnit.MILLISECONDS).build();
                    // REPLACE cancels any work already queued under this name, so each location
                    // change restarts a single schedule rather than adding another.
                    workManager.enqueueUniquePeriodicWork("get_weather", ExistingPeriodicWorkPolicy.REPLACE, request);
                }
                return;
        }
    }

    public WeatherUpdateHandler(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
