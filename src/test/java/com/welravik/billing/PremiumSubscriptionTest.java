package com.welravik.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.welravik.common.PersistData;
import com.welravik.topmyanmarnews.MainActivity;
import com.welravik.topmyanmarnews.R;
import com.welravik.utils.AppConstant;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.NewsServer;

/** The no-ads subscription against the Play Billing stand-in, which answers unpaid unless a test sets a purchase. */
@RunWith(RobolectricTestRunner.class)
public class PremiumSubscriptionTest {

    @Before
    public void startServer() throws Exception {
        NewsServer.start();
        AppConstant.advertisement_loaded = false;
    }

    @After
    public void clearPurchase() {
        BillingClient.setTestPurchase(null);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void aPurchaseStartedFromThePremiumDialogEndsUnpaidAndTheAdsStayOn() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> AppConstant.advertisement_loaded);

        main.showPremiumSubscription();
        shadowOf(Looper.getMainLooper()).idle();
        PremiumSubscriptionDialog.getInstance().getView().findViewById(R.id.tvSubscriptionPreloadUser).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView skus = InAppPurchaseFragmentDialog.getInstance().getView().findViewById(R.id.rclvSkuProductList);
        await(() -> skus.getAdapter().getItemCount() == 4);   // no_ads_30/90/180/365_days, none owned
        skus.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        skus.layout(0, 0, 1080, 1920);
        skus.getChildAt(0).findViewById(R.id.tvInAppSubscription).performClick();   // buy
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("", PersistData.getStringData(main, AppConstant.IN_APP_PURCHASE_ACTIVE));
        assertEquals(View.VISIBLE, main.findViewById(R.id.llBannerAdViewBottom).getVisibility());
        // the banner cycle goes on: space "1" rotates AdMob and Facebook by ratio
        boolean bannerShown = false;
        for (int i = 0; i < 15 && !bannerShown; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            bannerShown = main.findViewById(R.id.rlAdViewBannerAdmob).getVisibility() == View.VISIBLE
                    || main.findViewById(R.id.rlfacebookBanner).getVisibility() == View.VISIBLE;
        }
        assertTrue(bannerShown);
    }

    @Test
    public void aHeldSubscriptionMakesPremiumActiveAndResetsTheAds() throws Exception {
        BillingClient.setTestPurchase("no_ads_30_days");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> "Active".equals(PersistData.getStringData(main, AppConstant.IN_APP_PURCHASE_ACTIVE)));

        assertEquals(View.GONE, main.findViewById(R.id.llBannerAdViewBottom).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(AppConstant.advertisement_loaded);   // the ad library is skipped for subscribers
        assertEquals(View.GONE, main.findViewById(R.id.llBannerAdViewBottom).getVisibility());
    }
}
