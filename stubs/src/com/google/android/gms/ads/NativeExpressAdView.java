// Stand-in for com.google.android.gms.ads.NativeExpressAdView (AdMob native express) of Google
// Mobile Ads (play-services-ads), which is not served. See BaseAdView for what a load does.
package com.google.android.gms.ads;

import android.content.Context;

public final class NativeExpressAdView extends BaseAdView {

    public NativeExpressAdView(Context context) {
        super(context, "AdMob native");
    }

    public void loadAd(AdRequest adRequest) {
        // The request is ignored in this stub.
        requestAd();
    }
}
