// Stand-in for the licensing library's policy type (the licensing library is not served here).
// Only the member MainActivity.kt calls: checker.policy.allowAccess().
package licensing;

public interface Policy {

    boolean allowAccess();
}
