// Stands in for Google Play Billing (not served here): the store always answers unpaid.
// Billing client state listener.
package d2;

public interface e_2 {

    /** onBillingSetupFinished */
    void a(f_2 billingResult);

    /** onBillingServiceDisconnected */
    void b();
}
