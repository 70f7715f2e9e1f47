// Stand-in for com.google.android.gms.analytics.GoogleAnalytics (play-services-analytics, not
// served). Hits are not sent anywhere: the trackers made here write each hit to the log.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;
    private final Logger logger = new Logger();

    public static synchronized GoogleAnalytics getInstance(Context context) {
        // The context is ignored here.
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Logger getLogger() {
        return logger;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(logger, trackingId);
    }

    /** Hits are logged when sent, so nothing is pending. */
    public void dispatchLocalHits() {
    }
}
