/*
 * Preloads an AdMob interstitial for one ad unit and records the outcome both in this object and
 * in app-wide state held by MainActivity and AppConstant. The constructor builds the ad request
 * once; preloadAdMobInterstitialAd issues it and attaches the callbacks, and showAd displays the
 * ad. A successful load sets the local flag, clears MainActivity's pause flag and increments its
 * load counter. A failure clears the flag, marks AdMob as failed in AppConstant and increments its
 * failure id. Leaving the app through the ad records a click and notifies the listener.
 */
package com.welravik.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.welravik.common.InterstitialAdOnOff;
import com.welravik.topmyanmarnews.MainActivity;
import com.welravik.utils.AppConstant;

/**
 * AdMob interstitial ads
 */
public class InterstitialAdAdMobHandler {

    private InterstitialAd ad;
    private AdRequest adRequest;
    /**
     * Defaults to false, so isAdLoaded stays false until onAdLoaded fires; a failure sets it back
     * to false.
     */
    private boolean FLAG_AD_LOADED;

    private InterstitialAdAdMobHandlerListener listener;


    private static String TAG_ADS = "TBDAdLib";
    Context context;


    private String adUnitId;
    private String adDisplayType;


    public InterstitialAdAdMobHandler(Context context, String ad_unique_id, String ad_display_type) {

        this.context = context;
        this.adUnitId = ad_unique_id;
        this.adDisplayType = ad_display_type;
        listener = null;
        ad = new InterstitialAd(context);
        // Built once here and reused by every preload call.
        adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("BFADC569CC82F96E1B845EAB450FC972")
                .build();

        ad.setAdUnitId(adUnitId);
    }


    public void setListener(InterstitialAdAdMobHandlerListener listener) {
        this.listener = listener;
    }


    /**
     * Call setListener first, because onAdLeftApplication calls the listener directly.
     */
    public void preloadAdMobInterstitialAd() {
        ad.loadAd(adRequest);
        ad.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                FLAG_AD_LOADED = true;
                MainActivity.topbdnewsAppIsOnPause = false; //make it false

                // Adds one per successful load; the other interstitial handlers increment this
                // same MainActivity field.
                MainActivity.getInstance().firstTimeInterstitialCalled = (MainActivity.getInstance().firstTimeInterstitialCalled + 1);

                Log.d(TAG_ADS, "admob onAdLoaded().....topbdnewsAppIsOnPause:" + MainActivity.topbdnewsAppIsOnPause);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                FLAG_AD_LOADED = false;
                MainActivity.getInstance().onInterstititalErrorUpdateCounter();

                // Nothing in this class resets this flag on a later success;
                // InterstitialAdRunnable reads it to decide whether to show AdMob.
                AppConstant.admobInterstitialAdLoadedFailed = true;
                AppConstant.admobInterstitialAdLoadedFailedCounterID++;
            }


            @Override
            public void onAdOpened() {
                Log.d(TAG_ADS, "OPEN : admob onAdOpened().....topbdnewsAppIsOnPause:" + MainActivity.topbdnewsAppIsOnPause);
            }


            @Override
            public void onAdClosed() {

                super.onAdClosed();
                // Closing the ad clears the pause flag and notifies MainActivity only while
                // interstitials are switched on.
                if (InterstitialAdOnOff.getAdOnOffStatus(context)) {
                    MainActivity.topbdnewsAppIsOnPause = false;
                    MainActivity.getInstance().onInterstititalErrorUpdateCounter();
                    Log.d(TAG_ADS, "admob ....onAdClosed().....topbdnewsAppIsOnPause:" + MainActivity.topbdnewsAppIsOnPause);
                }
            }


            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                // Marks the ad as clicked in InterstitialAdOnOff before telling the listener the
                // ad opened.
                InterstitialAdOnOff.setAdClicked(context);
                listener.onAdOpened();

            }
        });
    }


    public void showAd() {
        ad.show();
    }

    public boolean isAdLoaded() {

        if (FLAG_AD_LOADED) {
            return true;
        } else {
            return false;
        }
    }


    public interface InterstitialAdAdMobHandlerListener {
        public void onAdOpened();
    }


}
