/*
 * Robolectric tests of the interstitial: a full show cycle in ExampleActivity, and a load whose
 * response has no ads. Each test starts AdServer first, then uses the hit list and looper stepping
 * from AdServerHits to wait on asynchronous loading and tracking. The first test shows one loaded
 * interstitial three times, so events accumulate and every assertion on them lists the whole
 * history.
 */
package com.belbelix.androidsdk;

import static com.belbelix.androidsdk.AdServerHits.hits;
import static com.belbelix.androidsdk.AdServerHits.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.belbelix.example.ExampleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.AdServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BelbelixInterstitialTest {

    @Before
    public void startAdServer() throws Exception {
        AdServer.start();
    }

    @Test
    public void exampleShowsTheServedInterstitialClosesByBackAndCloseViewAndClicksThrough() throws Exception {
        final ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        // Waits for attachment as well as the event, because shownSlide asserts the carousel is
        // shown and reads its first slide.
        until(() -> activity.events.contains("displayed") && activity.interstitial.carousel.isAttachedToWindow(), 50);
        assertEquals(Arrays.asList("loaded", "displayed"), activity.events);
        BelbelixInterstitial.InterstitialViewHolder slide = shownSlide(activity);
        assertEquals("Golden Teak Furniture", slide.title.getText().toString());
        assertEquals("Hand-made chairs and tables, delivered across Yangon.", slide.description.getText().toString());
        assertEquals("Shop now", slide.ctaBtn.getText().toString());

        // Back closes the interstitial, not the activity
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Runs the work queued by the key event so the fragment is gone before the checks below.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("loaded", "displayed", "dismissed"), activity.events);
        // A null lookup under the interstitial fragment's tag means Back removed it, while the
        // activity stays open.
        assertNull(activity.getFragmentManager().findFragmentByTag("BELBELIX_INTERSTITIAL_FRAGMENT"));
        assertFalse(activity.isFinishing());

        // shown again, closed by the close view
        assertTrue(activity.interstitial.isReady());
        // The same loaded ad shows again with no new loadAd, and showAd reports true because
        // isReady held.
        assertTrue(activity.interstitial.showAd());
        shadowOf(Looper.getMainLooper()).idle();
        shownSlide(activity).closeBtn.performClick();
        assertEquals("dismissed", activity.events.get(activity.events.size() - 1));

        // shown again, a click fires the click tracker, opens the landing page and closes
        int before = hits().size();
        activity.interstitial.showAd();
        shadowOf(Looper.getMainLooper()).idle();
        shownSlide(activity).redirectBtn.performClick();
        // The landing page is an ACTION_VIEW intent on the server's landing URL, recorded by the
        // shadow activity rather than launched.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Belbelix.SERVER_URL + "landing", opened.getDataString());
        // Each of the three shows ends in dismissed, including the click-through one.
        assertEquals(Arrays.asList("loaded", "displayed", "dismissed", "displayed", "dismissed", "displayed", "dismissed"), activity.events);
        // The click tracker reaches the server asynchronously, so it is polled for instead of
        // asserted at once.
        until(() -> hits(before).contains("track/click"), 50);
    }

    @Test
    public void responseWithoutAdsLeavesIsReadyFalse() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BelbelixInterstitial interstitial = new BelbelixInterstitial(activity, "empty_interstitial", "EXAMPLE_APP_KEY");
        final List<String> events = new ArrayList<>();
        interstitial.setListener(new BelbelixInterstitialListener() {
            public void onAdLoaded() { events.add("loaded"); }
            public void onAdDisplayed() { events.add("displayed"); }
            public void onAdDismissed() { events.add("dismissed"); }
        });
        interstitial.loadAd();
        // loaded still fires for a response with no ads; only isReady and showAd reveal that
        // nothing can be shown, and no displayed event follows.
        until(() -> events.contains("loaded"), 50);
        assertFalse(interstitial.isReady());
        assertFalse(interstitial.showAd());
        assertEquals(Arrays.asList("loaded"), events);
    }

    static BelbelixInterstitial.InterstitialViewHolder shownSlide(ExampleActivity activity) {
        Carousel carousel = activity.interstitial.carousel;
        assertTrue(carousel.isShown());
        // Each slide's view keeps its InterstitialViewHolder as its tag, which gives the test
        // direct access to the title, buttons and text.
        return (BelbelixInterstitial.InterstitialViewHolder) carousel.slides.getChildAt(0).getTag();
    }
}
