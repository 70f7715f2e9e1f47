// Stand-in for com.facebook.ads.NativeAdListener of the Facebook Audience Network SDK, whose
// served build (5.1.0) crashes the main looper under Robolectric.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {

    void onMediaDownloaded(Ad ad);
}
