// Stand-in for com.facebook.ads.NativeAd of the Facebook Audience Network SDK, whose served build
// (5.1.0) crashes the main looper under Robolectric. loadAd() is answered on the main looper
// (onAdLoaded with a placement id, onError without one; the listener is read when the callback
// runs). The assets are fixed placeholder texts. registerViewForInteraction makes the given
// views report onAdClicked and logs an impression; unregisterView undoes the click wiring.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class NativeAd implements Ad {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private NativeAdListener adListener;
    private final List<View> registeredViews = new ArrayList<>();

    public NativeAd(Context context, String placementId) {
        // The context is not kept in this stub.
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                NativeAdListener listener = adListener;
                if (listener == null) return;
                if (placementId == null || placementId.isEmpty()) {
                    listener.onError(NativeAd.this, new AdError(1001, "No fill"));
                } else {
                    // onMediaDownloaded is never called in this stub.
                    listener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    public String getAdvertiserName() {
        return "Facebook native ad (stand-in)";
    }

    public String getAdBodyText() {
        return "Placeholder where an Audience Network native ad is shown.";
    }

    public String getAdSocialContext() {
        return "";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getAdCallToAction() {
        return "Learn more";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    /**
     * adView, mediaView and adIconView are ignored here, whereas the real SDK fills the media and
     * icon views. The impression is posted at once, not when the ad is seen on screen.
     */
    public void registerViewForInteraction(View adView, MediaView mediaView, AdIconView adIconView, List<View> clickableViews) {
        unregisterView();
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adListener != null) adListener.onAdClicked(NativeAd.this);
            }
        };
        for (View view : clickableViews) {
            view.setOnClickListener(onClick);
            registeredViews.add(view);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) adListener.onLoggingImpression(NativeAd.this);
            }
        });
    }

    public void unregisterView() {
        for (View view : registeredViews) {
            view.setOnClickListener(null);
        }
        registeredViews.clear();
    }
}
