/*
 * Loads one Facebook native ad for a placement id and passes its load, error and click events to a
 * listener the caller supplies. Callers get the NativeAd through getAdView or showAd, which return
 * the same object, and render it themselves. isAdLoaded reads a flag that is set on load and
 * cleared on error.
 */
package com.welravik.ads;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

public class NativeBookmarkDetailsFacebookAd {

    private static String TAG_ADS = "TBDAdLibRec";

    public NativeAd ad;
    private boolean FLAG_AD_LOADED = false;

    private NativeBookmarkDetailsFacebookAdListener listener;

    public NativeBookmarkDetailsFacebookAd(Context context, String ad_unique_id) {
        ad = new NativeAd(context, ad_unique_id);

        // A static setting that applies to all Facebook ads in the process; it is registered
        // before any load starts.
        AdSettings.addTestDevice("4afb840fd22c398431192664a7de18a5");
    }


    /**
     * Set this before loadFaceBookNativeAd(). The load, error and click callbacks all call it
     * without a null check.
     */
    public void setListener(NativeBookmarkDetailsFacebookAdListener listener) {
        this.listener = listener;
    }

    public NativeAd getAdView() {
        return ad;
    }

    public void loadFaceBookNativeAd() {
        ad.loadAd();
        // Load and error results reach the caller only through listener.onAdLoaded and
        // listener.onError.
        ad.setAdListener(new NativeAdListener() {

            @Override
            public void onAdLoaded(Ad ad) {
                FLAG_AD_LOADED = true;
                listener.onAdLoaded(ad);
            }

            // Not forwarded, so the caller hears about onAdLoaded but not about media completion.
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                FLAG_AD_LOADED = false;
                listener.onError(ad, adError);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                listener.onAdOpened();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression

            }
        });
    }


    public NativeAd showAd() {
        return ad;
    }

    public boolean isAdLoaded() {

        if (FLAG_AD_LOADED) {
            return true;
        } else {
            return false;
        }
    }


    public interface NativeBookmarkDetailsFacebookAdListener {
        public void onAdOpened();

        public void showAd();

        public void onError(Ad ad, AdError error);

        public void onAdLoaded(Ad ad);
    }
}
