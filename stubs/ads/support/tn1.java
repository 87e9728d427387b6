// Stand-in for a Mobile Ads SDK class (the SDK is not served here), under the name
// FreeMainActivity.kt's ads start-up calls; members as called there. No network, no threads.
// Role: creation of the settings manager; returns a plain ap1.
package ads.support;

import android.content.Context;

public class tn1 {

    public tn1(on1 clientFactory, Context context) {
    }

    public Object b(Context context, boolean remote) {
        return new ap1();
    }
}
