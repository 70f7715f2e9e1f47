// Stand-in for com.google.android.gms.ads.InterstitialAd (AdMob interstitial) of Google Mobile
// Ads (play-services-ads), which is not served. A load is answered on the main looper (loaded
// with a unit id, failed without one); show() on a loaded ad puts a plain placeholder over the
// activity and posts onAdOpened. Tapping it is a click (onAdLeftApplication) and closes it; every
// close reports onAdClosed. The listener is read when each callback runs.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import stubads.InterstitialPlaceholder;

public final class InterstitialAd {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Any non-empty unit id fills, with no request made. A missing unit id fails
                // through the listener here, whereas the real SDK throws IllegalStateException
                // from loadAd.
                loaded = adUnitId != null && !adUnitId.isEmpty();
                if (adListener == null) return;
                if (loaded) {
                    adListener.onAdLoaded();
                } else {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                }
            }
        });
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        InterstitialPlaceholder.show(context, "AdMob", new Runnable() {
            @Override
            public void run() {
                if (adListener != null) adListener.onAdLeftApplication();
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (adListener != null) adListener.onAdClosed();
            }
        });
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) adListener.onAdOpened();
            }
        });
    }
}
