/*
 * Checks that the bottom banner of the main screen shows the first configured network after the
 * start delay and later switches to the other one, judged by which container is visible and the
 * text inside it. Ad state lives in statics, so the test clears it both before launching and after
 * finishing.
 */
package com.welravik.topmyanmarnews;

import static com.welravik.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welravik.AppHost;
import com.welravik.utils.AppConstant;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * MainActivity's bottom banner (ad space "1" of stubs/server/data/adconfig.json: AdMob then
 * Facebook by ratio, ad_delay_time 3 s, ad_switch_interval_time 10 s, loaded 5 s ahead).
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityAdRotationTest {

    @After
    public void stopAds() {
        // statics outlive the test: later tests start without ads and their own TBDAdsLib
        AppConstant.advertisement_loaded = false;
        MainActivity.tbdAdsLib = null;
    }

    @Test
    public void bottomBannerStartsWithTheConfiguredNetworkAndSwitchesAfterTheInterval() throws Exception {
        // Cleared before launch too, in case an earlier test in the same process left ads running.
        AppConstant.advertisement_loaded = false;
        MainActivity.tbdAdsLib = null;
        MainActivity main = AppHost.launch();
        waitUntil(() -> AppConstant.advertisement_loaded);   // device update, then TBDAdsLib's onSuccess starts the ads
        ViewGroup admob = main.findViewById(R.id.rlAdViewBannerAdmob);
        ViewGroup facebook = main.findViewById(R.id.rlfacebookBanner);

        // After the 3 s start delay the first network's container is visible and the other is
        // gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, admob.getVisibility());
        assertEquals("Ad: AdMob (stand-in)", ((TextView) admob.getChildAt(0)).getText().toString());
        assertEquals(View.GONE, facebook.getVisibility());

        // At 8 s in total the test expects the second network's container to have replaced the
        // first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.VISIBLE, facebook.getVisibility());
        assertEquals("Ad: Facebook (stand-in)", ((TextView) facebook.getChildAt(0)).getText().toString());
        assertEquals(View.GONE, admob.getVisibility());
    }
}
