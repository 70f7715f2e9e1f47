/*
 * Wraps one standard-size Google Ad Manager PublisherAdView for a given ad unit and forwards its
 * callbacks to a BannerDoubleClickHandlerListener. loadDoubleClickBannerAd builds the request,
 * bumps MainActivity's banner counter, attaches the callbacks and only then starts loading. A load
 * increments MainActivity.firstTimeBannerCalled. A failure clears the loaded flag, records it in
 * AppConstant's DoubleClick fields and calls MainActivity.hideBannerAdMob.
 */
package com.welravik.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.welravik.common.AppLog;
import com.welravik.topmyanmarnews.MainActivity;
import com.welravik.utils.AppConstant;

public class BannerDoubleClickHandler {

    private static String TAG_ADS = "BannerDoubleClick";

    private BannerDoubleClickHandlerListener listener = null;

    public PublisherAdView ad;

    private boolean FLAG_AD_LOADED = false;

    public BannerDoubleClickHandler(Context context, String adUnitId) {
        ad = new PublisherAdView(context);
        ad.setAdSizes(AdSize.BANNER);
        ad.setAdUnitId(adUnitId);

        AppLog.d(TAG_ADS, ">>>DoubleClick adUnitId: " + adUnitId);

    }

    public void setListener(BannerDoubleClickHandlerListener listener) {
        this.listener = listener;
    }

    public PublisherAdView getAdView(){
        return ad;
    }

    private PublisherAdRequest adRequest;

    public void loadDoubleClickBannerAd() {

        adRequest = new PublisherAdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("6FCCED10830531B42BE1827E8980BB08")
                .build();

        // Counted before the request is even sent, on every call and regardless of outcome.
        MainActivity.getInstance().onBannerSuccessUpdateCounter();


        // Callbacks are attached before loadAd below, so they are in place when the request
        // starts.
        ad.setAdListener(new AdListener() {

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                listener.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                // The listener is called without a null check, so setListener must run before
                // loadDoubleClickBannerAd.
                listener.onAdLoaded();

                MainActivity.getInstance().firstTimeBannerCalled = MainActivity.getInstance().firstTimeBannerCalled + 1;
                AppLog.d(TAG_ADS, ">>>DoubleClick onAdLoaded: ");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

                // The listener hears about the failure before the shared flags and counter change.
                listener.onAdFailedToLoad();

                FLAG_AD_LOADED = false;

                AppConstant.doubleClickBannerAdLoadedFailed = true;
                AppConstant.doubleClickBannerAdLoadedFailedCounterID++;
                MainActivity.getInstance().hideBannerAdMob();

                AppLog.d(TAG_ADS, ">>>DoubleClick errorCode: " + errorCode);

            }
        });

        // Size and unit id come from the constructor, so this normally holds; the flag then marks
        // the request as sent, and onAdFailedToLoad resets it.
        if (ad.getAdSize() != null || ad.getAdUnitId() != null){
            ad.loadAd(adRequest);
            FLAG_AD_LOADED = true;
        }
    }

    /**
     * Each method is invoked from the matching SDK callback without a null check, so an
     * implementation must be set and must handle all three.
     */
    public interface BannerDoubleClickHandlerListener {
        public void onAdOpened();
        public void onAdLoaded();
        public void onAdFailedToLoad();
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
