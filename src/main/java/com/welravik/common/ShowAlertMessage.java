/*
 * Shows one exit dialog whose contents depend on rateUsDue. That value is computed once, before
 * the dialog is built, so the message, Cancel and Rate us all agree. Exit finishes the activity.
 * Cancel records a decline through AppUtils.rateUsCancelCounter, but only while Rate us is
 * offered. Rate us marks the app as rated and opens its store page.
 */
package com.welravik.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.welravik.topmyanmarnews.R;
import com.welravik.utils.AppConstant;
import com.welravik.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Exit confirmation for users without a subscription. After enough launches, and while the user
 * has neither rated the app nor declined twice today, it also offers "Rate us".
 */
public class ShowAlertMessage {

    // launches counted by MainActivity.userAppUseTimeForRateUs before "Rate us" is offered
    private static final int RATE_US_MIN_APP_USE_COUNT = 5;

    private static boolean rateUsDue(Activity activity) {
        // Nothing here ever clears "yes", so one tap on Rate us stops the offer for good.
        if (PersistData.getStringData(activity, AppConstant.appIsRatedByUser).equals("yes")) {
            return false;
        }
        // A count that was never written reads as -1, which is below 5, so a fresh install is not
        // offered Rate us. A count of 4 returns false, while 5 goes on to the decline record.
        if (PersistData.getIntData(activity, AppConstant.appUseCountForRateOurApp) < RATE_US_MIN_APP_USE_COUNT) {
            return false;
        }
        // "yyyy-MM-dd:count" written by AppUtils.rateUsCancelCounter
        String[] cancelled = PersistData.getStringData(activity, AppUtils.rate_us_cancel_date).split(":");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
        // A record with today's date and count 2 splits into two parts, the date matches and 2 >=
        // 2, so there is no offer. The same record from another day, or with count 1 today, gives
        // an offer. A value with no colon splits into one part and also gives an offer.
        return !(cancelled.length == 2 && cancelled[0].equals(today) && Integer.parseInt(cancelled[1]) >= 2);
    }

    public static void appExitDialogForBasicUser(final Activity activity) {
        final boolean rateUs = rateUsDue(activity);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getResources().getString(R.string.app_name));
        builder.setMessage(rateUs ? "Do you want to exit? If you like the app, please rate us." : "Do you want to exit?");
        builder.setCancelable(true);
        builder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                activity.finish();
            }
        });
        builder.setNegativeButton(activity.getResources().getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (rateUs) {
                    // Only declines of a shown offer are counted, so closing the plain exit prompt
                    // never moves the counter.
                    AppUtils.rateUsCancelCounter(activity);
                }
                dialog.cancel();
            }
        });
        if (rateUs) {
            builder.setNeutralButton("Rate us", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // The flag is stored before the store is opened, so the user is not asked
                    // again even if no app can handle the link.
                    PersistData.setStringData(activity, AppConstant.appIsRatedByUser, "yes");
                    dialog.dismiss();
                    try {
                        // The market scheme needs an installed store app. Without one,
                        // startActivity throws, and the catch below absorbs it.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                    } catch (Exception e) {
                        // no store app installed
                    }
                }
            });
        }
        builder.show();
    }
}
