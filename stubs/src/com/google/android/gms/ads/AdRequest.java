// Stand-in for com.google.android.gms.ads.AdRequest of Google Mobile Ads (play-services-ads),
// which is not served. A request carries nothing: the stand-in ads are never fetched.
package com.google.android.gms.ads;

public final class AdRequest {

    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private AdRequest() {
    }

    public static final class Builder {

        public Builder addTestDevice(String deviceId) {
            // The device id is ignored here.
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
