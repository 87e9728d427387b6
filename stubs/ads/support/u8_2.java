// Stand-in for a Mobile Ads SDK class (the SDK is not served here), under the name
// FreeMainActivity.kt's ads start-up calls; members as called there. No network, no threads.
// Role: the adapter creator; no members are called.
package ads.support;

public class u8_2 {
}
