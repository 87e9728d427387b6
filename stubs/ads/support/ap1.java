// Stand-in for a Mobile Ads SDK class (the SDK is not served here), under the name
// FreeMainActivity.kt's ads start-up calls; members as called there. No network, no threads.
// Role: the settings manager; initialisation only records that it ran.
package ads.support;

import k3.b_2;

public class ap1 {

    private u8_2 adapterCreator;
    private boolean initialized;
    private String appId;
    private b_2 statusListener;

    public void O0(u8_2 creator) {
        adapterCreator = creator;
    }

    public void z0() {
        initialized = true;
    }

    public void r1(String appId, b_2 statusListener) {
        this.appId = appId;
        this.statusListener = statusListener;
    }
}
