package com.welravik.utils;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one Google Analytics tracker per target, created on first use. The Application calls
 * initialize before anything uses getInstance.
 */
public final class AnalyticsTrackers {

    public enum Target {
        APP
    }

    // placeholder property id (no real Google Analytics property belongs to this build)
    private static final String APP_TRACKING_ID = "UA-00000000-0";

    private static AnalyticsTrackers sInstance;

    public static synchronized void initialize(Context context) {
        sInstance = new AnalyticsTrackers(context);
    }

    /**
     * Null until initialize has run.
     */
    public static synchronized AnalyticsTrackers getInstance() {
        return sInstance;
    }

    private final Map<Target, Tracker> mTrackers = new HashMap<Target, Tracker>();
    private final Context mContext;

    private AnalyticsTrackers(Context context) {
        mContext = context.getApplicationContext();
    }

    public synchronized Tracker get(Target target) {
        if (!mTrackers.containsKey(target)) {
            Tracker tracker;
            switch (target) {
                case APP:
                    tracker = GoogleAnalytics.getInstance(mContext).newTracker(APP_TRACKING_ID);
                    break;
                default:
                    throw new IllegalArgumentException("Unhandled analytics target " + target);
            }
            mTrackers.put(target, tracker);
        }
        return mTrackers.get(target);
    }
}
