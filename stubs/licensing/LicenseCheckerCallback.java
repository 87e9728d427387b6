// Stand-in for the licensing library's checker callback (the licensing library is not served
// here). Members as app/ui/MainActivity.kt and license/LicenseCheckerWrapper.java call them.
package licensing;

public interface LicenseCheckerCallback {

    void allow(int reason);

    void dontAllow(int reason);

    void applicationError(int errorCode);
}
