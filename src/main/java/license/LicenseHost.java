/*
 * LicenseCheckerWrapper calls showNotLicensed only on the UI thread and only while its activity is
 * not finishing.
 */
package license;

/** Shows the not-licensed notice; implemented by app.ui.MainActivity. */
public interface LicenseHost {

    void showNotLicensed();
}
