/*
 * Gives the push details screen its own AdMob rectangle type by passing every argument to
 * RectangleNewsDetailsViewAdMobAd, so it inherits that class's loaded flag and callbacks.
 */
package com.welravik.ads;

import android.content.Context;

/**
 * The AdMob rectangle of the push details screen, the same as the news details one.
 */
public class RectanglePushDetailsAdmobAd extends RectangleNewsDetailsViewAdMobAd {

    public RectanglePushDetailsAdmobAd(Context con, String ad_unique_id, String ad_display_type) {
        super(con, ad_unique_id, ad_display_type);
    }
}
