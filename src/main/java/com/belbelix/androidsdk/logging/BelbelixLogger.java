/*
 * Every entry passes through the level check in BelbelixLog(level, message, throwable), which
 * compares enum ordinals against currentLevel, read from configuration on every call. The
 * structured overload builds a JSON entry and logs its text locally through that check. When
 * remote is set, it also posts the same JSON from Belbelix.Executor, whatever the local level.
 */
package com.belbelix.androidsdk.logging;

import android.util.Log;

import com.belbelix.androidsdk.Belbelix;
import com.belbelix.androidsdk.DynamicConfiguration;
import com.belbelix.androidsdk.Utils;

import org.json.JSONObject;

/**
 * Logs to logcat at or above the level of the "logger" setting. Remote entries are also posted to
 * the ad server's log endpoint.
 */
public class BelbelixLogger {

    public enum Levels {DEBUG, INFO, WARN, ERROR}

    static final String TAG = "Belbelix";

    public static void BelbelixLog(Levels level, String message) {
        BelbelixLog(level, message, null);
    }

    public static void BelbelixLog(Levels level, String message, Throwable throwable) {
        // Ordinals run DEBUG < INFO < WARN < ERROR, so with the setting WARN, DEBUG and INFO
        // messages are dropped.
        if (level.ordinal() < currentLevel().ordinal()) {
            return;
        }
        switch (level) {
            case DEBUG:
                Log.d(TAG, message, throwable);
                break;
            case INFO:
                Log.i(TAG, message, throwable);
                break;
            case WARN:
                Log.w(TAG, message, throwable);
                break;
            // ERROR is the only level left for the default branch.
            default:
                Log.e(TAG, message, throwable);
        }
    }

    /**
     * Logs an event with key/value pairs; with remote true it is also sent to the server.
     */
    public static void BelbelixLog(boolean remote, Levels level, String event, Throwable throwable, String... keyValuePairs) {
        // Final so that the Runnable can still read it after this method returns.
        final JSONObject entry = new JSONObject();
        // If a put fails, the entry keeps whatever was added before it and is still logged and
        // sent.
        try {
            entry.put("level", level.name());
            entry.put("event", event);
            entry.put("time", System.currentTimeMillis());
            // Keys and values alternate. An odd trailing key has no value and is skipped, so ("a",
            // "1", "b") stores only a=1.
            for (int i = 0; i + 1 < keyValuePairs.length; i += 2) {
                entry.put(keyValuePairs[i], keyValuePairs[i + 1]);
            }
            if (throwable != null) {
                entry.put("error", throwable.toString());
            }
        } catch (Exception ignored) {
        }
        BelbelixLog(level, entry.toString(), throwable);

        if (remote) {
            // Read on the calling thread, before the post is queued.
            final int timeout = DynamicConfiguration.getIntFallbackToDefault(DynamicConfiguration.GENERAL,
                    DynamicConfiguration.Settings.loggerReqTimeout);
            Belbelix.Executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Utils.post(Belbelix.SERVER_URL + "log", entry.toString(), timeout);
                    } catch (Exception e) {
                        // Send failures go straight to logcat and bypass the level setting.
                        Log.w(TAG, "Could not send log", e);
                    }
                }
            });
        }
    }

    static Levels currentLevel() {
        try {
            return Levels.valueOf(DynamicConfiguration.getStringFallbackToDefault(DynamicConfiguration.GENERAL,
                    DynamicConfiguration.Settings.logger));
        } catch (Exception e) {
            // An unset or unknown setting name falls back to ERROR, the quietest level.
            return Levels.ERROR;
        }
    }
}
