/*
 * A source of device positions: a caller registers one LocationListener, then asks for fixes,
 * which are delivered to that listener.
 */
package location;

import android.location.LocationListener;

/**
 * Where the device's position comes from.
 */
public interface LocationProvider {
    void setListener(LocationListener listener);

    /**
     * Asks for one fix, fine or coarse; it reaches the listener when it comes.
     */
    void requestLocation(boolean precise);
}
