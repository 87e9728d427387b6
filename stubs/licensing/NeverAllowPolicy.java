// Stand-in policy for the licensing library (not served here): it never allows access, so
// MainActivity.kt never takes its cached-licence branch and always asks the licence server
// stand-in, which always refuses.
package licensing;

public final class NeverAllowPolicy implements Policy {

    @Override
    public boolean allowAccess() {
        return false;
    }
}
