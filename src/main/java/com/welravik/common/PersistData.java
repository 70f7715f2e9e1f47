/*
 * Every read and write goes to the same named file, so any caller using the same key sees the same
 * value, whatever Context it passes.
 */
package com.welravik.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static key/value store on one private SharedPreferences file. A missing string reads as "",
 * never null, and a missing int reads as -1.
 */
public class PersistData {

    private static final String PREF_NAME = "welravik_persist_data";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getStringData(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }

    public static void setStringData(Context context, String key, String value) {
        // apply() updates the in-memory copy at once and writes to disk in the background. A read
        // right after sees the new value, but a failed write is never reported.
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static int getIntData(Context context, String key) {
        // A stored -1 cannot be told apart from a missing key.
        return getPreferences(context).getInt(key, -1);
    }

    public static void setIntData(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }
}
