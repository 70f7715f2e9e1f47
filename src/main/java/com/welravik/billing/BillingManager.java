/*
 * Wraps a Play Billing client for the subscription products listed in SKUS. The constructor builds
 * the client with itself as purchase listener and starts a connection. Methods that need a
 * connection pass a Runnable to startServiceConnectionIfNeeded, which runs it at once if the
 * client is ready, or after a successful setup if not. Purchase results come back through
 * onPurchasesUpdated, which refreshes subscription state through getPurchaseList and then reports
 * a message to the host MainActivity. destroy ends the connection.
 */
package com.welravik.billing;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.welravik.topmyanmarnews.MainActivity;
import com.welravik.utils.WelravikApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class BillingManager implements PurchasesUpdatedListener {

    private static final String TAG = "In-app-billing";
    /**
     * Built once in the constructor, and every billing call in this class goes through it.
     */
    private final BillingClient mBillingClient;
    /**
     * Serves as the context for building the client and as the host for launchBillingFlow;
     * onPurchasesUpdated casts it to MainActivity.
     */
    private final Activity mActivity;

    /**
     * Product IDs keyed by SkuType. Only the SUBS key is filled, so a lookup for any other type
     * returns null.
     */
    private static final HashMap<String, List<String>> SKUS = new HashMap<>();

    static {
        SKUS.put(BillingClient.SkuType.SUBS, Arrays.asList(
                "no_ads_30_days", "no_ads_90_days", "no_ads_180_days","no_ads_365_days"));
    }

    /**
     * Creates the billing manager instance
     *
     * @param activity an activity to use for billing client initialization and flow launch
     */
    public BillingManager(Activity activity) {

        mActivity = activity;

        // Registering this object as the listener routes every purchase result into
        // onPurchasesUpdated.
        mBillingClient = BillingClient.newBuilder(mActivity).setListener(this).build();

        // Connects with nothing queued. When setup finishes, getPurchaseList runs whatever the
        // outcome, so subscription state reaches the application at startup.
        startServiceConnectionIfNeeded(null);
    }

    /**
     * Handle a callback that purchases were updated from the Billing library
     *
     * @param resultCode   the results of the purchase
     * @param purchases the updated purchase
     */
    @Override
    public void onPurchasesUpdated( int resultCode, List<Purchase> purchases) {
        Log.d(TAG, "onPurchasesUpdated() response: " + resultCode+ " purchases: " + purchases);
        // On success, subscription state is refreshed first, so the application sees the new
        // purchase before the activity updates its UI. Each other handled code maps to a fixed
        // message, and a code not listed here is only logged. Every branch casts mActivity to
        // MainActivity, so the activity given to the constructor must be one.
        if (resultCode == BillingClient.BillingResponse.OK) {
            getPurchaseList();
            ((MainActivity) mActivity).updateUi(resultCode, "Success",purchases);
        } else if (resultCode == BillingClient.BillingResponse.USER_CANCELED) {
            ((MainActivity) mActivity).updateUi(resultCode, "User pressed back or canceled a dialog ", purchases);

        }
        else if (resultCode == BillingClient.BillingResponse.SERVICE_UNAVAILABLE) {
            ((MainActivity) mActivity).updateUi(resultCode, "Network connection is down ",purchases);

        }

        else if (resultCode == BillingClient.BillingResponse.BILLING_UNAVAILABLE ) {
            ((MainActivity) mActivity).updateUi(resultCode, "Billing API version is not supported for the type requested  ",purchases);

        }else if (resultCode == BillingClient.BillingResponse.ITEM_UNAVAILABLE) {
            ((MainActivity) mActivity).updateUi(resultCode, "Requested product is not available for purchase ",purchases);

        }
        else if (resultCode == BillingClient.BillingResponse.DEVELOPER_ERROR) {
            ((MainActivity) mActivity).updateUi(resultCode, "Invalid arguments provided to the API. This error can also indicate that the application was\n" +
                    "     * not correctly signed or properly set up for In-app Billing in Google Play, or does not have\n" +
                    "     * the necessary permissions in its manifest",purchases);

        }else if (resultCode == BillingClient.BillingResponse.ERROR) {
            ((MainActivity) mActivity).updateUi(resultCode, "Fatal error during the API action",purchases);

        }
        else if (resultCode == BillingClient.BillingResponse.ITEM_ALREADY_OWNED) {
            ((MainActivity) mActivity).updateUi(resultCode, "Failure to purchase since item is already owned ",purchases);

        }else if (resultCode == BillingClient.BillingResponse.ITEM_NOT_OWNED) {
            ((MainActivity) mActivity).updateUi(resultCode, "Failure to consume since item is not owned ", purchases);
        }
    }

    /**
     * Starts an asynchronous consume for each purchase that has a non-empty token; a null or empty
     * list does nothing. The callback only logs and does not look at resultCode.
     */
    public void consumePurchases(List<Purchase> purchases) {
        try {
            if (purchases != null && purchases.size() > 0) {
                for (final Purchase purchase : purchases) {
                    // Purchases with a null or empty token are skipped.
                    if (purchase.getPurchaseToken() != null &&
                            !purchase.getPurchaseToken().isEmpty()) {
                        mBillingClient.consumeAsync(purchase.getPurchaseToken(), new ConsumeResponseListener() {
                            @Override
                            public void onConsumeResponse(int resultCode, String token) {
                                Log.d(TAG, "onConsumeResponse: purchased SKU  "+ purchase);
                                Log.d(TAG, "onConsumeResponse: purchased getPurchaseToken  "+ purchase.getPurchaseToken());
                            }
                        });
                    }
                }
            }
        } catch (Exception ex) {
            // An exception while starting consumes is printed and swallowed, and purchases after
            // the failing one are not consumed.
            ex.printStackTrace();
        }
    }

    /**
     * Runs executeOnSuccess synchronously when the client is ready. Otherwise it starts a
     * connection and runs it from the setup callback only on OK, so after a failed setup the
     * request is dropped. Passing null just connects.
     */
    private void startServiceConnectionIfNeeded(final Runnable executeOnSuccess) {
        if (mBillingClient.isReady()) {
            if (executeOnSuccess != null) {
                executeOnSuccess.run();
            }
        } else {
            mBillingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(@BillingClient.BillingResponse int billingResponse) {
                    if (billingResponse == BillingClient.BillingResponse.OK) {
                        Log.d(TAG, "onBillingSetupFinished() response: " + billingResponse);
                        if (executeOnSuccess != null) {
                            executeOnSuccess.run();
                        }
                    } else {
                        Log.d(TAG, "onBillingSetupFinished() error code: " + billingResponse);
                    }
                    // Runs after every setup result, success or not, to push subscription state to
                    // the application.
                    getPurchaseList();
                }
                @Override
                public void onBillingServiceDisconnected() {
                    // No reconnect happens here; a later call that finds the client not ready
                    // starts a new connection.
                    Log.d(TAG, "onBillingServiceDisconnected()");
                }
            });
        }
    }

    /**
     * Queries details for skuList of itemType once connected and forwards the response code and
     * list unchanged to listener. If setup fails, listener is never called, and it must be
     * non-null when a response arrives.
     */
    public void querySkuDetailsAsync(@BillingClient.SkuType final String itemType, final List<String> skuList,
                                     final SkuDetailsResponseListener listener) {
        // Run the query once the billing client is connected
        startServiceConnectionIfNeeded(new Runnable() {
            @Override
            public void run() {
                // Query the SKU details async
                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                params.setSkusList(skuList).setType(itemType);
                mBillingClient.querySkuDetailsAsync(params.build(),
                        new SkuDetailsResponseListener() {
                            @Override
                            public void onSkuDetailsResponse(@BillingClient.BillingResponse int responseCode,
                                                             List<SkuDetails> skuDetailsList) {
                                listener.onSkuDetailsResponse(responseCode, skuDetailsList);
                            }
                        });
            }
        });
    }

    /**
     * Returns the configured IDs for a type: getSkus(SUBS) gives the four no_ads IDs, and any
     * other type gives null.
     */
    public List<String> getSkus(@BillingClient.SkuType String type) {
        return SKUS.get(type);
    }

    /**
     * Launches the purchase screen for one SKU once connected, and does nothing when the
     * subscriptions feature check is not OK.
     */
    public void startPurchaseFlow(final String skuId, final @BillingClient.SkuType String billingType) {
        // Specify a runnable to start when connection to Billing client is established
        if (areSubscriptionsSupported()) {
            Runnable purchaseFlowRequest = new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "startPurchaseFlowRenew() skuId;" + skuId + " billingType:" + billingType);

                    BillingFlowParams purchaseParams = BillingFlowParams.newBuilder().setType(billingType).
                            setSku(skuId).build();

                    // The return value is not checked here; the purchase outcome arrives later in
                    // onPurchasesUpdated.
                    mBillingClient.launchBillingFlow(mActivity, purchaseParams);
                }
            };

            startServiceConnectionIfNeeded(purchaseFlowRequest);
        }
    }

    /**
     * Works like startPurchaseFlow but passes the currently owned subscription IDs as old SKUs, so
     * the new purchase replaces them. currentSubscriptionSku must be non-null because its size is
     * logged inside the Runnable.
     */
    public void startPurchaseFlowRenew(final String skuId, final @BillingClient.SkuType String billingType, final ArrayList<String> currentSubscriptionSku) {
        // Specify a runnable to start when connection to Billing client is established
        if (areSubscriptionsSupported()) {
            Runnable purchaseFlowRequest = new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "startPurchaseFlowRenew() skuId;" + skuId + " billingType:" + billingType + "\n" +
                            " currentSubscriptionSku:" + currentSubscriptionSku.size());
                    for (String oldSubs : currentSubscriptionSku) {
                        Log.d(TAG, "startPurchaseFlowRenew() -------------oldSubs;" + oldSubs);
                    }

                    BillingFlowParams purchaseParams = BillingFlowParams.newBuilder().setType(billingType).
                            setSku(skuId).setOldSkus(currentSubscriptionSku).build();

                    mBillingClient.launchBillingFlow(mActivity, purchaseParams);
                }
            };

            startServiceConnectionIfNeeded(purchaseFlowRequest);
        }
    }

    // Query the purchase history and consume the returned purchases
    public void checkPurchasedProducts(@BillingClient.SkuType final String type) {
        // The history query is issued directly instead of waiting on
        // startServiceConnectionIfNeeded as the methods above do.
        Log.d(TAG, "onPurchaseHistoryResponse: " + type);
        mBillingClient.queryPurchaseHistoryAsync(type, new PurchaseHistoryResponseListener() {
            @Override
            public void onPurchaseHistoryResponse(@BillingClient.BillingResponse int responseCode,
                                                  List<Purchase> purchasesList) {
                // Only an OK response with a non-null list leads to consuming, and every history
                // entry is passed to consumePurchases.
                if (responseCode == BillingClient.BillingResponse.OK
                        && purchasesList != null) {
                    for (Purchase purchase : purchasesList) {
                        Log.d(TAG, "onPurchaseHistoryResponse: "+purchase);
                    }
                    consumePurchases(purchasesList);
                }
                Log.d(TAG, "onPurchaseHistoryResponse: purchased items..");
            }
        });
    }

    //check active or inactive
    public void getPurchaseList() {
        // Reads SUBS purchases through the synchronous queryPurchases and hands the whole result,
        // response code included, to the application singleton.
        Purchase.PurchasesResult purchasesResult= mBillingClient.queryPurchases(BillingClient.SkuType.SUBS);
        WelravikApplication.getInstance().inAppBillingActiveOrInactive(purchasesResult);
    }

    // Returns the current subscription purchases
    public List<Purchase> getPurchaseListInfo() {
        // Queries afresh on every call, so each caller invocation is a separate query.
        Purchase.PurchasesResult purchasesResult= mBillingClient.queryPurchases(BillingClient.SkuType.SUBS);
        Log.d(TAG, "getPurchaseList: purchasesResult: "+purchasesResult.getPurchasesList().size());
        for (Purchase purchase : purchasesResult.getPurchasesList()) {
            Log.d(TAG, "getPurchaseList: "+purchase);
        }
        return purchasesResult.getPurchasesList();
    }

    /**
     * True only when the subscriptions feature check returns OK; any other code is logged as a
     * warning and yields false.
     */
    public boolean areSubscriptionsSupported() {
        int responseCode = mBillingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
        if (responseCode != BillingClient.BillingResponse.OK) {
            Log.w(TAG, "areSubscriptionsSupported() got an error response: " + responseCode);
        }
        return responseCode == BillingClient.BillingResponse.OK;
    }

    /**
     * Clear the resources
     */
    public void destroy() {
        // Any exception from endConnection is ignored.
        try {
            mBillingClient.endConnection();
        } catch (Exception ex) {
        }
    }
}
