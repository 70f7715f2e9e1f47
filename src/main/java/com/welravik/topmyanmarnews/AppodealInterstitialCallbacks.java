/*
 * Reacts to Appodeal interstitial events. Load and failure only change state when
 * AppConstant.currentAdNetwork is "appodeal"; otherwise they just log. A load clears
 * MainActivity's static pause flag and bumps its interstitial counter. A failure runs
 * MainActivity's error-counter update and sets the AppConstant failure flag and counter. A click
 * is recorded through InterstitialAdOnOff and tracked. A close runs the same error-counter update
 * only when InterstitialAdOnOff reports the status as on.
 */
package com.welravik.topmyanmarnews;

import android.app.Activity;
import android.util.Log;

import com.appodeal.ads.InterstitialCallbacks;
import com.welravik.common.InterstitialAdOnOff;
import com.welravik.utils.AppConstant;
import com.welravik.utils.WelravikApplication;

/*
 * Handles the Appodeal ads network InterstitialCallbacks.
 */

class AppodealInterstitialCallbacks implements InterstitialCallbacks {

    private final Activity mActivity;
    /**
     * Same tag string SplashActivity logs under, so one logcat filter shows both.
     */
    private String TAG_ADS="TBDAdLib";

    AppodealInterstitialCallbacks(Activity activity ){
        mActivity=activity;
    }

    @Override
    public void onInterstitialLoaded(boolean isPrecache) {


        // equals is called on currentAdNetwork, so that field must be non-null whenever Appodeal
        // reports a load or a failure.
        if(AppConstant.currentAdNetwork.equals("appodeal")) {
            MainActivity.topbdnewsAppIsOnPause=false;
            MainActivity.getInstance().firstTimeInterstitialCalled++;
            Log.d(TAG_ADS, "AppodealInterstitialCallbacks..........  onInterstitialLoaded called");

        }else{
            Log.d(TAG_ADS, "NOt ....AppodealInterstitialCallbacks..........  onInterstitialLoaded called");

        }

    }

    @Override
    public void onInterstitialFailedToLoad() {
        if(AppConstant.currentAdNetwork.equals("appodeal")) {
            // The counter update runs before the failure flag and counter are set, so it sees the
            // values from before this failure.
            MainActivity.getInstance().onInterstititalErrorUpdateCounter();
            AppConstant.appodealInterstitialAdLoadedFailed=true;
            AppConstant.appodelaInterstitialAdLoadedFailedCounterID++;
            Log.d(TAG_ADS, "AppodealInterstitialCallbacks..........  onInterstitialFailedToLoad() called");
        }else{
            Log.d(TAG_ADS, "Not ....AppodealInterstitialCallbacks..........  onInterstitialFailedToLoad() called");

        }

    }

    @Override
    public void onInterstitialShown() {
        Log.d(TAG_ADS, "OPEN : appodeal onAdOpened().....topbdnewsAppIsOnPause:"+MainActivity.topbdnewsAppIsOnPause );
    }

    @Override
    public void onInterstitialClicked() {
        InterstitialAdOnOff.setAdClicked(mActivity);
        WelravikApplication.getInstance().trackEvent(mActivity.getString(R.string.category_appodeal_interstitial_ad),mActivity.getString(R.string.action_ad_clicked),mActivity.getString(R.string.label_adtoapp_interstitial_ad),1l);

    }

    @Override
    public void onInterstitialClosed() {
        // Only an "on" status clears the pause flag and reruns the error-counter update; the log
        // below runs either way.
        if(InterstitialAdOnOff.getAdOnOffStatus(mActivity)){
            MainActivity.topbdnewsAppIsOnPause=false;
            MainActivity.getInstance().onInterstititalErrorUpdateCounter();
        }

        Log.d(TAG_ADS, "AppodealInterstitialCallbacks..........  onInterstitialClosed() called");
    }
}
