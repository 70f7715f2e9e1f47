/*
 * Launches the app with ads loaded, opens the premium dialog, goes on to the purchase list and
 * taps Buy on its first SKU. BillingClient.setTestPurchase arms the SKU that billing reports as
 * paid, and clearPurchase resets it after each test so an armed purchase does not reach the next
 * one. When the purchase is unpaid, the stored flag stays empty and the banners keep cycling. When
 * it is paid, the app stores "Active", hides the banner area, thanks the user, reports the
 * purchase to the server and keeps ads off at the next start.
 */
package com.welravik.billing;

import static com.welravik.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.welravik.AppHost;
import com.welravik.common.PersistData;
import com.welravik.topmyanmarnews.MainActivity;
import com.welravik.topmyanmarnews.R;
import com.welravik.utils.AppConstant;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.NewsServerState;

/**
 * The no-ads subscription bought from the premium dialog against the Play Billing stand-in, which
 * answers unpaid unless the test arms the SKU.
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumSubscriptionTest {

    @After
    public void clearPurchase() {
        BillingClient.setTestPurchase(null);
    }

    private static MainActivity launch() throws Exception {
        // Cleared first, so the wait below passes only once this launch sets it.
        AppConstant.advertisement_loaded = false;
        MainActivity main = AppHost.launch();
        waitUntil(() -> AppConstant.advertisement_loaded);
        return main;
    }

    /** Opens the premium dialog and its list of SKUs, and taps Buy on the first (no_ads_30_days). */
    private static void buyTheFirstSku(MainActivity main) throws Exception {
        main.showPremiumSubscription();
        // Each idle runs the show and click work posted to the main looper before the next view is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        PremiumSubscriptionDialog.getInstance().getView().findViewById(R.id.tvSubscriptionPreloadUser).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView skus = InAppPurchaseFragmentDialog.getInstance().getView().findViewById(R.id.rclvSkuProductList);
        // The list fills asynchronously from billing, so it is polled until all four SKUs are
        // present.
        waitUntil(() -> skus.getAdapter().getItemCount() == 4);   // no_ads_30/90/180/365_days, none owned
        // Measured and laid out so the RecyclerView creates row views and getChildAt(0) exists.
        skus.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        skus.layout(0, 0, 1080, 1920);
        skus.getChildAt(0).findViewById(R.id.tvInAppSubscription).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPurchaseLeftUnpaidKeepsTheAdsOn() throws Exception {
        MainActivity main = launch();
        buyTheFirstSku(main);

        // An empty string means no active purchase is stored.
        assertEquals("", PersistData.getStringData(main, AppConstant.IN_APP_PURCHASE_ACTIVE));
        assertEquals(View.VISIBLE, main.findViewById(R.id.llBannerAdViewBottom).getVisibility());
        // the banner cycle goes on: space "1" rotates AdMob and Facebook by ratio
        boolean bannerShown = false;
        // Up to 15 steps of one second of looper time, stopping as soon as either banner is
        // visible.
        for (int i = 0; i < 15 && !bannerShown; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            bannerShown = main.findViewById(R.id.rlAdViewBannerAdmob).getVisibility() == View.VISIBLE
                    || main.findViewById(R.id.rlfacebookBanner).getVisibility() == View.VISIBLE;
        }
        assertTrue(bannerShown);
    }

    @Test
    public void aPaidPurchaseIsReportedThankedAndEndsTheAdsNowAndAtTheNextStart() throws Exception {
        BillingClient.setTestPurchase("no_ads_30_days");
        MainActivity main = launch();
        assertEquals("", PersistData.getStringData(main, AppConstant.IN_APP_PURCHASE_ACTIVE));   // armed, not bought yet
        buyTheFirstSku(main);

        assertEquals("Active", PersistData.getStringData(main, AppConstant.IN_APP_PURCHASE_ACTIVE));
        assertEquals(View.GONE, main.findViewById(R.id.llBannerAdViewBottom).getVisibility());
        assertEquals("Thank you! Your subscription is active. The app is now free of ads.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The report goes over HTTP, so the test polls the server's recorded events for a
        // subscription body naming the SKU.
        waitUntil(() -> NewsServerState.events().stream()
                .anyMatch(e -> e.getOrDefault("subscription", "").contains("\"productId\":\"no_ads_30_days\"")));

        // Cleared so the final assertion can tell whether the second launch loaded ads.
        AppConstant.advertisement_loaded = false;
        MainActivity next = AppHost.launch();
        waitUntil(() -> next.findViewById(R.id.llBannerAdViewBottom).getVisibility() == View.GONE);
        // Three seconds of looper time give any ad loading the chance to set the flag before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(AppConstant.advertisement_loaded);   // the ad library is skipped for subscribers
    }
}
