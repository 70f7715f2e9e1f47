/*
 * Robolectric tests of the video interstitial served as VAST: download and inline sizing, tracker
 * order, the fullscreen round trip, pausing when scrolled off screen, player release on close, a
 * default setting, and companion ads. showVideoAd is the shared setup: it loads and shows the
 * video_interstitial placement, then hands the TextureView a SurfaceTexture by hand. Tracker
 * checks compare AdServer hits after a mark, filtered to VIDEO_TRACKERS so that companion and
 * other requests do not disturb the order.
 */
package com.belbelix.androidsdk;

import static com.belbelix.androidsdk.AdServerHits.hits;
import static com.belbelix.androidsdk.AdServerHits.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;

import com.belbelix.vastparser.ErrorCodes;
import com.belbelix.vastparser.VastParser;
import com.belbelix.vastparser.VastValidationException;
import com.belbelix.vastparser.model.CompanionAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.AdServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoAdTest {

    /**
     * videoHits keeps only hits with these paths, and the list is also the exact expected order,
     * wrapper and inline trackers both included.
     */
    static final List<String> VIDEO_TRACKERS = Arrays.asList("track/start", "track/wrapper-impression", "track/vast-impression",
            "track/firstQuartile", "track/midpoint", "track/thirdQuartile", "track/wrapper-complete", "track/complete", "track/fullscreen");

    @Before
    public void startAdServer() throws Exception {
        AdServer.start();
    }

    @Test
    public void vastAdIsDownloadedPlaysInlineFiresTrackersInOrderAndOpensFullscreen() throws Exception {
        // Taken before the activity is built so every request of this ad lands after the mark.
        final int before = hits().size();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final VideoView[] shown = {showVideoAd(activity)};
        TextureView texture = shown[0].textureView;
        assertTrue(texture.getLayoutParams().width > 0);
        // The height follows the clip's aspect ratio, within 1 pixel: a 640-wide view must be 640
        // * 180 / 320 = 360 high.
        assertEquals(texture.getLayoutParams().width * 180 / 320.0, texture.getLayoutParams().height, 1);   // the 320x180 clip

        VideoModel video = shown[0].videoModel;
        // The video plays from a downloaded file, whose full length is checked here.
        assertEquals(240, new File(video.getPath()).length());
        assertEquals(View.VISIBLE, shown[0].getVisibility());
        // Steps of 100 ms let playback run through its quartiles to completion before fullscreen
        // is opened.
        until(() -> videoHits(before).contains("track/complete"), 100);

        shown[0].fullscreenButton.performClick();
        Intent fullscreen = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), fullscreen.getComponent().getClassName());
        // Building VideoActivity from the recorded intent starts the fullscreen playback whose
        // tracker is awaited next.
        Robolectric.buildActivity(VideoActivity.class, fullscreen).setup();
        until(() -> videoHits(before).contains("track/fullscreen"), 50);
        // An exact list comparison, so a missing, repeated or reordered tracker fails here.
        assertEquals(VIDEO_TRACKERS, videoHits(before));

        // its image companion is shown and counted
        CompanionAdView companion = new CompanionAdView(activity);
        // The companions come from the same parsed VAST as the video, and one image view is added
        // for them.
        companion.updateCompanionAd(video.getCompanionAds(), video.getProvider());
        assertEquals(1, companion.getChildCount());
        // The companion view tracker is not in VIDEO_TRACKERS, so it is read from the unfiltered
        // hits.
        until(() -> hits(before).contains("track/companion-view"), 50);
    }

    @Test
    public void backFromFullscreenPlaysTheVideoInlineAgain() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final VideoView inline = showVideoAd(activity);
        // Playback must be running before the switch, so the later isPlaying shows it restarted
        // inline.
        until(() -> inline.videoController.isPlaying(), 50);
        inline.fullscreenButton.performClick();
        ActivityController<VideoActivity> fullscreen = Robolectric.buildActivity(VideoActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        // Read while the fullscreen activity is alive, because its player is checked after
        // teardown.
        VideoView full = VideoActivity.videoView.get();
        fullscreen.get().finish();   // what Back does in an activity that is not its task's root
        // finish alone only marks the activity, so it is driven through pause, stop and destroy to
        // run the callbacks that release its player and return playback to the inline view.
        fullscreen.pause().stop().destroy();
        until(() -> inline.videoController.isPlaying(), 50);
        assertNull(full.videoController.videoPlayer);   // the fullscreen player is released
    }

    @Test
    public void resumeAfterVisibilityPauseIsReportedAsAutomatic() throws Exception {
        final VideoView inline = showVideoAd(Robolectric.buildActivity(Activity.class).setup().get());
        until(() -> inline.videoController.isPlaying(), 50);
        // Keeps the real listener so the proxy can forward every call to it after recording.
        final VideoEventListener view = inline.videoController.videoEventListener;
        final List<Boolean> resumes = new ArrayList<>();
        // The dynamic proxy records the Boolean second argument of each onResume and forwards
        // every method unchanged, so the view still reacts to all events.
        inline.videoController.videoEventListener = (VideoEventListener) Proxy.newProxyInstance(VideoEventListener.class.getClassLoader(),
                new Class<?>[]{VideoEventListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onResume")) resumes.add((Boolean) args[1]);
                    return method.invoke(view, args);
                });
        // Moving the view far off screen makes it not visible without detaching it, which pauses
        // playback.
        inline.setTranslationY(10000);   // scrolled below the screen
        until(() -> inline.videoController.isPaused(), 50);
        inline.setTranslationY(0);
        until(() -> inline.videoController.isPlaying(), 50);
        // Exactly one resume, carrying false, which is how an automatic resume after a visibility
        // pause is reported.
        assertEquals(Arrays.asList(false), resumes);
    }

    @Test
    public void videoAboveTheScreenIsPausedAsNotVisible() throws Exception {
        final VideoView inline = showVideoAd(Robolectric.buildActivity(Activity.class).setup().get());
        until(() -> inline.videoController.isPlaying(), 50);
        inline.setTranslationY(-10000);   // scrolled above the screen
        // Being above the screen counts as not visible too, not only being below it.
        until(() -> inline.videoController.isPaused(), 50);
    }

    @Test
    public void closingTheInterstitialReleasesItsVideoPlayer() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final VideoView inline = showVideoAd(activity);
        until(() -> inline.videoController.isPlaying(), 50);
        // The fragment is found by its tag, and the first slide's holder gives the close button.
        Carousel carousel = ((InterstitialFragment) activity.getFragmentManager().findFragmentByTag("BELBELIX_INTERSTITIAL_FRAGMENT")).carousel;
        ((BelbelixInterstitial.InterstitialViewHolder) carousel.slides.getChildAt(0).getTag()).closeBtn.performClick();
        // A second of looper time lets the close run through to the player's release.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A null videoPlayer is what a released player leaves behind.
        assertNull(inline.videoController.videoPlayer);
    }

    @Test
    public void unsentBooleanSettingGivesTheCallersDefault() {
        // With no value for videoPausable set, the false passed as default comes back.
        assertFalse(DynamicConfiguration.getBoolean(DynamicConfiguration.GENERAL, DynamicConfiguration.Settings.videoPausable, false));
    }

    @Test
    public void companionWithoutImageResourceRaisesVastValidationException() throws Exception {
        ByteArrayOutputStream xml = new ByteArrayOutputStream();
        Utils.get(Belbelix.SERVER_URL + "data/belbelix-vast-html-companion.xml", 5000, xml);
        // This VAST file's companion has no image resource, the only kind updateCompanionAd
        // accepts here.
        List<CompanionAd> companions = VastParser.parse(xml.toString("UTF-8")).getCompanionAds();
        CompanionAdView view = new CompanionAdView(Robolectric.buildActivity(Activity.class).setup().get());
        try {
            view.updateCompanionAd(companions, "belbelix");
            fail();
        } catch (VastValidationException e) {
            assertEquals(ErrorCodes.UNABLE_TO_FIND_COMPANION_AD_SUPPORTED_RESOURCE, e.getErrorCode());
        }
        // The failure adds nothing to the view.
        assertEquals(0, view.getChildCount());
    }

    /** Shows the video interstitial and gives its inline player's TextureView a surface. */
    static VideoView showVideoAd(Activity activity) throws Exception {
        final BelbelixInterstitial interstitial = new BelbelixInterstitial(activity, "video_interstitial", "EXAMPLE_APP_KEY");
        final VideoView[] shown = new VideoView[1];
        interstitial.setListener(new BelbelixInterstitialListener() {
            public void onAdLoaded() { }
            // The holder is read only once displayed fires, when the carousel has its first slide.
            public void onAdDisplayed() {
                shown[0] = ((BelbelixInterstitial.InterstitialViewHolder) interstitial.carousel.slides.getChildAt(0).getTag()).videoView;
            }
            public void onAdDismissed() { }
        });
        interstitial.loadAndShowAd();
        // Loading and showing happen asynchronously in one call, so the test waits for the
        // displayed callback.
        until(() -> shown[0] != null, 50);
        // on a device the window's renderer gives the laid-out TextureView its surface when it draws it
        TextureView texture = shown[0].textureView;
        // The surface is supplied only after layout, so the width and height passed with it are
        // nonzero.
        until(() -> texture.getWidth() > 0 && texture.getHeight() > 0, 50);
        SurfaceTexture surface = new SurfaceTexture(false);
        texture.setSurfaceTexture(surface);
        // The listener is called directly, as the renderer would on a device, with the view's
        // laid-out size.
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, texture.getWidth(), texture.getHeight());
        // Waits until the height has been set, which the first test's aspect-ratio check relies
        // on.
        until(() -> texture.getLayoutParams().height > 0, 50);
        return shown[0];
    }

    /**
     * Keeps hits in arrival order, repeats included, so an extra or doubled tracker still shows up
     * in the comparison.
     */
    static List<String> videoHits(int from) throws Exception {
        List<String> video = new ArrayList<>();
        for (String hit : hits(from)) {
            if (VIDEO_TRACKERS.contains(hit)) video.add(hit);
        }
        return video;
    }
}
