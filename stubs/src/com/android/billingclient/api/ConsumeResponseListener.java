// Stand-in for Google Play Billing Library 1.x (com.android.billingclient:billing), which is not
// served: receives the answer of BillingClient.consumeAsync.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(@BillingClient.BillingResponse int responseCode, String purchaseToken);
}
