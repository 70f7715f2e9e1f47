// Stand-in for com.facebook.ads.MediaView of the Facebook Audience Network SDK, whose served
// build (5.1.0) crashes the main looper under Robolectric: a plain grey box where the native ad's
// media would be (declared in native_ad_layout_1).
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {

    public MediaView(Context context) {
        this(context, null);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
    }
}
