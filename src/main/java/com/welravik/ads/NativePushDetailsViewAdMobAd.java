/*
 * Gives the push details screen its own AdMob ad type by passing every constructor argument to
 * NativeBookmarkDetailsViewAdMobAd, and adds no members of its own.
 */
package com.welravik.ads;

import android.content.Context;

/**
 * The AdMob native express ad of its screen, the same as the bookmark details one.
 */
public class NativePushDetailsViewAdMobAd extends NativeBookmarkDetailsViewAdMobAd {

    public NativePushDetailsViewAdMobAd(Context con, String ad_unique_id, String ad_display_type) {
        super(con, ad_unique_id, ad_display_type);
    }
}
