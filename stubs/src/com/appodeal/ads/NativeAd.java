// Stand-in for com.appodeal.ads.NativeAd of the Appodeal SDK, which is not served. The app only
// passes it on to NativeAdViewContentStream, which shows a placeholder.
package com.appodeal.ads;

public class NativeAd {
}
