// Stand-in for a Mobile Ads SDK class (the SDK is not served here), under the name
// FreeMainActivity.kt's ads start-up calls; members as called there. No network, no threads.
// Role: the SDK's settings-manager singleton and its lock.
package ads.support;

public final class cq1 {

    public static final Object f = new Object();

    private static cq1 instance;

    /** The settings manager; null until initialisation has run. */
    public ap1 a;

    /** "Initialisation unavailable" status, set by the caller when it applies. */
    public t70 d;

    public static cq1 b() {
        synchronized (f) {
            if (instance == null) {
                instance = new cq1();
            }
            return instance;
        }
    }

    /** SDK version text. */
    public String a() {
        return "stand-in";
    }
}
