// Stand-in for com.facebook.ads.AdIconView of the Facebook Audience Network SDK, whose served
// build (5.1.0) crashes the main looper under Robolectric: a plain grey box where the native ad's
// icon would be (declared in native_ad_layout_1).
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdIconView extends View {

    public AdIconView(Context context) {
        this(context, null);
    }

    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.GRAY);
    }
}
