/*
 * Stand-in for the vastparser library's ad model (the library cannot be had): what one VAST document says,
 * either an InLine ad or a Wrapper that points at the next document (getAdTagUri()).
 */
package com.belbelix.vastparser.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VastAd {
    public boolean wrapper;
    public String adTagUri;
    public long duration;
    public String clickThrough;
    public final List<String> impressions = new ArrayList<>();
    public final List<String> errors = new ArrayList<>();
    public final List<String> clickTracking = new ArrayList<>();
    public final Map<String, List<String>> trackingEvents = new HashMap<>();
    public final List<MediaFile> mediaFiles = new ArrayList<>();
    public final List<CompanionAd> companionAds = new ArrayList<>();

    public boolean isWrapper() {
        return wrapper;
    }

    public String getAdTagUri() {
        return adTagUri;
    }

    /** The Linear's duration in ms, 0 when absent. */
    public long getDuration() {
        return duration;
    }

    public String getClickThrough() {
        return clickThrough;
    }

    public List<String> getImpressions() {
        return impressions;
    }

    public List<String> getErrors() {
        return errors;
    }

    public List<String> getClickTracking() {
        return clickTracking;
    }

    public Map<String, List<String>> getTrackingEvents() {
        return trackingEvents;
    }

    public List<MediaFile> getMediaFiles() {
        return mediaFiles;
    }

    public List<CompanionAd> getCompanionAds() {
        return companionAds;
    }
}
