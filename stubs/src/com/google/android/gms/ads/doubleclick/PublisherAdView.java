// Stand-in for com.google.android.gms.ads.doubleclick.PublisherAdView (DoubleClick banner) of
// Google Mobile Ads (play-services-ads), which is not served. See BaseAdView for what a load does.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.BaseAdView;

public final class PublisherAdView extends BaseAdView {

    public PublisherAdView(Context context) {
        super(context, "DoubleClick");
    }

    /** The stand-in uses the first size. */
    public void setAdSizes(AdSize... adSizes) {
        setAdSize(adSizes.length > 0 ? adSizes[0] : null);
    }

    public void loadAd(PublisherAdRequest adRequest) {
        // The request is ignored in this stub.
        requestAd();
    }
}
