// Stands in for Google Play Billing (not served here): the store always answers unpaid.
// billing-ktx's acknowledgePurchase: marks the held purchase acknowledged.
package com.android.billingclient.api

import d2.a_2
import d2.f_2

/**
 * Unlike billing-ktx, which sends the acknowledgement to Google Play, this only marks the matching
 * purchase held in BillingClientImpl.Store.
 */
suspend fun BillingClient.acknowledgePurchase(params: a_2): f_2 =
    BillingClientImpl.Store.acknowledge(params.a)
