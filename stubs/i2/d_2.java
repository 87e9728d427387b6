// Stand-in for a Mobile Ads SDK class (the SDK is not served here), under the name
// FreeMainActivity.kt calls. Role: an ad request built from its builder (nested a_2).
package i2;

public class d_2 {

    public d_2(a_2 builder, Object extra) {
    }

    public static class a_2 {

        public a_2() {
        }
    }
}
