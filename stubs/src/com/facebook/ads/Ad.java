// Stand-in for com.facebook.ads.Ad of the Facebook Audience Network SDK, whose served build
// (5.1.0) crashes the main looper under Robolectric. It only marks the stand-in ad objects.
package com.facebook.ads;

/**
 * Audience Network's Ad declares loadAd, destroy and getPlacementId; this stub declares no
 * methods.
 */
public interface Ad {
}
