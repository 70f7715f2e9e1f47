// Stand-in for com.google.android.gms.ads.AdView (AdMob banner) of Google Mobile Ads
// (play-services-ads), which is not served. See BaseAdView for what a load does.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdView extends BaseAdView {

    public AdView(Context context) {
        super(context, "AdMob");
    }

    public void loadAd(AdRequest adRequest) {
        // The request is ignored in this stub.
        requestAd();
    }
}
