/*
 * Wraps one Audience Network banner view of 50 dp height for a placement id and reports its
 * outcome to MainActivity and AppConstant. Loading attaches the callbacks first, then sends the
 * request, bumps MainActivity's banner counter and sets the loaded flag. An error hides the
 * Facebook banner and records the failure in AppConstant.
 */
package com.welravik.ads;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.welravik.topmyanmarnews.MainActivity;
import com.welravik.utils.AppConstant;

public class BannerFacebookHandler {

    private BannerFacebookHandlerListener listener;

    private String adDisplayType;

    public AdView ad;

    private boolean FLAG_AD_LOADED = false;

    public BannerFacebookHandler(Context context, String placementID, String adDisplayType) {
        this.ad  = new AdView(context, placementID, AdSize.BANNER_HEIGHT_50);
        this.adDisplayType = adDisplayType;

        // This is a static settings call, so the test-device registration is not tied to this
        // view.
        AdSettings.addTestDevice("99dd86f0b325e13706431e7cc14744b0");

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

                MainActivity.getInstance().hideBannerFacebook();
                AppConstant.facebookBannerAdLoadedFailed = true;
                AppConstant.facebookBannerAdLoadedFailedCounterID++;
            }

            @Override
            public void onAdLoaded(Ad ad) {

                MainActivity.getInstance().firstTimeBannerCalled = MainActivity.getInstance().firstTimeBannerCalled + 1;
            }

            @Override
            public void onAdClicked(Ad ad) {
                // A click is reported to the listener as onAdOpened, without a null check.
                listener.onAdOpened();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        // The constructor always creates ad, so this normally holds. The flag marks only that a
        // request was sent, since onError in this class leaves it set.
        if (ad != null){
            ad.loadAd();
            MainActivity.getInstance().onBannerSuccessUpdateCounter();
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
