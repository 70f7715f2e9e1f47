/*
 * Checks the full-screen ad flow on the main screen against timings from the test server's ad
 * config: a timer-driven ad, then ads triggered by Back from the details screen, and finally that
 * clicking an ad turns them off. Virtual time is advanced by idling the main looper, and ads are
 * counted through log lines under the TBDAdLib tag rather than through views. Because shown()
 * counts every matching log line since the test began, its result is a running total and each
 * assertion compares against that total.
 */
package com.welravik.topmyanmarnews;

import static com.welravik.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;

import com.welravik.AppHost;
import com.welravik.common.InterstitialAdOnOff;
import com.welravik.fragments.HomeFragment;
import com.welravik.fragments.NewsDetailsFragment;
import com.welravik.utils.AppConstant;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Interstitials (space "2" of stubs/server/data/adconfig.json): with the global timer after ad_delay_time
 * (30 s); action-based, on Back from the details screen once detail_view_counter is reached (3 s later).
 * A click on one turns them off for the day.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdsTest {

    @Test
    public void interstitialsShowOnTheTimerOrOnBackAfterEnoughDetailsUntilOneIsClicked() throws Exception {
        MainActivity main = AppHost.launch();
        waitUntil(() -> AppConstant.advertisement_loaded);
        // At 29 s the 30 s delay has not passed, so no show step has run yet.
        idle(29);
        assertEquals(0, shown());
        idle(3); // the loader shows, then the ad 2 s later
        assertEquals(1, shown());
        // The opened-callback log shows the ad reached the open stage, not only the show step.
        assertTrue(ShadowLog.getLogsForTag("TBDAdLib").stream().anyMatch(l -> l.msg.startsWith("OPEN : admob onAdOpened")));
        Dialog ad = ShadowDialog.getLatestDialog();
        ad.onBackPressed();   // closed unclicked: interstitials stay on
        assertFalse(ad.isShowing());
        // Closing without a click leaves the stored on/off status true.
        assertTrue(InterstitialAdOnOff.getAdOnOffStatus(main));

        // Passing settings straight in turns the global timer off and sets detail_view_counter to
        // 2, so Back from details becomes the only trigger.
        main.actionBasedSettingsInfo(new JSONObject("{global_interstitial_ad:'off', subscription_message_display:{interstitial_counter:'3'},"
                + "action_based_interstitial_ad_settings:{detail_view_counter:'2', web_view_counter:'3', reset_counter:'all',"
                + "web_view_interstitial_ad_delay_time:'10', web_view_interstitial_ad_interval_time:'30'}}"));
        // shown() already counts the timer ad, so expecting 1 after the first pass means that Back
        // showed nothing, and expecting 2 after the second means the counter of 2 was reached.
        for (int details = 1; details <= 2; details++) {
            HomeFragment.getInstance().userClickedItemOnFragmentTransaction(0);
            waitUntil(() -> NewsDetailsFragment.getInstance() != null && NewsDetailsFragment.getInstance().isResumed());
            main.onBackPressed();
            waitUntil(() -> HomeFragment.getInstance() != null && HomeFragment.getInstance().isResumed());
            // 6 s covers the 3 s wait after Back plus the 2 s between loader and ad.
            idle(6);
            assertEquals(details, shown()); // the second Back reached the counter
        }

        // A tap on the ad (under its Close control) is a click: no more interstitials today.
        ad = ShadowDialog.getLatestDialog();
        ((ViewGroup) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        assertFalse(ad.isShowing());
        assertFalse(InterstitialAdOnOff.getAdOnOffStatus(main));
    }

    /**
     * Advances the main looper's clock so that delayed runnables falling due within the span run.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Runs of the interstitial's show step (2 s after the loader). */
    private static long shown() {
        // Counts matching log entries from the start of the test.
        return ShadowLog.getLogsForTag("TBDAdLib").stream().filter(l -> l.msg.startsWith("InterstitialAdRunnable run() called After")).count();
    }
}
