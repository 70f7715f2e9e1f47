// Stand-in for com.google.android.gms.ads.doubleclick.PublisherInterstitialAd (DoubleClick
// interstitial) of Google Mobile Ads (play-services-ads), which is not served. It behaves as the
// stand-in com.google.android.gms.ads.InterstitialAd, which it wraps.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

public final class PublisherInterstitialAd {

    private final InterstitialAd ad;

    public PublisherInterstitialAd(Context context) {
        ad = new InterstitialAd(context);
    }

    public void setAdUnitId(String adUnitId) {
        ad.setAdUnitId(adUnitId);
    }

    public void setAdListener(AdListener adListener) {
        ad.setAdListener(adListener);
    }

    public void loadAd(PublisherAdRequest adRequest) {
        // The request is dropped, and null is passed because the wrapped loadAd ignores its
        // argument.
        ad.loadAd(null);
    }

    public void show() {
        ad.show();
    }
}
