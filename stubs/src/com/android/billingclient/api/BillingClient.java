// Stand-in for Google Play Billing Library 1.x (com.android.billingclient:billing, the int-response
// API), which is not served. No billing service is rebuilt: the client connects at once, lists the
// SKUs it is asked for, and answers unpaid - no purchases are held, and a purchase flow ends with
// USER_CANCELED and no purchase. Only a test's own call to setTestPurchase can arm a SKU, so that
// the next purchase flow for it ends OK with its purchase, which the account then holds.
// Callbacks are posted to the main looper, as the real library delivers them on the UI thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    private static final String TAG = "BillingClient";

    @Retention(RetentionPolicy.SOURCE)
    public @interface BillingResponse {
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SkuType {
        String SUBS = "subs";
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface FeatureType {
        String SUBSCRIPTIONS = "subscriptions";
    }

    /** Subscriptions held by this install's account: none, unless a test's purchase went through. */
    private static final List<Purchase> heldSubscriptions = new ArrayList<>();
    private static String armedSku;

    /**
     * Test call only (no app code calls it): arms sku, so that the next launchBillingFlow for it
     * ends OK with its purchase, which queryPurchases and queryPurchaseHistoryAsync then report;
     * null disarms and clears every held one. The state is static, so a test that arms a SKU
     * clears it again when done.
     */
    public static void setTestPurchase(String sku) {
        synchronized (heldSubscriptions) {
            armedSku = sku;
            if (sku == null) {
                heldSubscriptions.clear();
            }
        }
    }

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
    }

    /**
     * The context is ignored, and build accepts a null listener, which the real Builder rejects
     * with IllegalArgumentException; launchBillingFlow then just skips its callback.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Always succeeds on the next main-looper turn and never calls onBillingServiceDisconnected,
     * where the real client binds to the Play service and can fail or lose the connection.
     */
    public void startConnection(final BillingClientStateListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                listener.onBillingSetupFinished(BillingResponse.OK);
            }
        });
    }

    public void endConnection() {
        ready = false;
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * A fixed OK for any feature, where the real client reports FEATURE_NOT_SUPPORTED if the Play
     * Store lacks it.
     */
    public @BillingResponse int isFeatureSupported(String feature) {
        return BillingResponse.OK;
    }

    /** Lists every SKU asked for; the stand-in store has no prices, so price is empty. */
    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        final List<SkuDetails> list = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            // Title and description are the SKU with underscores as spaces, so pro_year lists as
            // "pro year"; the real ones come from the store listing.
            String name = sku.replace('_', ' ');
            try {
                list.add(new SkuDetails(new JSONObject()
                        .put("productId", sku)
                        .put("type", params.getSkuType())
                        .put("price", "")
                        .put("title", name)
                        .put("description", name).toString()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(BillingResponse.OK, list);
            }
        });
    }

    /**
     * The flow opens and is left without paying: it ends with USER_CANCELED and no purchase,
     * unless a test armed this SKU; then it ends OK with the new purchase, which is held from then.
     */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        // Answers even before startConnection, where the real client returns SERVICE_DISCONNECTED;
        // the activity, type and old SKUs are ignored.
        final List<Purchase> bought = new ArrayList<>();
        synchronized (heldSubscriptions) {
            if (params.getSku() != null && params.getSku().equals(armedSku)) {
                armedSku = null;
                long now = System.currentTimeMillis();
                try {
                    bought.add(new Purchase(new JSONObject()
                            .put("orderId", "TEST." + now)
                            .put("productId", params.getSku())
                            .put("purchaseTime", now)
                            .put("purchaseState", 0)
                            .put("purchaseToken", "test-token-" + params.getSku() + "-" + now)
                            .put("autoRenewing", true).toString()));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                heldSubscriptions.addAll(bought);
            }
        }
        Log.d(TAG, "launchBillingFlow " + params.getSku() + (bought.isEmpty() ? ": the flow ends unpaid" : ": bought"));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (purchasesUpdatedListener != null) {
                    purchasesUpdatedListener.onPurchasesUpdated(bought.isEmpty() ? BillingResponse.USER_CANCELED : BillingResponse.OK,
                            bought.isEmpty() ? null : bought);
                }
            }
        });
        return BillingResponse.OK;
    }

    public Purchase.PurchasesResult queryPurchases(@SkuType String skuType) {
        return new Purchase.PurchasesResult(held(skuType));
    }

    public void queryPurchaseHistoryAsync(@SkuType String skuType, final PurchaseHistoryResponseListener listener) {
        final List<Purchase> list = held(skuType);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchaseHistoryResponse(BillingResponse.OK, list);
            }
        });
    }

    /** A held subscription cannot be consumed (DEVELOPER_ERROR); any other token is not owned. */
    public void consumeAsync(final String purchaseToken, final ConsumeResponseListener listener) {
        boolean held = false;
        for (Purchase purchase : held(SkuType.SUBS)) {
            held |= purchase.getPurchaseToken().equals(purchaseToken);
        }
        final int code = held ? BillingResponse.DEVELOPER_ERROR : BillingResponse.ITEM_NOT_OWNED;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeResponse(code, purchaseToken);
            }
        });
    }

    private static List<Purchase> held(String skuType) {
        synchronized (heldSubscriptions) {
            return SkuType.SUBS.equals(skuType) ? new ArrayList<>(heldSubscriptions) : new ArrayList<Purchase>();
        }
    }
}
