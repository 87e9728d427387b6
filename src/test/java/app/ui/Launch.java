/*
 * Shared harness for the UI tests and a runnable entry point: main starts the local WWO server on
 * a fixed port, runs App's single test, which launches the activity and draws its window into a
 * PNG, then exits with the result. startServer must run before launchAt, since it resets library
 * singletons and sets the base URL the app uses; launchAt then fakes the store, permission and
 * position and waits for weather. page and idleUntil drive the pager and the main looper for
 * tests.
 */
package app.ui;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;
import androidx.work.impl.WorkManagerImpl;

import com.bririlor.weatherlive.free.FreeMainActivity;
import com.caldetra.R;
import com.sun.net.httpserver.HttpServer;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import wwo.WwoServer;

/**
 * The start: the WWO replacement server on this machine, FreeMainActivity launched in Robolectric
 * against it at a device position in London, and a picture of the screen in target/screenshot.png.
 * Tests use the same steps.
 */
public class Launch {
    /**
     * The activity launchAt started last.
     */
    public static ActivityController<FreeMainActivity> controller;

    /**
     * The exit code is 0 only when every test in App passed; the server is stopped before exiting
     * either way.
     */
    public static void main(String[] args) throws Exception {
        HttpServer server = startServer(8089);
        boolean ok = JUnitCore.runClasses(App.class).wasSuccessful();
        server.stop(0);
        System.exit(ok ? 0 : 1);
    }

    /**
     * NATIVE graphics make draw produce real pixels, and the qualifiers fix a 360 by 640 dp screen
     * at xhdpi, i.e. 720 by 1280 pixels.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class App {
        @Test
        public void start() throws Exception {
            FreeMainActivity activity = launchAt(51.517, -0.106);
            View decor = activity.getWindow().getDecorView();
            // The decor view has been laid out by setup in launchAt; createBitmap rejects a zero
            // width or height.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // The working directory must contain target, or FileOutputStream throws.
            try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
                // PNG is lossless, so the quality argument has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    /**
     * Starts the WWO replacement (port 0: any free port) and points the app's base URL at it.
     */
    public static HttpServer startServer(int port) {
        // Lifecycle's view-model factory and WorkManager keep the first Application in static
        // fields; each Robolectric test has its own, so both are dropped to give it the current one.
        try {
            Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
            factory.setAccessible(true);
            factory.set(null, null);
            Field workManager = WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
            workManager.setAccessible(true);
            workManager.set(null, null);
            WorkManagerImpl.setDelegate(null);
        } catch (ReflectiveOperationException e) {
            // A missing field stops the test at once instead of letting it run against a stale
            // Application.
            throw new IllegalStateException(e);
        }
        // Both paths are relative to the working directory; the caller owns the returned server
        // and must stop it.
        HttpServer server = WwoServer.start(port, Paths.get("stubs/wwo/places.csv"));
        // getPort returns the bound port, so with port 0 the URL names the one actually chosen.
        System.setProperty("wwo.baseUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/premium/v1/");
        return server;
    }

    /**
     * Grants coarse location with the device at the given position and the store's billing
     * service installed, starts the app and waits until the weather of that place has loaded.
     */
    public static FreeMainActivity launchAt(double latitude, double longitude) {
        // Registering a resolver for the store's billing bind intent gives the billing client a
        // service to bind to.
        ResolveInfo store = new ResolveInfo();
        store.serviceInfo = new ServiceInfo();
        store.serviceInfo.packageName = "com.android.vending";
        store.serviceInfo.name = "com.android.vending.billing.InAppBillingService";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"), store);
        // Granted before the activity exists so the first permission check passes without a
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // The simulated network position is in place before setup, so the app's first location
        // request can see it.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // setup runs the activity through create, start, resume and visible; the controller is
        // kept for tests that later pause or stop it.
        controller = Robolectric.buildActivity(FreeMainActivity.class).setup();
        FreeMainActivity activity = controller.get();
        // If weather never arrives, idleUntil gives up after about 5 s and the activity is
        // returned anyway, so callers assert for themselves.
        idleUntil(() -> activity.getWeatherViewModel().weatherData.getValue() != null);
        return activity;
    }

    /**
     * Shows pager page i and returns its fragment's view.
     */
    public static View page(FragmentActivity activity, int i) {
        ((ViewPager2) activity.findViewById(R.id.container)).setCurrentItem(i, false);
        // Names in pager order; i outside 0..5 throws from this array.
        String[] pages = {"TodayFragment", "ForecastDaysFragment", "HourlyFragment", "HistoryFragment", "ClimateFragment", "MapFragment"};
        // A one-element array lets the lambda record the view, as captured locals must be
        // effectively final.
        View[] view = new View[1];
        idleUntil(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                // Matches by simple class name; when several fragments match, the last one scanned
                // wins, and null is returned if none has a view within the wait.
                if (fragment.getClass().getSimpleName().equals(pages[i])) {
                    view[0] = fragment.getView();
                }
            }
            return view[0] != null;
        });
        return view[0];
    }

    /**
     * Runs the main looper, letting background work finish, until the condition holds (5 s at most).
     */
    public static void idleUntil(BooleanSupplier condition) {
        // At most 100 rounds of idle plus 50 ms sleep, about 5 s; the condition is checked before
        // each round, so one already true costs no sleep.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt ends the wait at once and skips the final idle.
                return;
            }
        }
        // Always one more idle, so idleUntil(() -> true) serves callers as a single flush of
        // pending main-thread work.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
