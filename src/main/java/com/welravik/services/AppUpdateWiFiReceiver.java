/*
 * Checks for a newer app version on connectivity changes while Wi-Fi is on, and posts at most one
 * update notification per month-and-day key. onReceive keeps the Context in a field and starts a
 * FetchAppVersionFromGooglePlayStore task. Before running, the task reads the installed
 * versionName into currentVersion. It then scrapes the store page in the background and compares
 * the two versions on the main thread. The inner task reads the receiver's context and
 * currentVersion fields, so context must be set before execute.
 */
package com.welravik.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.welravik.topmyanmarnews.R;
import com.welravik.common.PersistData;
import com.welravik.utils.SharePreferenceUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.jsoup.Jsoup;

public class AppUpdateWiFiReceiver extends BroadcastReceiver {

    private String TAG = "WiFiReceiverApp";
    String currentVersion = "";
    Context context;
    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        Log.d(TAG, "onReceive");
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager.isWifiEnabled()) {
                new FetchAppVersionFromGooglePlayStore().execute();
            }
        }
    }


    private class FetchAppVersionFromGooglePlayStore extends AsyncTask<Void, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            try {
                PackageManager manager = context.getPackageManager();
                PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
                // If the package lookup fails, currentVersion stays "" and any non-empty store
                // version counts as different.
                currentVersion = info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... voids) {
            String newVersion = "";
            try {
                // Takes the own text of the first element with itemprop=softwareVersion. When
                // nothing matches, first() returns null and the call throws. That, a timeout after
                // 30000 ms or any other failure returns "", which onPostExecute treats as no
                // update.
                newVersion = Jsoup.connect(context.getString(R.string.STORE_PAGE_URL) + context.getPackageName() + "&hl=it")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get()
                        .select("div[itemprop=softwareVersion]")
                        .first()
                        .ownText();
                return newVersion;
            } catch (Exception e) {
                return "";
            }
        }

        @Override
        protected void onPostExecute(String onlineVersion) {
            super.onPostExecute(onlineVersion);

            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy MM dd");
            String[] currentDate = sdf.format(cal.getTime()).split(" ");
            // The formatted text holds year, month and day separated by spaces, and the key joins
            // month and day with the year dropped; month 3, day 7 gives "0307".
            String notificationDateKey = currentDate[1]+currentDate[2];

            // Only inequality is tested, ignoring case, so any store version that differs, newer
            // or not, reaches the notification path.
            if (onlineVersion != null && !onlineVersion.isEmpty() && !currentVersion.equalsIgnoreCase(onlineVersion)) {
                Log.d(TAG,"update available");

                String notificationDate = PersistData.getStringData(context, "notification_date");
                if (!notificationDate.equalsIgnoreCase(notificationDateKey)){
                    // The key is saved before posting, so later connectivity broadcasts with the
                    // same key log "already showed today" instead of notifying.
                    PersistData.setStringData(context, "notification_date",notificationDateKey);
                    sendNotification();
                } else {
                    Log.d(TAG,"already showed today");
                }
            }
            Log.d(TAG, "Current version " + currentVersion + "playstore version " + onlineVersion);
        }
    }

    private void sendNotification() {
        // The millisecond time, cast to int, gives each update notification its own id, so it does
        // not replace earlier ones.
        int notificationId = (int) System.currentTimeMillis();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 0 with FLAG_ONE_SHOT means the intent that opens the app's store listing
        // can be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        String content = context.getString(R.string.app_name) + " " + context.getString(R.string.app_update_notification);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Posts to the "fcm_default_channel" id. The colour comes from the stored theme colour
        // string, which Color.parseColor must be able to parse or it throws
        // IllegalArgumentException.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "fcm_default_channel")
                .setSmallIcon(getNotificationIcon())
                .setContentTitle(context.getString(R.string.app_name))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setSound(defaultSoundUri)
                .setContentText(content)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                .setColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(context)));

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    private int getNotificationIcon() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                return R.drawable.push_white_icon;
        } else {
            return R.drawable.push_white_icon;
        }
    }
}
