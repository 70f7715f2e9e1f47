/*
 * FIT_CENTER scales the icon to fit inside the view without cropping or distorting it.
 */
package com.belbelix.androidsdk.ui;

import android.content.Context;
import android.widget.ImageView;

/**
 * Shows the AdChoices icon of an ad; a tap opens the ad's opt-out page (bound by BaseController).
 */
public class AdChoicesView extends ImageView {

    public AdChoicesView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
