/*
 * Reacts to Appodeal banner events by changing state held elsewhere. A load increments
 * MainActivity's firstTimeBannerCalled counter. A failure sets the AppConstant banner-failure
 * flag, bumps its counter and asks MainActivity to hide the banner. A click sends a tracking event
 * built from the held activity's string resources; shown events do nothing.
 */
package com.welravik.topmyanmarnews;

import android.app.Activity;

import com.appodeal.ads.BannerCallbacks;
import com.welravik.utils.AppConstant;
import com.welravik.utils.WelravikApplication;

/*
 * Handles the Appodeal ads network BannerCallbacks.
 */

class AppodealBannerCallbacks implements BannerCallbacks{
    private final Activity mActivity;

    AppodealBannerCallbacks(Activity activity){
        mActivity=activity;
    }

    @Override
    public void onBannerLoaded(int height, boolean isPrecache) {
        MainActivity.getInstance().firstTimeBannerCalled++;
    }

    @Override
    public void onBannerFailedToLoad() {
        AppConstant.appodealBannerAdLoadedFailed=true;
        AppConstant.appodelaBannerAdLoadedFailedCounterID++;
        // MainActivity.getInstance() must return a live activity when a failure arrives, because
        // the hide call goes straight through it.
        MainActivity.getInstance().hideBannerAppodeal();

    }

    @Override
    public void onBannerShown() {
    }

    @Override
    public void onBannerClicked() {
        WelravikApplication.getInstance().trackEvent(mActivity.getString(R.string.category_appodeal_banner_ad),mActivity.getString(R.string.action_ad_clicked),mActivity.getString(R.string.label_appodeal_banner_ad),1l);

    }
}
