/*
 * Checks the background notification work. A boot broadcast schedules unique work named
 * get_weather, which loads the saved place's weather from the test server. It then posts a
 * notification titled with the place name and ending in the current temperature. Saved places are
 * JSON under the locations key of the default shared preferences, and Robolectric's
 * NotificationManager shadow records what is posted. NotificationWorker is also built and run
 * directly, to check what it returns with no saved place and with a failed load.
 */
package com.bririlor.weatherlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import app.ui.Launch;
import app.ui.ServerTest;
import app.weather.WeatherRepository;

import com.bririlor.weatherlive.model.WeatherData;
import com.bririlor.weatherlive.worker.NotificationWorker;

import java.util.List;
import java.util.UUID;

import location.Location2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BackgroundWorkTest extends ServerTest {
    /**
     * Paris is the only and selected place; its coordinates match those refetched in the first
     * test.
     */
    private static final String PARIS = "{\"locations\":[{\"name\":\"Paris\",\"latitude\":48.867,\"longitude\":2.333,"
            + "\"tz_id\":\"Europe/Paris\"}],\"selected_index\":0}";
    private final Application app = RuntimeEnvironment.getApplication();

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void bootSchedulesTheWorkWhichNotifiesTheCurrentCondition() throws Exception {
        // commit writes synchronously, so the place is saved before the broadcast is handled.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("locations", PARIS).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Launch.idleUntil(() -> true);
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("get_weather").get();
        assertEquals(1, work.size());
        Launch.idleUntil(() -> !notifications().isEmpty());
        // The expected temperature is fetched the same way from the same server; e.g. 12 means the
        // text must end in ", 12°C".
        WeatherData now = new WeatherRepository().fetchWeather(new Location2(48.867, 2.333, "Paris", null, null)).blockingGet().getCurrentCondition();
        Notification notification = notifications().get(0);
        assertEquals("Paris", shadowOf(notification).getContentTitle().toString());
        assertTrue(shadowOf(notification).getContentText().toString().endsWith(", " + now.getTemperature() + "°C"));
    }

    private NotificationWorker worker() {
        // Parameters are built by hand with empty input, no tags, run attempt 0 and an executor
        // that runs tasks on the calling thread.
        return new NotificationWorker(app, new WorkerParameters(UUID.randomUUID(), Data.EMPTY, List.of(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null));
    }

    @Test
    public void withoutASavedLocationTheWorkPostsNothing() {
        assertEquals(ListenableWorker.Result.success(), worker().doWork());
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void aFailedLoadRetries() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("locations", PARIS).commit();
        // Points the base URL at loopback port 1, where the test expects the load to fail.
        System.setProperty("wwo.baseUrl", "http://127.0.0.1:1/premium/v1/");
        // A failed load asks WorkManager to retry instead of reporting failure.
        assertEquals(ListenableWorker.Result.retry(), worker().doWork());
        assertTrue(notifications().isEmpty());
    }
}
