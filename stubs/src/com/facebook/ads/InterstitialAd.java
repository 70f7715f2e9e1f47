// Stand-in for com.facebook.ads.InterstitialAd of the Facebook Audience Network SDK, whose served
// build (5.1.0) crashes the main looper under Robolectric. loadAd() is answered on the main looper
// (loaded with a placement id, onError without one); show() on a loaded ad puts a plain placeholder
// over the activity and posts onInterstitialDisplayed. Tapping it is a click (onAdClicked) and
// closes it; every close reports onInterstitialDismissed. The listener is read when each callback
// runs.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import stubads.InterstitialPlaceholder;

public class InterstitialAd implements Ad {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String placementId;
    private InterstitialAdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Any non-empty placement id fills here and no network request is made, while the
                // real SDK fetches an ad and can fail for other reasons.
                loaded = placementId != null && !placementId.isEmpty();
                if (adListener == null) return;
                if (loaded) {
                    adListener.onAdLoaded(InterstitialAd.this);
                } else {
                    adListener.onError(InterstitialAd.this, new AdError(1001, "No fill"));
                }
            }
        });
    }

    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        InterstitialPlaceholder.show(context, "Facebook", new Runnable() {
            @Override
            public void run() {
                if (adListener != null) adListener.onAdClicked(InterstitialAd.this);
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (adListener != null) adListener.onInterstitialDismissed(InterstitialAd.this);
            }
        });
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) adListener.onInterstitialDisplayed(InterstitialAd.this);
            }
        });
        return true;
    }
}
