/*
 * Thin static wrappers that pass a tag and message straight to Android's error and debug log
 * levels.
 */
package com.welravik.common;

import android.util.Log;

public class AppLog {

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
