// Stand-in for com.facebook.ads.AdSettings of the Facebook Audience Network SDK, whose served
// build (5.1.0) crashes the main looper under Robolectric. The stand-in serves no ads, test or
// live, so test devices need not be kept.
package com.facebook.ads;

public final class AdSettings {

    private AdSettings() {
    }

    public static void addTestDevice(String deviceIdHash) {
    }
}
