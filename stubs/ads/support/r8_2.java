// Stand-in for a Mobile Ads SDK class (the SDK is not served here), under the name
// FreeMainActivity.kt's ads start-up calls; members as called there. No network, no threads.
// Role: the adapter registry; its initialisation only records the application id.
package ads.support;

import android.content.Context;

public class r8_2 {

    public static r8_2 j;

    private String appId;

    public void c(Context context, String appId) {
        this.appId = appId;
    }
}
