/*
 * Wraps one smart-banner-size Google Mobile Ads AdView for a given ad unit. loadAdMobBannerAd
 * builds the request, starts loading, bumps MainActivity's banner counter and attaches callbacks.
 * A successful load increments MainActivity.firstTimeBannerCalled. A failure clears the loaded
 * flag, records the failure in AppConstant and asks MainActivity to hide the banner.
 */
package com.welravik.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.welravik.topmyanmarnews.MainActivity;
import com.welravik.utils.AppConstant;

public class BannerAdMobHandler {

    private static String TAG_ADS = "TBDAdLib";

    private BannerAdAdMobHandlerListener listener = null;

    private String adDisplayType;

    public AdView ad;

    private boolean FLAG_AD_LOADED = false;

    public BannerAdMobHandler(Context context, String adUnitId, String adDisplayType) {
        this.adDisplayType = adDisplayType;
        ad  = new AdView(context);
        ad.setAdSize(AdSize.SMART_BANNER);
        ad.setAdUnitId(adUnitId);
    }

    public void setListener(BannerAdAdMobHandlerListener listener) {
        this.listener = listener;
    }

    public AdView getAdView(){
        return ad;
    }

    AdRequest adRequest;

    public void loadAdMobBannerAd() {

        adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("d99d7bfd3e33578cc4d0d228947e3372")
                .build();

        // The constructor sets both size and unit id, so after normal construction this holds and
        // the request is sent.
        if (ad.getAdSize() != null || ad.getAdUnitId() != null){
            ad.loadAd(adRequest);
            // Set when the request is sent, not when an ad arrives; onAdFailedToLoad clears it
            // again, so isAdLoaded means requested and not yet failed.
            FLAG_AD_LOADED = true;
        }

        // Runs on every call, whether or not the ad later loads.
        MainActivity.getInstance().onBannerSuccessUpdateCounter();

        ad.setAdListener(new AdListener() {

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // Called without a null check, so setListener must have run before the user opens
                // the ad.
                listener.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                MainActivity.getInstance().firstTimeBannerCalled = MainActivity.getInstance().firstTimeBannerCalled + 1;
                Log.d(TAG_ADS, ">>>Admob onAdLoaded: ");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

                FLAG_AD_LOADED = false;

                AppConstant.admobBannerAdLoadedFailed = true;
                AppConstant.admobBannerAdLoadedFailedCounterID++;
                MainActivity.getInstance().hideBannerAdMob();

                Log.d(TAG_ADS, ">>>Admob errorCode: ");

            }
        });
    }

    public interface BannerAdAdMobHandlerListener {
        public void onAdOpened();
    }

    public boolean isAdLoaded() {

        if (FLAG_AD_LOADED){
            return true;
        }

        return false;
    }

    public void showAd() {


    }
}
