// Stands in for Google Play Billing (not served here): the store always answers unpaid.
package com.android.billingclient.api;

public class SkuDetails {

    private final String sku;

    /**
     * Unlike Play Billing's SkuDetails, which is parsed from the store's JSON, this holds only the
     * SKU, with no price or title.
     */
    public SkuDetails(String sku) {
        this.sku = sku;
    }

    /** getSku */
    public String a() {
        return sku;
    }
}
