// Stand-in for Google Play Billing Library 1.x (com.android.billingclient:billing), which is not
// served: receives the answer of BillingClient.queryPurchaseHistoryAsync.
package com.android.billingclient.api;

import java.util.List;

public interface PurchaseHistoryResponseListener {
    void onPurchaseHistoryResponse(@BillingClient.BillingResponse int responseCode, List<Purchase> purchasesList);
}
