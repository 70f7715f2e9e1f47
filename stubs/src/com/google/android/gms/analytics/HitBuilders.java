// Stand-in for com.google.android.gms.analytics.HitBuilders (play-services-analytics, not served):
// the builders put what the app sets into a hit map keyed by Measurement Protocol parameter names.
package com.google.android.gms.analytics;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds hit maps keyed by Measurement Protocol names; unlike play-services-analytics, whose
 * builders also have set, setCustomDimension, setNewSession and setNonInteraction, this stub's
 * only setters are campaign parameters and the four event fields.
 */
public class HitBuilders {

    public static class HitBuilder {
        final Map<String, String> map = new HashMap<>();

        HitBuilder(String hitType) {
            map.put("&t", hitType);
        }

        /** Reads the utm_* campaign parameters (and gclid) from a URL or a bare query string. */
        public HitBuilder setCampaignParamsFromUrl(String utmParams) {
            Uri uri = Uri.parse(utmParams.contains("?") ? utmParams : "http://localhost/?" + utmParams);
            String[][] names = {{"utm_source", "&cs"}, {"utm_medium", "&cm"}, {"utm_campaign", "&cn"},
                    {"utm_term", "&ck"}, {"utm_content", "&cc"}, {"utm_id", "&ci"}, {"gclid", "&gclid"}};
            for (String[] name : names) {
                String value = uri.getQueryParameter(name[0]);
                if (value != null) {
                    map.put(name[1], value);
                }
            }
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(map);
        }
    }

    public static class ScreenViewBuilder extends HitBuilder {
        public ScreenViewBuilder() {
            super("screenview");
        }
    }

    public static class EventBuilder extends HitBuilder {
        public EventBuilder() {
            super("event");
        }

        public EventBuilder setCategory(String category) {
            map.put("&ec", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            map.put("&ea", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            map.put("&el", label);
            return this;
        }

        public EventBuilder setValue(long value) {
            map.put("&ev", Long.toString(value));
            return this;
        }
    }
}
