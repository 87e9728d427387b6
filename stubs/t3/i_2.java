// Stands in for Google Play Billing (not served here): the store always answers unpaid.
// Billing's internal logger.
package t3;

import android.util.Log;

public final class i_2 {

    private i_2() {
    }

    /** Verbose. */
    public static void e(String tag, String msg) {
        Log.v(tag, msg);
    }

    /** Warning. */
    public static void f(String tag, String msg) {
        Log.w(tag, msg);
    }

    /** Warning with the Throwable. */
    public static void g(String tag, String msg, Throwable t) {
        Log.w(tag, msg, t);
    }
}
