// Stands in for Google Play Billing (not served here): the store always answers unpaid.
// SKU details result.
package d2;

import java.util.List;

import com.android.billingclient.api.SkuDetails;

public class k_2 {

    /** Billing result. */
    public final f_2 a;
    /** SKU details, null on failure. */
    public final List<SkuDetails> b;

    public k_2(f_2 billingResult, List<SkuDetails> skuDetails) {
        a = billingResult;
        b = skuDetails;
    }
}
