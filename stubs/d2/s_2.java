// Stands in for Google Play Billing (not served here): the store always answers unpaid.
// Purchases-updated receiver. The store sends no broadcasts; purchases reach the listener
// through BillingClientImpl.Store (test code only).
package d2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import t3.i_2;

public class s_2 extends BroadcastReceiver {

    /** Purchases-updated listener. */
    public final h_2 a;
    /** Registered. */
    public boolean b;
    /** Owner. */
    public final BroadcastManager c;

    s_2(BroadcastManager owner, h_2 listener) {
        c = owner;
        a = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Play Billing's receiver passes purchase broadcasts to the listener; this one only logs.
        i_2.e("BillingBroadcastManager", "Purchases broadcast ignored: the store sends none.");
    }
}
