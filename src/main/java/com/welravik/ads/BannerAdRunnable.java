/*
 * Reads the network name from an ad configuration JSON object and asks MainActivity to show the
 * banner for that network.
 */
package com.welravik.ads;

import com.welravik.topmyanmarnews.MainActivity;

import org.json.JSONObject;

public class BannerAdRunnable implements Runnable {

    private JSONObject adObj;
    private String adNetworkName;
    private String adType;
    private String adId;

    private static String TAG_ADS = "TBDAdLib";

    public BannerAdRunnable(JSONObject adObj) {
        this.adObj = adObj;
    }

    @Override
    public void run() {

        // optString gives a default instead of throwing when a key is missing, so an absent or
        // unrecognised name matches no branch and nothing is shown.
        adNetworkName = this.adObj.optString("ad_network_name");
        adType = this.adObj.optString("ad_type");
        adId = this.adObj.optString("ad_id");

        if (adNetworkName.equals("admob")) {
            MainActivity.getInstance().showBannerAdMob();
        } else if (adNetworkName.equals("facebook")) {
            MainActivity.getInstance().showBannerFacebook();
        } else if (adNetworkName.equals("flurry")) {
            MainActivity.getInstance().showBannerFlurry();
        }

    }
}
