/*
 * Wraps one Facebook NativeAd for the push details screen. The constructor creates the ad for a
 * unit id, and setListener keeps one callback target. loadFaceBookNativeAd sends the request and
 * forwards the SDK's load, error and click events to that target, while media download and
 * impression events are dropped. getAdView returns the same public NativeAd field, so the caller
 * binds its assets after onAdLoaded. No load result is stored on the wrapper.
 */
package com.welravik.ads;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

/**
 * Wraps one Facebook native ad. The caller renders the NativeAd from getAdView() once onAdLoaded
 * fires.
 */
public class NativePushDetailsFacebookAd {

    private static String TAG_ADS = "TBDAdLibRec";

    /**
     * Assigned once in the constructor. getAdView and direct field access share this one instance.
     */
    public NativeAd ad;

    private NativePushDetailsFacebookAdListener listener;

    public NativePushDetailsFacebookAd(Context context, String ad_unique_id) {
        ad = new NativeAd(context, ad_unique_id);

        // AdSettings is process-wide, so this test device applies to every Facebook ad.
        AdSettings.addTestDevice("4afb840fd22c398431192664a7de18a5");
    }


    /**
     * Set this before loadFaceBookNativeAd(). The load, error and click callbacks all call it
     * without a null check.
     */
    public void setListener(NativePushDetailsFacebookAdListener listener) {
        this.listener = listener;
    }

    public NativeAd getAdView() {
        return ad;
    }

    /**
     * Calling this again sends another request and replaces the SDK listener. The callbacks look
     * up the listener field when they fire, not when they are attached.
     */
    public void loadFaceBookNativeAd() {
        ad.loadAd();
        ad.setAdListener(new NativeAdListener() {

            @Override
            public void onAdLoaded(Ad ad) {
                // The loaded Ad is passed on so the caller can bind its assets.
                listener.onAdLoaded(ad);
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                // The failing Ad and its error are passed on unchanged.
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


    /**
     * onAdOpened is what a click turns into. The Ad given to onAdLoaded and onError comes straight
     * from the SDK callback.
     */
    public interface NativePushDetailsFacebookAdListener {
        public void onAdOpened();

        public void showAd();

        public void onError(Ad ad, AdError error);

        public void onAdLoaded(Ad ad);
    }
}
