// Stand-in for the licensing library's validator (the licensing library is not served here).
// It carries one check (nonce, package, version) and the callback that hears the answer; the
// only answer it can pass on is a refusal.
package licensing;

import limiter.DeviceLimiter;

public final class LicenseValidator {

    private final Policy policy;
    private final DeviceLimiter deviceLimiter;
    private final LicenseCheckerCallback callback;
    private final int nonce;
    private final String packageName;
    private final String versionCode;

    public LicenseValidator(Policy policy, DeviceLimiter deviceLimiter, LicenseCheckerCallback callback, int nonce, String packageName, String versionCode) {
        this.policy = policy;
        this.deviceLimiter = deviceLimiter;
        this.callback = callback;
        this.nonce = nonce;
        this.packageName = packageName;
        this.versionCode = versionCode;
    }

    int getNonce() {
        return nonce;
    }

    String getPackageName() {
        return packageName;
    }

    String getVersionCode() {
        return versionCode;
    }

    /** Passes a refusal to the callback; there is no other outcome. */
    void refuse(int reason) {
        callback.dontAllow(reason);
    }
}
