// Stand-in for a Mobile Ads SDK class (the SDK is not served here), under the name
// FreeMainActivity.kt's ads start-up calls; members as called there. No network, no threads.
// Role: the flag registry; its initialisation only records that it ran.
package ads.support;

import android.content.Context;

public class jr1 {

    public static final zq1<Boolean> p2 = new zq1<>(Boolean.TRUE);

    private static boolean initialized;

    public static void a(Context context) {
        initialized = true;
    }
}
