// Stand-in for com.appodeal.ads.BannerCallbacks of the Appodeal SDK, which is not served.
package com.appodeal.ads;

public interface BannerCallbacks {

    void onBannerLoaded(int height, boolean isPrecache);

    void onBannerFailedToLoad();

    void onBannerShown();

    void onBannerClicked();
}
