/*
 * Stand-in for the vastparser library's CompanionAd model (the library cannot be had): one <Companion> of
 * <CompanionAds>.
 */
package com.belbelix.vastparser.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompanionAd {
    public String staticResource;
    public String creativeType;
    public String clickThrough;
    public final List<String> clickTracking = new ArrayList<>();
    public final Map<String, List<String>> trackingEvents = new HashMap<>();

    /** True for a StaticResource of an image type. */
    public boolean isImageResource() {
        return staticResource != null && creativeType != null && creativeType.startsWith("image/");
    }

    public String getStaticResource() {
        return staticResource;
    }

    public Map<String, List<String>> getTrackingEvents() {
        return trackingEvents;
    }

    public String getClickThrough() {
        return clickThrough;
    }

    public List<String> getClickTracking() {
        return clickTracking;
    }
}
