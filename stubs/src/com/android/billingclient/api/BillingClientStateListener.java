// Stand-in for Google Play Billing Library 1.x (com.android.billingclient:billing), which is not
// served: the connection callback of BillingClient.startConnection.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(@BillingClient.BillingResponse int responseCode);

    /**
     * This stub never calls it; the real client does when the Play connection drops.
     */
    void onBillingServiceDisconnected();
}
