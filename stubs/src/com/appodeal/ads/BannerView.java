// Stand-in for com.appodeal.ads.BannerView of the Appodeal SDK, which is not served: the view the
// activity layouts declare for Appodeal's banner (Appodeal.setBannerViewId). Appodeal.show(...,
// BANNER_VIEW) turns it into a plain grey placeholder; Appodeal.hide hides it.
package com.appodeal.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class BannerView extends TextView {

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    void showPlaceholder() {
        setText("Ad: Appodeal (stand-in)");
        setTextColor(Color.DKGRAY);
        setBackgroundColor(Color.LTGRAY);
        setMinHeight((int) (50 * getResources().getDisplayMetrics().density));
    }
}
