/*
 * Wraps an AdMob native express view of medium-rectangle size for one ad unit and forwards its
 * open, load and failure events to a listener. The caller adds getAdView() to a layout, sets the
 * listener, then calls loadAdMobNativeAd. That method builds a new request, starts it and attaches
 * callbacks. isAdLoaded reports true only after onAdLoaded and false again after a failure.
 */
package com.welravik.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;

public class NativeBookmarkDetailsViewAdMobAd {

    private static String TAG_ADS = "TBDAdLibRec";

    private NativeAdMobAdListener listener;

    public NativeExpressAdView ad;

    AdRequest adRequest;


    /**
     * Unlike the banner handler, this is set only when onAdLoaded fires, not when the request is
     * issued.
     */
    private boolean FLAG_AD_LOADED = false;


    private String adDisplayType;


    public NativeBookmarkDetailsViewAdMobAd(Context con, String ad_unique_id, String ad_display_type) {
        listener = null;
        this.adDisplayType = ad_display_type;

        ad = new NativeExpressAdView(con);
        ad.setAdSize(AdSize.MEDIUM_RECTANGLE);
        ad.setAdUnitId(ad_unique_id);
    }


    public void setListener(NativeAdMobAdListener listener) {
        this.listener = listener;
    }

    public NativeExpressAdView getAdView() {
        return ad;
    }


    /**
     * Each call builds a new request and replaces the view's ad listener. setListener must come
     * first, because the open, load and failure callbacks all call it directly.
     */
    public void loadAdMobNativeAd() {
        adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("9AFD15F5638280D2C021E6FC736EE096")
                .addTestDevice("4D6F774F21D4F35402ED970C444EC7F6")
                .addTestDevice("85C2A24D737679618C0583B89CA014A2")
                .addTestDevice("883A167FF0CEEBE473500C702D61A5FD")
                .addTestDevice("1A1458ED3E5866268C2F6BF42A29EDF3")
                .build();


        // The request is sent when either the size or the unit id is set; the constructor sets
        // both.
        if (ad.getAdSize() != null || ad.getAdUnitId() != null) {
            ad.loadAd(adRequest);
        }

        ad.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                super.onAdOpened();
                listener.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                FLAG_AD_LOADED = true;
                listener.onAdLoaded();
            }

            // Leaving the app is not forwarded, because the listener interface has no matching
            // method.
            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                FLAG_AD_LOADED = false;

                // Passes the SDK's error code through unchanged.
                listener.onAdFailedToLoad(errorCode);


            }
        });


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


    public interface NativeAdMobAdListener {
        public void onAdOpened();

        public void onAdLoaded();

        public void onAdFailedToLoad(int errorCode);
    }


}
