// Stand-in for com.facebook.ads.AdSize of the Facebook Audience Network SDK, whose served build
// (5.1.0) crashes the main looper under Robolectric. Heights in dp; the width is the container's.
package com.facebook.ads;

/**
 * Only two of the SDK's sizes exist here, and there is no getWidth.
 */
public final class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);
    public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize(250);

    private final int height;

    private AdSize(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
