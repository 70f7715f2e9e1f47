// Stand-in for com.appodeal.ads.native_ad.views.NativeAdViewContentStream of the Appodeal SDK,
// which is not served: the view the list and detail layouts declare for an Appodeal native ad.
// setNativeAd turns it into a plain grey placeholder.
package com.appodeal.ads.native_ad.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.appodeal.ads.NativeAd;

public class NativeAdViewContentStream extends TextView {

    public NativeAdViewContentStream(Context context) {
        this(context, null);
    }

    public NativeAdViewContentStream(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /**
     * The nativeAd argument is ignored; Appodeal's view lays out the given ad's own content.
     */
    public void setNativeAd(NativeAd nativeAd) {
        setText("Ad: Appodeal native (stand-in)");
        setTextColor(Color.DKGRAY);
        setBackgroundColor(Color.LTGRAY);
        setMinHeight((int) (250 * getResources().getDisplayMetrics().density));
    }
}
