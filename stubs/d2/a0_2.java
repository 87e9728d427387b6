// Stands in for Google Play Billing (not served here): the store always answers unpaid.
// Timeout of a SKU details query: answers SERVICE_TIMEOUT (the only kind, 0, the caller uses).
package d2;

public class a0_2 implements Runnable {

    private final d_2 listener;

    public a0_2(d_2 listener, int kind) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(p_2.l, null);
    }
}
