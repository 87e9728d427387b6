// Stand-in for a Mobile Ads SDK class (the SDK is not served here), under the name
// FreeMainActivity.kt:108-137 calls; members as called there. No network, no threads.
// Role: the adapter creator; no members are called.
package ads.support;

public class u8_2 {
}
