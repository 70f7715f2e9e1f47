/*
 * Builds a DoubleClick banner view of standard banner size for one ad unit and forwards its open,
 * load and failure events to a single listener the caller registers. The caller places getAdView()
 * in its layout, calls setListener, then calls loadDoubleClickBannerAd. That method attaches the
 * event callbacks and starts the request. isAdLoaded reads a flag that is set when a request is
 * issued and cleared when a load fails.
 */
package com.welravik.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.welravik.common.AppLog;

/**
 * Wraps one DoubleClick banner view. The caller adds getAdView() to its layout and then calls
 * loadDoubleClickBannerAd() to fetch an ad.
 */
public class BannerPushDetailsDoubleClickHandler {

    /**
     * Public, so callers can reach the view directly; getAdView returns this same instance.
     */
    public PublisherAdView ad;

    private PublisherAdRequest adRequest;

    private BannerPushDetailsDoubleClickHandlerListener listener;


    private static String TAG_ADS = "BannerDoubleClick";

    /**
     * Becomes true as soon as loadAd is issued, not when onAdLoaded arrives, and returns to false
     * only in onAdFailedToLoad.
     */
    private boolean FLAG_AD_LOADED = false;


    public BannerPushDetailsDoubleClickHandler(Context context, String ad_unique_id) {
        listener = null;

        ad = new PublisherAdView(context);

        ad.setAdSizes(AdSize.BANNER);


        ad.setAdUnitId(ad_unique_id);
        AppLog.d(TAG_ADS, ">>>DoubleClick adUnitId: " + (ad_unique_id));

    }


    public void setListener(BannerPushDetailsDoubleClickHandlerListener listener) {
        this.listener = listener;

    }

    public PublisherAdView getAdView() {
        return ad;
    }


    /**
     * Each call builds a fresh request and replaces the view's ad listener, so repeated calls do
     * not stack callbacks. setListener must come first, because each callback calls the listener
     * directly.
     */
    public void loadDoubleClickBannerAd() {
        adRequest = new PublisherAdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("6FCCED10830531B42BE1827E8980BB08")
                .build();


        ad.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                super.onAdOpened();
                listener.onAdOpened();

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                listener.onAdLoaded();
                AppLog.d(TAG_ADS, ">>>DoubleClick onAdLoaded: ");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                listener.onAdFailedToLoad();
                FLAG_AD_LOADED = false;
                AppLog.d(TAG_ADS, ">>>DoubleClick errorCode: " + errorCode);
            }
        });

        // The request is sent when either the size or the unit id is set; the constructor sets
        // both.
        if (ad.getAdSize() != null || ad.getAdUnitId() != null) {
            ad.loadAd(adRequest);
            FLAG_AD_LOADED = true;
        }

    }


    public boolean isAdLoaded() {

        if (FLAG_AD_LOADED) {
            return true;
        } else {
            return false;
        }
    }


    public void showAd() {

    }


    public interface BannerPushDetailsDoubleClickHandlerListener {

        public void onAdOpened();

        public void onAdLoaded();

        public void onAdFailedToLoad();
    }
}
