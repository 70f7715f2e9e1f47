package com.welravik.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Theme colour and push-notification settings. Every getter returns a non-null value: the theme
 * colour defaults to the "default" swatch "#e84c3d", the push status to "on", the times to "".
 */
public class SharePreferenceUtil {

    private static final String PREF_NAME = "welravik_app_settings";

    private static final String APP_THEME_COLOR = "app_theme_color";
    private static final String APP_THEME = "app_theme";
    private static final String PUSH_STATUS = "push_status";
    private static final String PUSH_COMPARE_TIME = "push_compare_time";
    private static final String PUSH_OFF_FROM_TIME = "push_off_from_time";
    private static final String PUSH_OFF_TO_TIME = "push_off_to_time";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private static String getString(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    private static void setString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static String getAppThemeColor(Context context) {
        return getString(context, APP_THEME_COLOR, "#e84c3d");
    }

    public static void setAppThemeColor(Context context, String color) {
        setString(context, APP_THEME_COLOR, color);
    }

    public static void setAppTheme(Context context, String themeName) {
        setString(context, APP_THEME, themeName);
    }

    public static String getPushStatus(Context context) {
        return getString(context, PUSH_STATUS, "on");
    }

    public static void setPushStatus(Context context, String status) {
        setString(context, PUSH_STATUS, status);
    }

    public static String getPushCompareTime(Context context) {
        return getString(context, PUSH_COMPARE_TIME, "");
    }

    public static void setPushCompareTime(Context context, String time) {
        setString(context, PUSH_COMPARE_TIME, time);
    }

    public static String getPushOffFromTime(Context context) {
        return getString(context, PUSH_OFF_FROM_TIME, "");
    }

    public static void setPushOffFromTime(Context context, String time) {
        setString(context, PUSH_OFF_FROM_TIME, time);
    }

    /**
     * Read as getPushOffTOTime and written as setPushOffToTime; both use the same key.
     */
    public static String getPushOffTOTime(Context context) {
        return getString(context, PUSH_OFF_TO_TIME, "");
    }

    public static void setPushOffToTime(Context context, String time) {
        setString(context, PUSH_OFF_TO_TIME, time);
    }
}
