/*
 * Builds an AdMob AdView at medium rectangle size for the list view, for one unit id.
 * loadAdMobBannerAd builds a request with a fixed list of test device ids and sends it. The SDK's
 * open, load and failure events are then forwarded to the single listener set through setListener.
 * The caller places getAdView() in its layout. No load result is kept on the instance.
 */
package com.welravik.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Wraps one AdMob banner view at medium rectangle size. The caller places getAdView() in
 * its layout.
 */
public class RectangleListViewAdMobAd {

    private static String TAG_ADS = "TBDAdLibRec";

    private RectangleListViewAdMobAdListener listener;

    public AdView ad;

    /**
     * Package-private. Each loadAdMobBannerAd call overwrites it with a fresh request.
     */
    AdRequest adRequest;


    private String adDisplayType;


    public RectangleListViewAdMobAd(Context con, String ad_unique_id, String ad_display_type) {
        listener = null;
        this.adDisplayType = ad_display_type;

        ad = new AdView(con);
        // The size and unit id are set before the first loadAd, because the view needs both for a
        // request.
        ad.setAdSize(AdSize.MEDIUM_RECTANGLE);
        ad.setAdUnitId(ad_unique_id);
    }


    /**
     * Set this before loading. The open, load and failure callbacks all call it without a null
     * check.
     */
    public void setListener(RectangleListViewAdMobAdListener listener) {
        this.listener = listener;
    }

    public AdView getAdView() {
        return ad;
    }


    /**
     * Each call sends a new request and then installs a new SDK listener. That listener reads the
     * listener field when an event arrives.
     */
    public void loadAdMobBannerAd() {
        adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("9AFD15F5638280D2C021E6FC736EE096")
                .addTestDevice("4D6F774F21D4F35402ED970C444EC7F6")
                .addTestDevice("85C2A24D737679618C0583B89CA014A2")
                .addTestDevice("883A167FF0CEEBE473500C702D61A5FD")
                .addTestDevice("1A1458ED3E5866268C2F6BF42A29EDF3")
                .build();


        // Either a non-null size or a non-null unit id is enough to load. Both are set in the
        // constructor, so the load is skipped only when the view returns null for both.
        if (ad.getAdSize() != null || ad.getAdUnitId() != null) {
            // The request is sent before the listener below is attached.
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
                listener.onAdLoaded();
            }

            // This event stops here, because the listener interface has no method for leaving the
            // application.
            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

                // The AdMob error code is passed to the caller unchanged.
                listener.onAdFailedToLoad(errorCode);


            }
        });


    }


    /**
     * The caller implements these methods. The failure code is the SDK's integer error code,
     * passed on unchanged.
     */
    public interface RectangleListViewAdMobAdListener {
        public void onAdOpened();

        public void onAdLoaded();

        public void onAdFailedToLoad(int errorCode);
    }


}
