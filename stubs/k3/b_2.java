// Stand-in for a Mobile Ads SDK class (the SDK is not served here), under the name
// FreeMainActivity.kt calls. Role: wraps an object to hand it to the settings manager.
package k3;

public class b_2 {

    private final Object wrapped;

    public b_2(Object wrapped) {
        this.wrapped = wrapped;
    }
}
