/*
 * A single-method check: implementations answer whether a given int is acceptable.
 */
package ads.support;

public interface IntValidator {
    boolean isValid(int value);
}
