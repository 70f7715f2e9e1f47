// Stand-in for com.facebook.ads.AdView (Audience Network banner/rectangle) of the Facebook
// Audience Network SDK, whose served build (5.1.0) crashes the main looper under Robolectric.
// No ad is fetched. loadAd() is answered on the main looper: with a placement id the view turns
// into a plain grey placeholder of the ad height and onAdLoaded and onLoggingImpression follow,
// otherwise onError. The listener is read when the callback runs. A tap reports onAdClicked.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class AdView extends TextView implements Ad {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final AdSize adSize;
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
        setGravity(Gravity.CENTER);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = adListener;
                if (placementId == null || placementId.isEmpty()) {
                    // 1001 is also the SDK's no-fill code; here a missing or empty placement id is
                    // the only failure.
                    if (listener != null) listener.onError(AdView.this, new AdError(1001, "No fill"));
                    return;
                }
                showPlaceholder();
                if (listener != null) {
                    listener.onAdLoaded(AdView.this);
                    // Fired right after loading, whether or not the view is on screen, unlike the
                    // SDK.
                    listener.onLoggingImpression(AdView.this);
                }
            }
        });
    }

    private void showPlaceholder() {
        setText("Ad: Facebook (stand-in)");
        setTextColor(Color.DKGRAY);
        setBackgroundColor(Color.LTGRAY);
        setMinHeight((int) (adSize.getHeight() * getResources().getDisplayMetrics().density));
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adListener != null) adListener.onAdClicked(AdView.this);
            }
        });
    }
}
