/*
 * Preloads a Facebook Audience Network interstitial for one placement id and reflects its events
 * into shared app state. The constructor registers a test device and creates the ad;
 * preloadFacebookInterstitialAd starts the load and attaches callbacks, and showAd displays it. A
 * load sets the local flag, clears MainActivity's pause flag and counts the load. An error clears
 * the flag, notifies MainActivity and marks Facebook as failed in AppConstant. Dismissal, while
 * interstitials are on, clears the pause flag and notifies MainActivity. A click records itself
 * and calls the listener.
 */
package com.welravik.ads;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.welravik.common.InterstitialAdOnOff;
import com.welravik.topmyanmarnews.MainActivity;
import com.welravik.utils.AppConstant;

public class InterstitialFacebookHandler {
    private InterstitialAd ad;
    private boolean FLAG_AD_LOADED;
    private Context context;

    private InterstitialFacebookHandlerListener listener;

    private static String TAG_ADS = "TBDAdLib";

    private String adUnitId;
    private String adDisplayType;


    public InterstitialFacebookHandler(Context context, String ad_unique_id, String ad_display_type) {

        this.context = context;
        this.adUnitId = ad_unique_id;
        this.adDisplayType = ad_display_type;
        listener = null;

        // AdSettings holds static settings, so this registration applies to every Facebook ad in
        // the process, not only this one.
        AdSettings.addTestDevice("99dd86f0b325e13706431e7cc14744b0");

        ad = new InterstitialAd(this.context, this.adUnitId);
    }

    public void setListener(InterstitialFacebookHandlerListener listener) {
        this.listener = listener;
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


    /**
     * setListener must come first, because onAdClicked calls the listener directly.
     */
    public void preloadFacebookInterstitialAd() {
        ad.loadAd();

        ad.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.d(TAG_ADS, "Facebook show");
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                if (InterstitialAdOnOff.getAdOnOffStatus(context)) {
                    MainActivity.topbdnewsAppIsOnPause = false;
                    MainActivity.getInstance().onInterstititalErrorUpdateCounter();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.d(TAG_ADS, "Facebook onError: " + adError.getErrorCode() + " Message:" + adError.getErrorMessage());
                // Called on every error, so MainActivity's counter update runs on failure as well
                // as on dismissal.
                MainActivity.getInstance().onInterstititalErrorUpdateCounter();
                FLAG_AD_LOADED = false;

                // InterstitialAdRunnable reads this to skip Facebook; nothing in this class clears
                // it.
                AppConstant.facebookInterstitialAdLoadedFailed = true;
                AppConstant.facebookInterstitialAdLoadedFailedCounterID++;

                Log.d(TAG_ADS, "FB adError");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                Log.d(TAG_ADS, "Facebook onAdLoaded");

                FLAG_AD_LOADED = true;
                MainActivity.topbdnewsAppIsOnPause = false; //make it false
                // Increments the same MainActivity load counter as the AdMob and DoubleClick
                // handlers.
                MainActivity.getInstance().firstTimeInterstitialCalled = (MainActivity.getInstance().firstTimeInterstitialCalled + 1);
            }

            @Override
            public void onAdClicked(Ad ad) {

                Log.d(TAG_ADS, "Facebook clicked");
                InterstitialAdOnOff.setAdClicked(context);
                listener.onAdOpened();


                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

    }


    public interface InterstitialFacebookHandlerListener {
        public void onAdOpened();
    }

}
