// Stand-in for a Mobile Ads SDK class (the SDK is not served here), under the name
// FreeMainActivity.kt's ads start-up calls; members as called there. No network, no threads.
// Role: the initialisation status listener; only constructed.
package ads.support;

import android.content.Context;

public class uc1 {

    public uc1(cq1 manager, Context context, int kind, Object extra) {
    }
}
