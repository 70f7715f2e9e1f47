// Stand-in for com.facebook.ads.AdChoicesView of the Facebook Audience Network SDK, whose served
// build (5.1.0) crashes the main looper under Robolectric: a small "AdChoices" label.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdChoicesView extends TextView {

    /**
     * Ignores both arguments, and a tap does nothing, unlike the SDK's AdChoices link.
     */
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
        setText("AdChoices");
        setTextSize(10);
    }
}
