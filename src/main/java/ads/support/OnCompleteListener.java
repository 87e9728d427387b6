/*
 * Single-method callback run when some operation finishes.
 */
package ads.support;

public interface OnCompleteListener {
    void onComplete();
}
