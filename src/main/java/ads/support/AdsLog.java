/*
 * Static helpers that send info lines, and warning lines with a Throwable, to the Android log
 * under the fixed tag "Ads"; the class cannot be instantiated.
 */
package ads.support;

import android.util.Log;

/**
 * The log lines of the ads start-up.
 */
public final class AdsLog {
    private AdsLog() {
    }

    public static void info(String message) {
        Log.i("Ads", message);
    }

    public static void warn(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
