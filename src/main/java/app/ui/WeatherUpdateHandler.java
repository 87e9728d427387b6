package app.ui;

import android.content.Context;
import android.widget.TextView;

import androidx.lifecycle.u_2;

import com.bririlor.weatherlive.model.DateWeather;
import com.bririlor.weatherlive.model.PressureScale;
import com.bririlor.weatherlive.scene.SceneViewGroup;
import com.bririlor.weatherlive.view.WeatherPanel;
import com.bririlor.weatherlive.worker.NotificationWorker;
import com.caldetra.R;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import ads.support.NullChecks;

import app.functions.ValueConsumer;
import app.location.Location2;
import app.scene.SceneBinder;
import app.settings.HistoryFragment;
import app.weather.viewmodel.LocationsViewModel;
import app.work.PeriodicRequest;
import app.work.runtime.UniqueWorkChain;
import app.work.runtime.WorkScheduler;

/**
 * one class serves several callbacks: kind 0 treats owner as MainActivity and the value as a
 * Location2, any other kind treats them as HistoryFragment and PressureScale; accept always
 * expects a LocationsViewModel owner and a Long value
 */
public final class WeatherUpdateHandler implements u_2, ValueConsumer {
    public final int kind;
    public final Object owner;

    @Override
    public final void accept(Object obj) {
        LocationsViewModel locationsViewModel = (LocationsViewModel) owner;
        Long minutes = (Long) obj;
        int defaultMode = LocationsViewModel.DEFAULT_MODE;
        NullChecks.checkParameter(locationsViewModel, "this$0");
        locationsViewModel.ensureDefaultLocation();
    }

    @Override
    public void b(Object obj) {
        PressureScale pressureScale;
        switch (kind) {
            default:
                HistoryFragment historyFragment = (HistoryFragment) owner;
                pressureScale = (PressureScale) obj;
                int defaultIndex = HistoryFragment.DEFAULT_INDEX4;
                NullChecks.checkParameter(historyFragment, "this$0");
                DateWeather weather = historyFragment.getViewModel().dateWeather.d();
                // with no day weather loaded yet, the pressure panel is left as it is
                if (weather != null) {
                    ((WeatherPanel)historyFragment.findCachedView((int)R.id.weatherPanel)).showPressure(weather.getDayMean(), pressureScale);
                }
                return;
            case 0:
                MainActivity mainActivity = (MainActivity) owner;
                Location2 loc = (Location2) obj;
                NullChecks.checkParameter(mainActivity, "this$0");
                // a null location changes nothing and schedules no worker
                if (loc != null) {
                    mainActivity.removeFragmentContainer();
                    ((TextView) mainActivity.findViewCached(R.id.locationTextView)).setText(loc.getName());
                    SceneBinder.bind(loc, (SceneViewGroup) mainActivity.findViewCached(R.id.sceneView), null);
                    mainActivity.updateTextColors();
                    mainActivity.getAlertViewModel().updateLocation(loc);

                    // schedule the periodic weather worker
                    Context context = mainActivity.getApplicationContext();
                    NullChecks.checkExpression(context, "applicationContext");
                    // minutes; 15 * 60 * 1000 gives 900000 ms between runs
                    long WEATHER_UPDATE_FREQUENCY = 15;
                    WorkScheduler workManager = WorkScheduler.getInstance(context);
                    PeriodicRequest request = (PeriodicRequest) new PeriodicRequest.Builder(NotificationWorker.class, WEATHER_UPDATE_FREQUENCY * 60 * 1000L, TimeUnit.MILLISECONDS).build();
                    workManager.getClass();
                    // enqueued under the fixed name "get_weather", so each location change targets
                    // the same unique work instead of adding a new name
                    UniqueWorkChain workChain = new UniqueWorkChain(workManager, "get_weather", 1, Collections.singletonList(request), null);
                    workChain.enqueue();
                }
                return;
        }
    }

    public WeatherUpdateHandler(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
