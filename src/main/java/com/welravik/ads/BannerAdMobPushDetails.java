/*
 * Wraps a smart-size Google Mobile Ads banner for PushDetailsActivity and reports its outcome
 * through that activity's shared fields. A successful load clears adsDataLoadedError. A failure
 * sets it, clears the loaded flag and increments adsDataLoadedErrorCount, then calls
 * onBannerErrorUpdateCounter only while the count stays under 5.
 */
package com.welravik.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.welravik.topmyanmarnews.PushDetailsActivity;

public class BannerAdMobPushDetails {

    private static String TAG_ADS = "TBDAdLib";

    private BannerAdAdMobHandlerListener listener = null;

    private String adDisplayType;

    public AdView ad;

    private boolean FLAG_AD_LOADED = false;

    public BannerAdMobPushDetails(Context context, String adUnitId, String adDisplayType) {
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
                .addTestDevice("9AFD15F5638280D2C021E6FC736EE096")
                .addTestDevice("4D6F774F21D4F35402ED970C444EC7F6")
                .addTestDevice("85C2A24D737679618C0583B89CA014A2")
                .addTestDevice("883A167FF0CEEBE473500C702D61A5FD")
                .build();

        // Size and unit id are both set by the constructor, so the request is normally sent here.
        if (ad.getAdSize() != null || ad.getAdUnitId() != null){
            ad.loadAd(adRequest);
            // Marks the request as sent; onAdFailedToLoad resets it, so isAdLoaded is true from
            // sending until a failure.
            FLAG_AD_LOADED = true;
        }

        ad.setAdListener(new AdListener() {

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // There is no null check here, so a listener must be set before the ad can be
                // opened.
                listener.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                PushDetailsActivity.getInstance().adsDataLoadedError = false;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

                FLAG_AD_LOADED = false;

                PushDetailsActivity.getInstance().adsDataLoadedError = true;
                PushDetailsActivity.getInstance().adsDataLoadedErrorCount = PushDetailsActivity.getInstance().adsDataLoadedErrorCount + 1;

                // The count is raised before this test, so failures 1 through 4 call
                // onBannerErrorUpdateCounter and the fifth and later do not; onAdLoaded clears
                // only the error flag, never the count.
                if (PushDetailsActivity.getInstance().adsDataLoadedErrorCount < 5){
                    PushDetailsActivity.getInstance().onBannerErrorUpdateCounter();
                }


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
