/*
 * Startup screen that finds the device's position and resolves it to a saved location before
 * opening the main screen. Unless weather is already loaded, onResume starts a device location
 * provider and posts a 7-second timeout message; otherwise it goes straight to the main activity.
 * onLocationFound stops the provider and sends the coordinates and device language to a remote
 * fetcher. The fetcher's onWeatherLoaded callback stores the first match and opens the main
 * activity. Pausing or destroying the screen stops pending work.
 */
package com.caldetra;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.vm.platform.location.DeviceLocationProvider;
import com.vm.location.Location;
import com.vm.location.LocationFetcher;
import com.vm.location.LocationListener;
import com.vm.location.LocationProvider;
import com.vm.location.LocationQuery;
import com.vm.location.LocationSearchCallback;
import com.vm.location.RemoteLocationFetcher;

import java.util.List;
import java.util.Locale;

public class InitActivity extends Activity implements LocationListener, LocationSearchCallback {

    private static final int MSG_TIMEOUT = 1001;

    private LocationProvider loader;
    private LocationFetcher locationFetcher;
    private Handler timeoutHandler;

    private void cancelLoading() {
        if (loader != null) {
            loader.stop();
            loader = null;
        }
    }

    private AppState getAppState() {
        return ((WWOApp) getApplication()).getAppState();
    }

    /**
     * finish removes this screen, so back navigation from the main activity does not return here.
     */
    final void openMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public final void onLocationFound(Location location) {
        cancelLoading();

        locationFetcher = new RemoteLocationFetcher(com.vm.net.Connections.getDefault(), com.vm.parse.Parsers.getDefault());
        locationFetcher.fetch(new LocationQuery(location.getLatitude(), location.getLongitude(), Locale.getDefault().getLanguage()), this);
    }

    @Override
    public final void onWeatherLoaded(List<Location> locations) {
        timeoutHandler.removeMessages(MSG_TIMEOUT);
        if (!locations.isEmpty()) {
            getAppState().setLocation(locations.get(0));
        }
        openMainActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init);
    }

    @Override
    protected void onDestroy() {
        cancelLoading();
        if (locationFetcher != null) {
            LocationFetcher fetcher = locationFetcher;
            locationFetcher = null;
            fetcher.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Location updates and the timeout stop while paused. onResume starts a new provider and
        // timeout.
        cancelLoading();
        if (timeoutHandler != null) {
            timeoutHandler.removeMessages(MSG_TIMEOUT);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!getAppState().isWeatherLoaded()) {
            timeoutHandler = new TimeoutHandler(new ActivityCallback(this));
            // Arms a 7-second timeout. It is removed once location results arrive or the screen
            // pauses.
            timeoutHandler.sendMessageDelayed(Message.obtain(timeoutHandler, MSG_TIMEOUT), 7000);
            loader = new DeviceLocationProvider(this);
            loader.setListener(this);
            loader.start();
        } else {
            openMainActivity();
        }
    }
}
