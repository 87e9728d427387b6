// Stands in for Google Play Billing (not served here): the store always answers unpaid.
// Holds the purchases-updated receiver and the Context it is registered with.
package d2;

import android.content.Context;

public class BroadcastManager {

    /** Context the receiver is registered with. */
    public final Context a;
    /** The receiver. */
    public final s_2 b;

    public BroadcastManager(Context context, h_2 listener) {
        a = context;
        b = new s_2(this, listener);
    }

    /** destroy: unregisters the receiver if registered. */
    public void b() {
        if (b.b) {
            a.unregisterReceiver(b);
            b.b = false;
        }
    }
}
