// Stand-in for a Mobile Ads SDK class (the SDK is not served here), under the name
// FreeMainActivity.kt's ads start-up calls; members as called there. No network, no threads.
// Role: the "initialisation unavailable" status; only constructed.
package ads.support;

public class t70 {

    public t70(cq1 manager) {
    }
}
