/*
 * Offers small helpers: mapping screen density to a resource bucket name, reading a JSON string
 * field with a blank fallback, and a per-day counter stored through PersistData as date:count
 * text.
 */
package com.welravik.utils;

import android.content.Context;
import android.util.Log;

import com.welravik.common.PersistData;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

public class AppUtils {
    public static String TAG = "CouponRedeem";
    public static String getDensityName(Context context) {
        double density = context.getResources().getDisplayMetrics().density;

        // Thresholds are checked from highest down, so the first one met wins; a density of 2.625
        // returns xhdpi and anything under 1.0 returns ldpi.
        if (density >= 4.0) {
            return "xxxhdpi";
        }
        if (density >= 3.0) {
            return "xxhdpi";
        }
        if (density >= 2.0) {
            return "xhdpi";
        }
        if (density >= 1.5) {
            return "hdpi";
        }
        if (density >= 1.0) {
            return "mdpi";
        }
        return "ldpi";
    }


    public static String getJsonText(JSONObject json, String key) {
        String result = "";
        // Missing keys give the default; a null json or key throws inside the try and is caught,
        // so the result is also empty.
        try {
            result = json.optString(key.trim(), "");
        } catch (Exception e) {

        }
        return result;
    }


    public static String rate_us_cancel_date = "rate_us_cancel_date";

    public static void rateUsCancelCounter(Context context){
        final Calendar calendar = Calendar.getInstance();
        String toDay = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
        String tempRateUsDayCount = PersistData.getStringData(context, rate_us_cancel_date);//date:day
        Log.e("RateUsDayCount", "2. rate_us_count: " + tempRateUsDayCount + " toDay:" + toDay);

        // Today is formatted in the device's default time zone; any stored date part other than
        // today's, including an empty string, resets the value to today:1.
        String storeDate = tempRateUsDayCount.split(":")[0];
        if (storeDate.equals(toDay)) {
            Log.e("RateUsDayCount", "2. Rate Us Vissible");
            int count = Integer.parseInt(tempRateUsDayCount.split(":")[1]);
            Log.e("RateUsDayCount", "Date: " + tempRateUsDayCount.split(":")[0]
                + " ToDate: " + toDay
                + " --2. counter: " + count);

            // The count only rises while it is 1 or less, so it stops at 2 per day: today:1
            // becomes today:2, then later calls leave it as is.
            if (count <= 1) {
                String value = toDay + ":" + (count + 1);
                PersistData.setStringData(context, rate_us_cancel_date, value);
            }
        } else {
            String value = toDay + ":" + 1;
            PersistData.setStringData(context, rate_us_cancel_date, value);
            Log.e("RateUsDayCount", "2. Rate Us Vissible");
        }
    }


}
