// Stands in for Google Play Billing (not served here): the store always answers unpaid.
// Purchases-updated listener.
package d2;

import java.util.List;

import com.android.billingclient.api.Purchase;

public interface h_2 {

    /** onPurchasesUpdated */
    void i(f_2 billingResult, List<Purchase> purchases);
}
