// Stand-in for Google Play Billing Library 1.x (com.android.billingclient:billing), which is not
// served: one purchase, kept as its JSON like the store sends it, and the result of
// BillingClient.queryPurchases.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class Purchase {
    private final String originalJson;
    private final JSONObject parsedJson;

    public Purchase(String jsonPurchaseInfo) throws JSONException {
        this.originalJson = jsonPurchaseInfo;
        this.parsedJson = new JSONObject(originalJson);
    }

    public String getSku() {
        return parsedJson.optString("productId");
    }

    public long getPurchaseTime() {
        return parsedJson.optLong("purchaseTime");
    }

    public String getPurchaseToken() {
        return parsedJson.optString("purchaseToken");
    }

    public String getOriginalJson() {
        return originalJson;
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + originalJson;
    }

    public static class PurchasesResult {
        private final List<Purchase> purchaseList;

        /**
         * Holds only the list: the real result also carries a response code, so no failure can be
         * reported here.
         */
        PurchasesResult(List<Purchase> purchasesList) {
            this.purchaseList = purchasesList;
        }

        public List<Purchase> getPurchasesList() {
            return purchaseList;
        }
    }
}
