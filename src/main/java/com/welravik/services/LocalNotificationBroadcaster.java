/*
 * Posts a reminder notification when the app has not been used for more than two days. onReceive
 * reads the last-use time from PersistData. When enough time has passed, it resets that time to
 * now and calls showReminderNotification, which builds a notification that opens SplashActivity.
 */
package com.welravik.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.welravik.common.PersistData;
import com.welravik.topmyanmarnews.R;
import com.welravik.topmyanmarnews.SplashActivity;
import com.welravik.utils.AppConstant;
import com.welravik.utils.SharePreferenceUtil;

public class LocalNotificationBroadcaster extends BroadcastReceiver {
    String TAG="LocalNotification";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive---------LocalNotificationBroadcaster:"  );

        // An empty stored time means none was recorded, and the broadcast does nothing.
        if (!PersistData.getStringData(context, AppConstant.USER_LAST_APP_USE_TIME).equals("")) {
            try {
                Long current_app_use_time =System.currentTimeMillis();
                // A stored value that is not a number makes parseLong throw, and the empty catch
                // then drops the broadcast silently.
                Long last_app_use_time = Long.parseLong(PersistData.getStringData(context, AppConstant.USER_LAST_APP_USE_TIME));
                Log.d(TAG, "onReceive--------- :"+(current_app_use_time-last_app_use_time));
                // Example: a stored 1,000,000,000 and a current 1,200,000,000 give 200,000,000,
                // which is above 172,800,000, so the reminder shows; a gap of exactly 172,800,000
                // does not.
                if(!last_app_use_time.equals("") && (current_app_use_time - last_app_use_time) > 172800000L){ //172800000 milisecond=2 days
                    // Resetting the time here means the next reminder needs another full two-day
                    // gap from this moment.
                    PersistData.setStringData(context,AppConstant.USER_LAST_APP_USE_TIME, String.valueOf(System.currentTimeMillis()));
                    showReminderNotification(context);
                }
            } catch (Exception e) {
            }
        }
    }

    private void showReminderNotification(Context context){
        long pending_intent_id = System.currentTimeMillis();
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The fixed request code 5000 with FLAG_UPDATE_CURRENT means every reminder shares one
        // PendingIntent, whose extras are replaced each time.
        PendingIntent pending = PendingIntent.getActivity(context, 5000, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context, "fcm_default_channel")
                        .setSmallIcon(getNotificationIcon())
                        .setContentTitle( context.getString(R.string.app_name))
                        .setContentText(context.getString(R.string.local_notification_message))
                        .setAutoCancel(true)
                        .setContentIntent(pending)
                        .setSound(defaultSoundUri)
                        .setColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(context)));

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The millisecond time, cast to int, gives each reminder its own notification id, so an
        // unread reminder is not replaced.
        notificationManager.notify((int)pending_intent_id, notificationBuilder.build());
    }


    private int getNotificationIcon() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                return R.drawable.push_white_icon;
        } else {
            return R.drawable.push_white_icon;
        }
    }
}
