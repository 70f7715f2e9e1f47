// Stand-in for com.facebook.ads.InterstitialAdListener of the Facebook Audience Network SDK,
// whose served build (5.1.0) crashes the main looper under Robolectric.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
