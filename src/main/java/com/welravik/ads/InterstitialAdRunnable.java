/*
 * Runs one interstitial display attempt for a JSON ad description that names a network, a display
 * type and an ad id. It does nothing when the stored in-app purchase status is "Active" or when
 * interstitials are switched off. Otherwise it first shows MainActivity's loader view, or the
 * premium subscription screen on the counted turn. Two seconds later it shows that network's
 * interstitial, or hides the loader if that network's load has failed, and then resets
 * MainActivity's ad counter. The failure flags and counters it reads live in AppConstant and are
 * written by the network handlers.
 */
package com.welravik.ads;

import android.os.Handler;
import android.util.Log;

import com.welravik.common.InterstitialAdOnOff;
import com.welravik.common.PersistData;
import com.welravik.topmyanmarnews.MainActivity;
import com.welravik.utils.AppConstant;

import org.json.JSONObject;

/**
 * Responsible for showing the in-app interstitial ads
 */
public class InterstitialAdRunnable implements Runnable {
    /**
     * Fields are read with optString, so a missing key gives an empty string. That matches no
     * network branch, but the delayed task still runs and resets the ad counter.
     */
    private JSONObject adObj;
    private String adNetworkName;
    private String adDisplayType;
    private String adId;

    private static String TAG_ADS = "TBDAdLib";


    public InterstitialAdRunnable(JSONObject adObj) {
        this.adObj = adObj;
    }

    @Override
    public void run() {


        // A stored value of "Active" skips all ad work.
        if (PersistData.getStringData(MainActivity.getInstance(), AppConstant.IN_APP_PURCHASE_ACTIVE).equals("Active")) {

        } else {


            //to display interstitial ads
            if (InterstitialAdOnOff.getAdOnOffStatus(MainActivity.getInstance()) == true) {

                Log.d(TAG_ADS, "InterstitialAdRunnable run() called");

                adNetworkName = adObj.optString("ad_network_name");
                adDisplayType = adObj.optString("ad_display_type");
                adId = adObj.optString("ad_id");


                //hide show ad  PopUpLoaderView by network
                if (adNetworkName.equals("admob") || adNetworkName.equals("facebook") || adNetworkName.equals("appodeal") || adNetworkName.equals("double_click")) {

                    // True unless all three of Facebook, AdMob and Appodeal have failed; the
                    // DoubleClick flag is not checked. The showing counter is incremented only
                    // here, at most once per run.
                    if (!AppConstant.facebookInterstitialAdLoadedFailed || !AppConstant.admobInterstitialAdLoadedFailed || !AppConstant.appodealInterstitialAdLoadedFailed) {
                        AppConstant.interstitial_ad_showing_counter++;


                        //Subscription caller
                        if (AppConstant.interstitial_ad_showing_counter == AppConstant.subscription_counter) {
                            MainActivity.getInstance().showPremiumSubscription();
                        } else {

                            if (adNetworkName.equals("admob")) {
                                if (!AppConstant.admobInterstitialAdLoadedFailed) {
                                    MainActivity.getInstance().showInterstitialAdLoaderView();
                                }
                            } else if (adNetworkName.equals("facebook")) {
                                if (!AppConstant.facebookInterstitialAdLoadedFailed) {
                                    MainActivity.getInstance().showInterstitialAdLoaderView();
                                }
                            } else if (adNetworkName.equals("appodeal")) {
                                if (!AppConstant.appodealInterstitialAdLoadedFailed) {
                                    MainActivity.getInstance().showInterstitialAdLoaderView();
                                }
                            } else if (adNetworkName.equals("double_click")) {
                                MainActivity.getInstance().showInterstitialAdLoaderView();
                            }
                        }
                    }
                }


                // new Handler() binds to the calling thread's Looper, so run must execute on a
                // thread that has one, such as the main thread. The delayed task is posted whether
                // or not the loader was shown.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        //Subscription caller
                        if (AppConstant.interstitial_ad_showing_counter == AppConstant.subscription_counter) {
                            MainActivity.getInstance().onInterstititalErrorUpdateCounter();
                        } else {
                            Log.d(TAG_ADS, "InterstitialAdRunnable run() called After 1 sec: " + adNetworkName);

                            if (adNetworkName.equals("admob")) {

                                if (!AppConstant.admobInterstitialAdLoadedFailed) {
                                    MainActivity.getInstance().showInterstitialAdMobAd();

                                } else {
                                    MainActivity.getInstance().hideInterstitialAdLoaderView();
                                }

                            } else if (adNetworkName.equals("facebook")) {

                                if (!AppConstant.facebookInterstitialAdLoadedFailed) {
                                    MainActivity.getInstance().showInterstitialFacebookAd();
                                } else {
                                    MainActivity.getInstance().hideInterstitialAdLoaderView();
                                }
                            } else if (adNetworkName.equals("appodeal")) {

                                Log.d(TAG_ADS, "hideInterstitialAdLoaderView() adNetworkName called: " + AppConstant.appodealInterstitialAdLoadedFailed);
                                // Appodeal and DoubleClick are shown without checking their
                                // failure flags.
                                MainActivity.getInstance().showInterstitialAppoDeal();
                            } else if (adNetworkName.equals("double_click")) {
                                MainActivity.getInstance().showInterstitialDoubleClickAd();
                            }

                            // Runs after every non-subscription branch, including the hide-loader
                            // case and an unmatched network.
                            MainActivity.getInstance().resetAdCounterAfterAdShowinWebView();
                        }

                    }
                }, 2000L); //show 2 seconds after the ad loader view
            }
        }
    }
}
