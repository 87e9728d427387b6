/*
 * An empty final class with no fields, methods or declared constructors.
 */
package ads.support;

public final class ThrowableUtils {
}
