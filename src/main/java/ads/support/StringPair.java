/*
 * Mutable holder for two string values, both null until set.
 */
package ads.support;

public final class StringPair {
    public String first;
    public String second;
}
