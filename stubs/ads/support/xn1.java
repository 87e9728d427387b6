// Stand-in for a Mobile Ads SDK class (the SDK is not served here), under the name
// FreeMainActivity.kt's ads start-up calls; members as called there. No network, no threads.
// Role: the SDK's holder of its client factory (b) and feature-flag reader (f).
package ads.support;

public class xn1 {

    public static final xn1 j = new xn1();

    public final on1 b = new on1();

    public final FlagReader f = new FlagReader();

    /** Reads a flag: its value. */
    public static final class FlagReader {

        public boolean a(zq1<Boolean> flag) {
            return flag.value;
        }
    }
}
