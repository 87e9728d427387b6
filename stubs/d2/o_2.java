// Stands in for Google Play Billing (not served here): the store always answers unpaid.
// Billing service connection: connecting makes the client ready (state 2) and reports OK.
package d2;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;

import com.android.billingclient.api.BillingClientImpl;

import t3.i_2;

public class o_2 implements ServiceConnection {

    /** Lock. */
    public final Object i = new Object();
    /** Ended: no more callbacks. */
    public boolean j;
    /** State listener. */
    public e_2 k;

    private final BillingClientImpl client;

    public o_2(BillingClientImpl client, e_2 listener) {
        this.client = client;
        k = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        e_2 listener;
        synchronized (i) {
            if (j) {
                return;
            }
            listener = k;
        }
        i_2.e("BillingClient", "Billing service connected.");
        // Unlike Play Billing, no support check is made and setup reports OK at once. A null
        // binder becomes a plain Binder, so the client still reads as ready.
        client.f = service != null ? service : new Binder();
        client.a = 2;
        if (listener != null) {
            listener.a(p_2.j);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        i_2.f("BillingClient", "Billing service disconnected.");
        client.f = null;
        client.a = 0;
        e_2 listener;
        synchronized (i) {
            listener = j ? null : k;
        }
        if (listener != null) {
            listener.b();
        }
    }
}
