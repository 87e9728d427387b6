// Stands in for Google Play Billing (not served here): the store always answers unpaid.
// Base type of the billing client, as FreeMainActivity.billingClient is declared.
package com.android.billingclient.api;

import android.app.Activity;

import d2.f_2;

public abstract class BillingClient {

    /** isReady */
    public abstract boolean a();

    /** The store answers with no purchase: USER_CANCELED (1). */
    public abstract f_2 launchBillingFlow(Activity activity, SkuDetails skuDetails);
}
