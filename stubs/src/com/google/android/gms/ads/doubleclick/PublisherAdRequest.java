// Stand-in for com.google.android.gms.ads.doubleclick.PublisherAdRequest (DoubleClick) of Google
// Mobile Ads (play-services-ads), which is not served. A request carries nothing.
package com.google.android.gms.ads.doubleclick;

public final class PublisherAdRequest {

    private PublisherAdRequest() {
    }

    public static final class Builder {

        public Builder addTestDevice(String deviceId) {
            // The device id is ignored here.
            return this;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
