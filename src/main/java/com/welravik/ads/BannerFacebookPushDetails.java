/*
 * Wraps a 50 dp Audience Network banner for PushDetailsActivity and reports results through that
 * activity's shared fields. Success clears adsDataLoadedError. An error logs the message, clears
 * the loaded flag, sets adsDataLoadedError and increments adsDataLoadedErrorCount, calling
 * onBannerErrorUpdateCounter only while the count stays below 5.
 */
package com.welravik.ads;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.welravik.topmyanmarnews.PushDetailsActivity;

public class BannerFacebookPushDetails {

    private static String TAG_ADS = "TBDAdLib";

    private BannerFacebookHandlerListener listener;

    private String adDisplayType;

    public AdView ad;

    private boolean FLAG_AD_LOADED = false;

    public BannerFacebookPushDetails(Context context, String placementID, String adDisplayType) {
        this.ad  = new AdView(context, placementID, AdSize.BANNER_HEIGHT_50);
        this.adDisplayType = adDisplayType;

        // This is a static settings call, so the test-device registration is not tied to this
        // view.
        AdSettings.addTestDevice("4afb840fd22c398431192664a7de18a5");
    }

    public void setListener(BannerFacebookHandlerListener listener) {
        this.listener = listener;
    }

    public AdView getAdView(){
        return this.ad;
    }

    public void loadFacebookBannerAd() {

        ad.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {

                Log.d(TAG_ADS, ">>> BannerFacebookHandler->onError errorCode: " + error.getErrorMessage());
                FLAG_AD_LOADED = false;

                PushDetailsActivity.getInstance().adsDataLoadedError = true;
                PushDetailsActivity.getInstance().adsDataLoadedErrorCount = PushDetailsActivity.getInstance().adsDataLoadedErrorCount + 1;

                // The count rises before the check, so errors 1 to 4 trigger
                // onBannerErrorUpdateCounter and the fifth and later do not; a later success
                // clears only the error flag, not the count.
                if (PushDetailsActivity.getInstance().adsDataLoadedErrorCount < 5){
                    PushDetailsActivity.getInstance().onBannerErrorUpdateCounter();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG_ADS, "FB onAdLoaded() : ");
                PushDetailsActivity.getInstance().adsDataLoadedError = false;
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Clicks reach the listener as onAdOpened with no null check, so setListener must
                // run first.
                listener.onAdOpened();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        if (ad != null){
            ad.loadAd();
            // This becomes true when the request is sent and is cleared again by onError.
            FLAG_AD_LOADED = true;
        }
    }

    public interface BannerFacebookHandlerListener {
        public void onAdOpened();
    }

    public boolean isAdLoaded() {

        if (FLAG_AD_LOADED){
            return true;
        }

        return false;
    }

}
