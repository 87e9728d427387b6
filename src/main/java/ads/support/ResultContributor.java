/*
 * Callback that adds its share to a result object of whatever type the caller passes.
 */
package ads.support;

public interface ResultContributor {
    void contributeTo(Object result);
}
