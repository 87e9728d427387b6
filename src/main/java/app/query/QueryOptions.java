/*
 * Single-constant enum whose text is always yes, so passing it sends yes.
 */
package app.query;

/**
 * A WWO yes/no option; DEFAULT switches it on.
 */
public enum QueryOptions {
    DEFAULT;

    @Override
    public String toString() {
        return "yes";
    }
}
