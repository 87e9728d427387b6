// Stands in for Google Play Billing (not served here): the store always answers unpaid.
// SKU details query: the store knows every requested SKU and returns one SkuDetails for each.
package d2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.SkuDetails;

public class z implements Callable<Void> {

    private final List<r_2> skus;
    private final d_2 listener;

    public z(BillingClientImpl client, String type, List<r_2> skus, d_2 listener) {
        this.skus = skus;
        this.listener = listener;
    }

    @Override
    public Void call() {
        // Unlike Play Billing, every requested SKU of any type gets a bare SkuDetails, without
        // price.
        List<SkuDetails> details = new ArrayList<>();
        for (r_2 sku : skus) {
            details.add(new SkuDetails(sku.a));
        }
        listener.a(p_2.j, details);
        return null;
    }
}
