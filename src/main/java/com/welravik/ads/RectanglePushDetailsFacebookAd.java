/*
 * Creates a Facebook AdView at the 250dp-high rectangle size for the push details screen and
 * relays its events to a single listener. The caller sets the listener, calls
 * loadFaceBookRectangleAd and adds getAdView() to its layout once onAdLoaded fires. Errors reach
 * the caller as the AdError only, clicks arrive as onAdOpened, and impressions are ignored.
 */
package com.welravik.ads;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

/**
 * Wraps one Facebook Audience Network view at rectangle size, 250dp high. The caller adds
 * getAdView() to its layout once onAdLoaded fires.
 */
public class RectanglePushDetailsFacebookAd {

    private static String TAG_ADS = "TBDAdLibRec";

    public AdView ad;

    private RectanglePushDetailsFacebookAdListener listener;

    public RectanglePushDetailsFacebookAd(Context context, String ad_unique_id) {
        // The constructor fixes the size and unit id, so the view is ready for loadAd right away.
        ad = new AdView(context, ad_unique_id, AdSize.RECTANGLE_HEIGHT_250);

        // AdSettings is process-wide, so this test device applies to every Facebook ad.
        AdSettings.addTestDevice("4afb840fd22c398431192664a7de18a5");
    }


    /**
     * Set this before loadFaceBookRectangleAd(). The load, error and click callbacks all call it
     * without a null check.
     */
    public void setListener(RectanglePushDetailsFacebookAdListener listener) {
        this.listener = listener;
    }

    public AdView getAdView() {
        return ad;
    }

    public void loadFaceBookRectangleAd() {
        ad.loadAd();
        // The listener field is read when an event fires, so the target can still change while
        // this load is in flight.
        ad.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded(Ad ad) {
                listener.onAdLoaded(ad);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // The listener takes the error only.
                listener.onError(adError);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // A click is reported to the listener as opened.
                listener.onAdOpened();
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }


    /**
     * onError takes just the AdError, matching the news details Facebook wrapper.
     */
    public interface RectanglePushDetailsFacebookAdListener {
        public void onAdOpened();

        public void onAdLoaded(Ad ad);

        public void onError(AdError error);
    }
}
