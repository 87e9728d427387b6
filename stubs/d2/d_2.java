// Stands in for Google Play Billing (not served here): the store always answers unpaid.
// SKU details response listener: completes the caller's deferred with a k_2.
package d2;

import java.util.List;

import com.android.billingclient.api.SkuDetails;

import kotlinx.coroutines.CompletableDeferred;

public class d_2 {

    private final CompletableDeferred<? super k_2> deferred;

    public d_2(CompletableDeferred<? super k_2> deferred) {
        this.deferred = deferred;
    }

    /** onSkuDetailsResponse; only the first answer counts. */
    public void a(f_2 billingResult, List<SkuDetails> skuDetails) {
        deferred.complete(new k_2(billingResult, skuDetails));
    }
}
