// Stands in for Google Play Billing (not served here): the store always answers unpaid.
package com.android.billingclient.api;

import java.util.List;

import org.json.JSONObject;

import d2.f_2;

public class Purchase {

    /** The purchase as the store describes it (productId, purchaseToken, purchaseState, acknowledged). */
    public final JSONObject c;

    /**
     * Play Billing builds a Purchase from the purchase JSON text and its signature; this one wraps
     * an already parsed JSONObject and carries no signature.
     */
    Purchase(JSONObject json) {
        c = json;
    }

    public static class PurchasesResult {

        /** Purchases list, null on failure. */
        public final List<Purchase> a;
        /** Billing result. */
        public final f_2 b;

        public PurchasesResult(f_2 result, List<Purchase> purchases) {
            b = result;
            a = purchases;
        }
    }
}
