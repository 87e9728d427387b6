/*
 * requestLocation picks the GPS provider for a precise request and the network provider otherwise.
 * It delivers a cached fix at once if there is one, and otherwise registers the listener for a
 * single update. setListener must be called first, because the stored listener is used directly.
 */
package location;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

/**
 * The device's position through the system's LocationManager: the last known fix, else the next
 * one. Without permission or provider nothing arrives.
 */
public class ActivityLocationProvider implements LocationProvider {
    private final Activity activity;
    private LocationListener listener;

    public ActivityLocationProvider(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void setListener(LocationListener listener) {
        this.listener = listener;
    }

    @Override
    public void requestLocation(boolean precise) {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        String provider = precise ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        try {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null) {
                // A cached fix is delivered synchronously on the caller's thread and may be old.
                listener.onLocationChanged(last);
            } else {
                // The main looper makes the later update arrive on the UI thread, whichever thread
                // asked for it.
                manager.requestSingleUpdate(provider, listener, Looper.getMainLooper());
            }
        } catch (SecurityException | IllegalArgumentException e) {
            // no permission or no such provider: the caller's timeout takes over
        }
    }
}
