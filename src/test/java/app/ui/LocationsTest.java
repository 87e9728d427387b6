/*
 * Robolectric tests of how the app picks and keeps its location: the device position becomes the
 * saved selection, a refused permission or five seconds without a position fall back to London,
 * saved locations come back without a permission request and reload every 30 minutes, a failing
 * server produces a toast, and hourly rows choose day or night icons by hour when the day has no
 * sun times. Time-based behaviour is stepped through a TestScheduler installed as RxJava's
 * computation scheduler.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.weather.list.CachedViewHolder;
import app.weather.list.HourlyForecastAdapter;
import app.weather.viewmodel.WeatherViewModel;

import ads.support.WeatherExtensions;

import com.bririlor.weatherlive.free.FreeMainActivity;
import com.bririlor.weatherlive.model.WeatherData;
import com.bririlor.weatherlive.model.WeatherState;
import com.caldetra.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import location.Location2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LocationsTest extends ServerTest {
    /**
     * Same shape LocationSettings parses: one Paris entry, selected, with no autolocated place;
     * ext_id and tz_offset_minutes are absent.
     */
    private static final String SAVED_PARIS = "{\"locations\":[{\"name\":\"Paris\",\"region\":\"Ile-de-France\",\"country\":\"France\","
            + "\"latitude\":48.867,\"longitude\":2.333,\"tz_id\":\"Europe/Paris\"}],\"selected_index\":0,\"autolocated_index\":-1}";
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void start() {
        // Runs before each test's launch so start-up timers, such as the location fallback and the
        // half-hourly reload, run on clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
    }

    @After
    public void stop() {
        RxJavaPlugins.reset();
    }

    /**
     * Unlike Launch.launchAt, grants no permission and simulates no position, so each test sets up
     * only what it needs.
     */
    private FreeMainActivity launch() {
        return Robolectric.buildActivity(FreeMainActivity.class).setup().get();
    }

    private static String selectedName(FreeMainActivity activity) {
        Location2 selected = activity.getWeatherViewModel().getLocation();
        return selected == null ? null : selected.getName();
    }

    @Test
    public void theDeviceFixBecomesTheSelectedSavedLocation() {
        // Paris coordinates as the device position; the stored JSON must hold it as a named entry
        // at selected index 0.
        FreeMainActivity activity = Launch.launchAt(48.867, 2.333);
        assertEquals("Paris", selectedName(activity));
        String saved = PreferenceManager.getDefaultSharedPreferences(activity).getString("locations", "");
        assertTrue(saved.contains("\"name\":\"Paris\"") && saved.contains("\"selected_index\":0"));
    }

    @Test
    public void refusedPermissionOrNoFixWithinFiveSecondsGivesLondon() {
        FreeMainActivity refused = launch();
        // The denial is fed straight into the result callback instead of through a permission
        // prompt.
        refused.onRequestPermissionsResult(124, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        Launch.idleUntil(() -> refused.getWeatherViewModel().getLocation() != null);
        assertEquals("London", selectedName(refused));

        // Cleared so the second activity starts with no stored locations and has to wait for a
        // position.
        PreferenceManager.getDefaultSharedPreferences(refused).edit().clear().commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        FreeMainActivity noFix = launch();
        // With permission but no position, 4 s of clock leaves no location and the fifth second
        // brings the London fallback.
        clock.advanceTimeBy(4, TimeUnit.SECONDS);
        Launch.idleUntil(() -> true);
        assertNull(noFix.getWeatherViewModel().getLocation());
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        Launch.idleUntil(() -> noFix.getWeatherViewModel().getLocation() != null);
        assertEquals("London", selectedName(noFix));
    }

    @Test
    public void savedLocationsComeBackAndReloadEveryHalfHour() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("locations", SAVED_PARIS).commit();
        FreeMainActivity activity = launch();
        WeatherViewModel weather = activity.getWeatherViewModel();
        Launch.idleUntil(() -> weather.weatherData.getValue() != null);
        assertEquals("Paris", selectedName(activity));
        // A restored selection means no permission request is made at start.
        assertNull(shadowOf(activity).getLastRequestedPermission());

        // Clearing the location shows when the reload runs: still null after 29 minutes, set again
        // to Paris at 30.
        weather.location = null;
        clock.advanceTimeBy(29, TimeUnit.MINUTES);
        Launch.idleUntil(() -> true);
        assertNull(weather.location);
        clock.advanceTimeBy(1, TimeUnit.MINUTES);
        Launch.idleUntil(() -> weather.location != null);
        assertEquals("Paris", weather.location.getName());
    }

    @Test
    public void aFailedLoadShowsAToast() {
        // Points the app at a local port where the request fails, while the saved location makes
        // it try to load at once.
        System.setProperty("wwo.baseUrl", "http://127.0.0.1:1/premium/v1/");
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("locations", SAVED_PARIS).commit();
        launch();
        Launch.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutSunTimesEachHourlyRowGetsItsOwnDayOrNightIcon() {
        // Far north in winter, so the chosen day has no sunrise or sunset to compare hours
        // against.
        Location2 longyearbyen = new Location2(78.22, 15.65, "Longyearbyen", "Svalbard", "Norway");
        longyearbyen.timeZoneId = "Europe/Oslo";
        // The first constructor values 0 and 1200 are the midnight and noon rows the names
        // describe.
        WeatherData midnight = new WeatherData(0, WeatherState.Clear, -15, -20, 10, 90, 0, 0f, 80, 1010);
        WeatherData noon = new WeatherData(1200, WeatherState.Clear, -12, -18, 10, 90, 0, 0f, 80, 1010);
        HourlyForecastAdapter adapter = new HourlyForecastAdapter(List.of(midnight, noon), longyearbyen,
                WeatherExtensions.parseDate(longyearbyen, "2026-12-21"), RuntimeEnvironment.getApplication());
        // A RecyclerView with a layout manager serves as parent for inflating rows outside any
        // activity.
        RecyclerView parent = new RecyclerView(RuntimeEnvironment.getApplication());
        parent.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        int[] icons = new int[2];
        for (int i = 0; i < 2; i++) {
            CachedViewHolder holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, i);
            // getCreatedFromResId gives the resource the icon was loaded from, so day and night
            // drawables can be compared by id.
            icons[i] = shadowOf(((ImageView) holder.itemView.findViewById(R.id.stateHourlyImageView)).getDrawable()).getCreatedFromResId();
        }
        assertEquals(R.drawable.ic_weather_clear_night, icons[0]);
        assertEquals(R.drawable.ic_weather_clear_day, icons[1]);
    }
}
