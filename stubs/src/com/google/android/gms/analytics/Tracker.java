// Stand-in for com.google.android.gms.analytics.Tracker (play-services-analytics, not served).
// send() merges the tracker's own fields (tracking id, screen name) into the hit and writes it to
// the log at the info level, when the logger's level lets info through.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

    private final Logger logger;
    private final Map<String, String> fields = new HashMap<>();

    Tracker(Logger logger, String trackingId) {
        this.logger = logger;
        fields.put("&tid", trackingId);
    }

    public void setScreenName(String screenName) {
        synchronized (fields) {
            fields.put("&cd", screenName);
        }
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit;
        synchronized (fields) {
            hit = new HashMap<>(fields);
        }
        hit.putAll(params);
        if (logger.getLogLevel() <= 1) {
            Log.i("GAv4", "Hit: " + hit);
        }
    }
}
