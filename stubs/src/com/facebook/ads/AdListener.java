// Stand-in for com.facebook.ads.AdListener of the Facebook Audience Network SDK, whose served
// build (5.1.0) crashes the main looper under Robolectric.
package com.facebook.ads;

public interface AdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
