// Stands in for Google Play Billing (not served here): the store always answers unpaid.
//
// FreeMainActivity binds the billing service itself. Where the device has no store service
// (a bare Robolectric device), setup ends in BILLING_UNAVAILABLE, i.e. unpaid; where it has one
// (the start and the tests install it with ShadowPackageManager), o_2 connects the client and the
// store answers with no purchase. No purchase exists unless a test records one.
//
// TEST HOOK -- BillingClientImpl.Store is for a test's own code ONLY; nothing in the app or
// in stubs/ may call it:
//   BillingClientImpl.Store.clear();                         // in @Before: no purchases, no client
//   ... launch FreeMainActivity ...
//   BillingClientImpl.Store.recordPurchase("premium", "tok"); // posts listener.i(OK, [purchase])
//   shadowOf(Looper.getMainLooper()).idle();                  // deliver it
// The purchase JSON is {"productId":sku,"purchaseToken":token,"purchaseState":1,"acknowledged":false};
// acknowledgePurchase(...) marks it acknowledged, and the purchases query (e_2) returns it
// from then on.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

import d2.BroadcastManager;
import d2.f_2;
import d2.h_2;
import d2.o_2;
import d2.p_2;
import t3.i_2;

public class BillingClientImpl extends BillingClient {

    /** State: 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public volatile int a;
    /** Library version, sent with the bind intent. */
    public final String b = "stand-in";
    /** Main-thread Handler. */
    public final Handler c;
    /** Purchases-updated broadcast manager. */
    public final BroadcastManager d;
    /** Application Context. */
    public final Context e;
    /** Bound billing service, null when not bound. */
    public volatile IBinder f;
    /** Service connection. */
    public o_2 g;
    /** Background executor, created on first use. */
    public ExecutorService s;

    public BillingClientImpl(boolean enablePendingPurchases, Context context, h_2 listener) {
        Context app = context.getApplicationContext();
        e = app != null ? app : context;
        c = new Handler(Looper.getMainLooper());
        d = new BroadcastManager(e, listener);
        // Unlike Play Billing, each new client replaces the one that Store delivers recorded
        // purchases to, so only the newest client hears of them.
        Store.attach(this);
    }

    /** isReady */
    @Override
    public boolean a() {
        return a == 2 && f != null && g != null;
    }

    /** Handler for results: the main thread. */
    public Handler b() {
        return c;
    }

    /** Result for a query that could not be started. */
    public f_2 d() {
        return a == 0 || a == 3 ? p_2.k : p_2.i;
    }

    /** Runs the callable in the background; after 95% of timeoutMs cancels it and runs onTimeout on handler. Null if it cannot start. */
    public synchronized Future<?> f(Callable<?> callable, long timeoutMs, final Runnable onTimeout, Handler handler) {
        try {
            if (s == null) {
                s = Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "BillingClient");
                    t.setDaemon(true);
                    return t;
                });
            }
            final Future<?> future = s.submit(callable);
            handler.postDelayed(() -> {
                if (!future.isDone() && !future.isCancelled()) {
                    future.cancel(true);
                    i_2.f("BillingClient", "Async task is taking too long, cancel it!");
                    if (onTimeout != null) {
                        onTimeout.run();
                    }
                }
            }, (long) (timeoutMs * 0.95));
            return future;
        } catch (Exception x) {
            i_2.g("BillingClient", "Async task throws exception!", x);
            return null;
        }
    }

    /** The store answers with no purchase: returns USER_CANCELED and tells the listener so. */
    @Override
    public f_2 launchBillingFlow(Activity activity, SkuDetails skuDetails) {
        // Play Billing opens the purchase screen, and its outcome reaches the listener later. This
        // stub opens nothing: it at once returns USER_CANCELED (1) and posts it to the listener
        // with a null list.
        final f_2 result = new f_2(1, "The store answered with no purchase.");
        final h_2 listener = d.b.a;
        if (listener != null) {
            c.post(() -> listener.i(result, null));
        }
        return result;
    }

    /** The store's purchases. Test hook: see the comment at the top of this file. */
    public static final class Store {

        private static final List<JSONObject> purchases = new ArrayList<>();
        private static BillingClientImpl client;

        private Store() {
        }

        static synchronized void attach(BillingClientImpl newest) {
            client = newest;
        }

        /** TEST ONLY. Records a purchase and, if an open client with a listener exists, posts listener.i(OK, [purchase]) on the main thread. */
        public static void recordPurchase(String sku, String token) {
            final List<Purchase> delivered = new ArrayList<>();
            BillingClientImpl target;
            synchronized (Store.class) {
                JSONObject json = new JSONObject();
                try {
                    json.put("productId", sku);
                    json.put("purchaseToken", token);
                    json.put("purchaseState", 1);
                    json.put("acknowledged", false);
                } catch (JSONException x) {
                    throw new IllegalArgumentException(x);
                }
                // Recording a token again replaces its earlier entry, so that purchase reads
                // unacknowledged again; the list holds at most one entry per token.
                remove(token);
                purchases.add(json);
                delivered.add(copy(json));
                target = client;
            }
            // Nothing is delivered when no client has been built since clear(), or when the newest
            // client is closed (state 3). The purchase still stays recorded for later queries.
            if (target == null || target.a == 3) {
                return;
            }
            final h_2 listener = target.d.b.a;
            if (listener != null) {
                target.c.post(() -> listener.i(new f_2(0, ""), delivered));
            }
        }

        /** TEST ONLY. Forgets every purchase and the current client. */
        public static synchronized void clear() {
            purchases.clear();
            client = null;
        }

        static synchronized List<Purchase> purchases() {
            List<Purchase> list = new ArrayList<>();
            for (JSONObject json : purchases) {
                list.add(copy(json));
            }
            return list;
        }

        static synchronized f_2 acknowledge(String token) {
            if (token == null || token.isEmpty()) {
                return new f_2(5, "Purchase token must be set.");
            }
            for (JSONObject json : purchases) {
                if (token.equals(json.optString("purchaseToken"))) {
                    try {
                        json.put("acknowledged", true);
                    } catch (JSONException x) {
                        return p_2.i;
                    }
                    return p_2.j;
                }
            }
            return new f_2(8, "Item not owned.");
        }

        private static void remove(String token) {
            for (Iterator<JSONObject> it = purchases.iterator(); it.hasNext(); ) {
                if (it.next().optString("purchaseToken").equals(token)) {
                    it.remove();
                }
            }
        }

        private static Purchase copy(JSONObject json) {
            try {
                return new Purchase(new JSONObject(json.toString()));
            } catch (JSONException x) {
                throw new IllegalStateException(x);
            }
        }
    }
}
