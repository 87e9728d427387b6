// Stands in for Google Play Billing (not served here): the store always answers unpaid.
// The purchases query: answers with the purchases the store holds for this SKU type.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import d2.p_2;

public class e_2 implements Callable<Purchase.PurchasesResult> {

    private final String type;

    public e_2(BillingClientImpl client, String type) {
        this.type = type;
    }

    @Override
    public Purchase.PurchasesResult call() {
        // Play Billing also answers subscription queries with the held subscriptions; here any
        // type but inapp gets OK with an empty list.
        if (!"inapp".equals(type)) {
            return new Purchase.PurchasesResult(p_2.j, new ArrayList<>());
        }
        return new Purchase.PurchasesResult(p_2.j, BillingClientImpl.Store.purchases());
    }
}
