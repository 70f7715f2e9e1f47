// Stand-in for com.appodeal.ads.NativeCallbacks of the Appodeal SDK, which is not served.
package com.appodeal.ads;

public interface NativeCallbacks {

    void onNativeLoaded();

    void onNativeFailedToLoad();

    void onNativeShown(NativeAd nativeAd);

    void onNativeClicked(NativeAd nativeAd);
}
