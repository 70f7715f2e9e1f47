// Stand-in for Google Mobile Ads (play-services-ads), which is not served: the part shared by the
// stand-in AdView, NativeExpressAdView and doubleclick.PublisherAdView. No ad is fetched. A load
// is answered on the main looper: with an ad size and unit id the view turns into a plain grey
// placeholder of the ad size and onAdLoaded follows, otherwise onAdFailedToLoad. The listener is
// read when the callback runs, since callers may set it after loadAd. A tap reports onAdOpened.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The real class is a ViewGroup that holds the ad, but this stub is a TextView that shows its
 * label.
 */
public class BaseAdView extends TextView {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String networkLabel;
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    protected BaseAdView(Context context, String networkLabel) {
        super(context);
        this.networkLabel = networkLabel;
        setGravity(Gravity.CENTER);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Called by the typed loadAd(...) of the subclasses. */
    protected void requestAd() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = adListener;
                // A missing size or unit id fails through the listener here, whereas the real SDK
                // throws IllegalStateException from loadAd.
                if (adSize == null || adUnitId == null || adUnitId.isEmpty()) {
                    if (listener != null) listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                    return;
                }
                showPlaceholder();
                if (listener != null) listener.onAdLoaded();
            }
        });
    }

    private void showPlaceholder() {
        float density = getResources().getDisplayMetrics().density;
        setText("Ad: " + networkLabel + " (stand-in)");
        setTextColor(Color.DKGRAY);
        setBackgroundColor(Color.LTGRAY);
        setMinHeight((int) (adSize.getHeight() * density));
        if (adSize.getWidth() > 0) {
            setMinWidth((int) (adSize.getWidth() * density));
        } else if (getLayoutParams() != null) {
            ViewGroup.LayoutParams params = getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            setLayoutParams(params);
        }
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adListener != null) adListener.onAdOpened();
            }
        });
    }
}
