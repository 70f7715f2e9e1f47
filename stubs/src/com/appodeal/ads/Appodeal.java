// Stand-in for com.appodeal.ads.Appodeal of the Appodeal SDK, which is not served. No ad is
// fetched: the ad types passed to initialize() count as cached at once. Callbacks go to the main
// looper.
// - show(activity, BANNER_VIEW) turns the BannerView named by setBannerViewId into a placeholder
//   and posts onBannerLoaded(50, false) and onBannerShown(); hide(activity, BANNER...) hides it.
// - setInterstitialCallbacks(cb) posts cb.onInterstitialLoaded(false); isLoaded(INTERSTITIAL) is
//   true; show(activity, INTERSTITIAL) puts a plain placeholder over the activity and posts
//   onInterstitialShown(); tapping it is a click (onInterstitialClicked) and closes it, and every
//   close reports onInterstitialClosed() to the callbacks set then.
// - setNativeCallbacks(cb) posts cb.onNativeLoaded(); getNativeAds(n) gives n placeholder ads.
// Callbacks that are replaced or cleared before a posted callback runs do not receive it.
package com.appodeal.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import stubads.InterstitialPlaceholder;

public final class Appodeal {

    public static final int INTERSTITIAL = 3;
    public static final int BANNER = 4;
    public static final int BANNER_VIEW = 64;
    public static final int REWARDED_VIDEO = 128;
    public static final int MREC = 256;
    public static final int NATIVE = 512;

    private static int initializedTypes;
    private static int bannerViewId;
    private static BannerCallbacks bannerCallbacks;
    private static InterstitialCallbacks interstitialCallbacks;
    private static NativeCallbacks nativeCallbacks;

    private Appodeal() {
    }

    public static void disableLocationPermissionCheck() {
    }

    public static void disableWriteExternalStoragePermissionCheck() {
    }

    public static void setAutoCache(int adTypes, boolean autoCache) {
    }

    /**
     * Does nothing here, so readiness comes only from initialize, while the real SDK starts
     * loading the given ad types.
     */
    public static void cache(Activity activity, int adTypes) {
    }

    public static void setAutoCacheNativeIcons(boolean autoCache) {
    }

    public static void setAutoCacheNativeMedia(boolean autoCache) {
    }

    public static void initialize(Activity activity, String appKey, int adTypes) {
        initializedTypes |= adTypes;
    }

    public static void setBannerViewId(int viewId) {
        bannerViewId = viewId;
    }

    public static boolean isLoaded(int adTypes) {
        return (initializedTypes & adTypes) != 0;
    }

    /**
     * Only interstitial and banner types are shown; REWARDED_VIDEO, MREC and NATIVE give false
     * here even when isLoaded reports them after initialize, where the real SDK shows them.
     */
    public static boolean show(Activity activity, int adTypes) {
        if ((adTypes & INTERSTITIAL) != 0 && isLoaded(INTERSTITIAL)) {
            final InterstitialCallbacks callbacks = interstitialCallbacks;
            InterstitialPlaceholder.show(activity, "Appodeal", new Runnable() {
                @Override
                public void run() {
                    if (interstitialCallbacks != null) interstitialCallbacks.onInterstitialClicked();
                }
            }, new Runnable() {
                @Override
                public void run() {
                    if (interstitialCallbacks != null) interstitialCallbacks.onInterstitialClosed();
                }
            });
            post(new Runnable() {
                @Override
                public void run() {
                    if (callbacks == interstitialCallbacks && callbacks != null) callbacks.onInterstitialShown();
                }
            });
            return true;
        }
        if ((adTypes & (BANNER | BANNER_VIEW)) != 0 && isLoaded(BANNER)) {
            View view = activity.findViewById(bannerViewId);
            if (!(view instanceof BannerView)) {
                return false;
            }
            ((BannerView) view).showPlaceholder();
            view.setVisibility(View.VISIBLE);
            final BannerCallbacks callbacks = bannerCallbacks;
            post(new Runnable() {
                @Override
                public void run() {
                    if (callbacks == bannerCallbacks && callbacks != null) {
                        callbacks.onBannerLoaded(50, false);
                        callbacks.onBannerShown();
                    }
                }
            });
            return true;
        }
        return false;
    }

    public static void hide(Activity activity, int adTypes) {
        if ((adTypes & (BANNER | BANNER_VIEW)) != 0) {
            View view = activity.findViewById(bannerViewId);
            if (view instanceof BannerView) {
                view.setVisibility(View.GONE);
            }
        }
    }

    public static List<NativeAd> getNativeAds(int count) {
        List<NativeAd> ads = new ArrayList<>();
        if (isLoaded(NATIVE)) {
            for (int i = 0; i < count; i++) {
                ads.add(new NativeAd());
            }
        }
        return ads;
    }

    public static void setBannerCallbacks(BannerCallbacks callbacks) {
        bannerCallbacks = callbacks;
    }

    /**
     * The callbacks are dropped, and show never plays a rewarded video, so none of them fire here,
     * unlike the real SDK.
     */
    public static void setRewardedVideoCallbacks(RewardedVideoCallbacks callbacks) {
    }

    public static void setInterstitialCallbacks(final InterstitialCallbacks callbacks) {
        interstitialCallbacks = callbacks;
        if (callbacks != null && isLoaded(INTERSTITIAL)) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (callbacks == interstitialCallbacks) callbacks.onInterstitialLoaded(false);
                }
            });
        }
    }

    public static void setNativeCallbacks(final NativeCallbacks callbacks) {
        nativeCallbacks = callbacks;
        if (callbacks != null && isLoaded(NATIVE)) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (callbacks == nativeCallbacks) callbacks.onNativeLoaded();
                }
            });
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
