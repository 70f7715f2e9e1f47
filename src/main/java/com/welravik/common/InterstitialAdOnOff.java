/*
 * Keeps one stored date and compares it with the current local date on every check. The off state
 * therefore ends by itself when the date changes, with no reset call.
 */
package com.welravik.common;

import android.content.Context;

import com.welravik.utils.AppConstant;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Switch that stops interstitials for the rest of the day once the user has clicked one. The
 * click date ("yyyy-MM-dd") is stored under AppConstant.AD_CLICKED_DATE.
 */
public class InterstitialAdOnOff {

    private static String today() {
        // Locale.US keeps the digits ASCII in any device language, so a date stored earlier and
        // one built now match on the same day.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().getTime());
    }

    /**
     * True (interstitials on) unless an interstitial was clicked today.
     */
    public static boolean getAdOnOffStatus(Context context) {
        // A date that was never written reads as PersistData's default rather than a date, so
        // interstitials start switched on.
        return !PersistData.getStringData(context, AppConstant.AD_CLICKED_DATE).equals(today());
    }

    /**
     * Records an interstitial click; interstitials stay off until the date changes.
     */
    public static void setAdClicked(Context context) {
        PersistData.setStringData(context, AppConstant.AD_CLICKED_DATE, today());
    }
}
