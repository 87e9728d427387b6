// Stand-in for the licensing library's device-limiter type (the licensing library is not
// served here). MainActivity.kt calls no member of it; it is only passed to LicenseValidator.
package limiter;

public interface DeviceLimiter {
}
