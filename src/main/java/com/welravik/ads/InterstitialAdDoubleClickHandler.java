/*
 * Preloads a DoubleClick interstitial for one ad unit and mirrors the AdMob interstitial flow
 * against the same shared state in MainActivity and AppConstant. The constructor builds one
 * publisher request and sets the unit id. preloadDoubleClickInterstitialAd issues the request and
 * attaches callbacks, and showAd displays the ad. A load sets the local flag, clears
 * MainActivity's pause flag and increments its load counter. A failure clears the flag, notifies
 * MainActivity, and records the DoubleClick failure flag and id in AppConstant. A click that
 * leaves the app records the click and calls the listener.
 */
package com.welravik.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.welravik.common.AppLog;
import com.welravik.common.InterstitialAdOnOff;
import com.welravik.topmyanmarnews.MainActivity;
import com.welravik.utils.AppConstant;

/**
 * DoubleClick interstitial ads
 */
public class InterstitialAdDoubleClickHandler {

    private PublisherInterstitialAd ad;
    private PublisherAdRequest adRequest;
    /**
     * False until onAdLoaded; cleared again in onAdFailedToLoad.
     */
    private boolean FLAG_AD_LOADED;

    private InterstitialAdDoubleClickHandlerListener listener;


    private static String TAG_ADS = "DoubleClickInt";
    Context context;


    private String adUnitId;
    private String adDisplayType;


    public InterstitialAdDoubleClickHandler(Context context, String ad_unique_id, String ad_display_type) {

        this.context = context;
        this.adUnitId = ad_unique_id;
        this.adDisplayType = ad_display_type;
        listener = null;
        ad = new PublisherInterstitialAd(context);
        // The single request reused by every preload call.
        adRequest = new PublisherAdRequest.Builder()
                .addTestDevice("BFADC569CC82F96E1B845EAB450FC972")
                .build();


        ad.setAdUnitId(ad_unique_id);

        // Logs MainActivity's static pause flag at construction time.
        AppLog.d(TAG_ADS, "InterstitialAdDoubleClickHandler:" + MainActivity.topbdnewsAppIsOnPause);

    }


    public void setListener(InterstitialAdDoubleClickHandlerListener listener) {
        this.listener = listener;
    }


    /**
     * setListener must be called before this, because onAdLeftApplication calls the listener
     * without checking it.
     */
    public void preloadDoubleClickInterstitialAd() {

        ad.loadAd(adRequest);
        ad.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                FLAG_AD_LOADED = true;
                MainActivity.topbdnewsAppIsOnPause = false; //make it false

                // Increments the same load counter that the AdMob and Facebook handlers increment.
                MainActivity.getInstance().firstTimeInterstitialCalled = (MainActivity.getInstance().firstTimeInterstitialCalled + 1);

                AppLog.d(TAG_ADS, "DoubleClick onAdLoaded().....topbdnewsAppIsOnPause:" + MainActivity.topbdnewsAppIsOnPause);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                FLAG_AD_LOADED = false;
                MainActivity.getInstance().onInterstititalErrorUpdateCounter();

                // InterstitialAdRunnable shows DoubleClick without reading this flag, so it only
                // records that a failure occurred.
                AppConstant.doubleclickInterstitialAdLoadedFailed = true;
                AppConstant.doubleclickInterstitialAdLoadedFailedCounterID++;

                AppLog.d(TAG_ADS, "DoubleClick onAdFailedToLoad().....errorCode:" + errorCode);
            }


            @Override
            public void onAdOpened() {
                AppLog.d(TAG_ADS, "OPEN : DoubleClick onAdOpened().....topbdnewsAppIsOnPause:" + MainActivity.topbdnewsAppIsOnPause);
            }


            @Override
            public void onAdClosed() {

                super.onAdClosed();
                // Only while interstitials are on does closing the ad clear the pause flag and
                // update MainActivity's counter.
                if (InterstitialAdOnOff.getAdOnOffStatus(context)) {
                    MainActivity.topbdnewsAppIsOnPause = false;
                    MainActivity.getInstance().onInterstititalErrorUpdateCounter();
                    AppLog.d(TAG_ADS, "DoubleClick ....onAdClosed().....:" + MainActivity.topbdnewsAppIsOnPause);
                }
            }


            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                // Records the click in InterstitialAdOnOff, then tells the listener.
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


    public interface InterstitialAdDoubleClickHandlerListener {
        public void onAdOpened();
    }


}
