// Stand-in for a Mobile Ads SDK class (the SDK is not served here), under the name
// FreeMainActivity.kt's ads start-up calls; members as called there. No network, no threads.
// Role: one flag with its value.
package ads.support;

public class zq1<T> {

    final T value;

    public zq1(T value) {
        this.value = value;
    }
}
