// Stand-in for the licensing library's no-op device limiter (the licensing library is not
// served here). MainActivity.kt only constructs it.
package limiter;

public final class NullDeviceLimiter implements DeviceLimiter {

    public NullDeviceLimiter() {
    }
}
