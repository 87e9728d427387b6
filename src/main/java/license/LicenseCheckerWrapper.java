/*
 * Creates a LicenseChecker for the activity's package and version code, paired with a callback
 * that acts only on a refusal or an error. host and activity are volatile so that a clear made in
 * onDestroy is seen by whatever thread reports the result. showNotLicensed checks them once before
 * posting and again inside the posted Runnable, because the activity can finish between the two.
 */
package license;

import android.app.Activity;
import android.content.pm.PackageManager;

import app.ui.MainActivity;
import licensing.LicenseChecker;
import licensing.LicenseCheckerCallback;

/**
 * Holds the licence checker for MainActivity and the callback that hears its answer. A refusal or
 * an application error shows the not-licensed notice on the UI thread while the activity is alive;
 * MainActivity clears host and activity in onDestroy.
 */
public class LicenseCheckerWrapper {

    public final LicenseChecker checker;
    public final LicenseCheckerCallback callback;
    public volatile LicenseHost host;
    public volatile Activity activity;

    public LicenseCheckerWrapper(MainActivity activity, String publicKey, LicenseHost host) {
        this.activity = activity;
        this.host = host;
        this.callback = new NotLicensedCallback();
        this.checker = new LicenseChecker(activity, publicKey, activity.getPackageName(), versionCodeOf(activity));
    }

    private static String versionCodeOf(Activity activity) {
        try {
            // The checker takes the version code as a string.
            return String.valueOf(activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, an empty string is passed as the version.
            return "";
        }
    }

    private void showNotLicensed() {
        // Read once into a local, so the checks and the runOnUiThread call use the same activity
        // even if the field is cleared meanwhile.
        Activity current = activity;
        if (host == null || current == null || current.isFinishing()) {
            return;
        }
        current.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Read again inside the Runnable: the activity may have finished or been cleared
                // between posting and running.
                LicenseHost currentHost = host;
                Activity currentActivity = activity;
                if (currentHost != null && currentActivity != null && !currentActivity.isFinishing()) {
                    currentHost.showNotLicensed();
                }
            }
        });
    }

    /**
     * dontAllow and applicationError both lead to the same notice; allow does nothing, so a
     * licensed user sees nothing.
     */
    private final class NotLicensedCallback implements LicenseCheckerCallback {

        @Override
        public void allow(int reason) {
            // Access granted: nothing to do.
        }

        @Override
        public void dontAllow(int reason) {
            showNotLicensed();
        }

        @Override
        public void applicationError(int errorCode) {
            showNotLicensed();
        }
    }
}
