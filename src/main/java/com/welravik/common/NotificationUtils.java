/*
 * Wraps a Context to build notifications for the single app channel, and both builders name that
 * channel by id. The platform Notification.Builder form exists only from 8.0. The
 * NotificationCompat form works on every level and adds the default sound. Callers pick one and
 * post it through getManager(). Both take their accent color from
 * SharePreferenceUtil.getAppThemeColor.
 */
package com.welravik.common;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.welravik.topmyanmarnews.R;
import com.welravik.utils.SharePreferenceUtil;

/**
 * Builds push notifications. Creating it also creates the "fcm_default_channel" channel (Android
 * 8.0 and later), which the update and reminder notifications post to as well.
 */
public class NotificationUtils extends ContextWrapper {

    public static final String ANDROID_CHANNEL_ID = "fcm_default_channel";

    private NotificationManager mManager;

    public NotificationUtils(Context base) {
        super(base);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from API 26. On lower levels the channel id given to the
            // builders is ignored.
            createChannels();
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createChannels() {
        // Creating a channel with an id that already exists keeps the user's settings for it, so
        // constructing this class on every push does not reset the user's choices.
        NotificationChannel androidChannel = new NotificationChannel(ANDROID_CHANNEL_ID,
                getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
        androidChannel.enableLights(true);
        androidChannel.enableVibration(true);
        // Color.parseColor throws IllegalArgumentException unless the stored theme value is in a
        // form it accepts, such as "#RRGGBB". The same holds in both builders below.
        androidChannel.setLightColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(this)));
        androidChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        getManager().createNotificationChannel(androidChannel);
    }

    /**
     * Looks up the system service on first use and caches it. createChannels can call it from the
     * constructor, and later callers reuse the same manager.
     */
    public NotificationManager getManager() {
        if (mManager == null) {
            mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mManager;
    }

    @TargetApi(Build.VERSION_CODES.O)
    public Notification.Builder getAndroidChannelNotificationOreo(PendingIntent pendingIntent, String title, String body) {
        // The builder gets the application context, while the color is read through this wrapper.
        // setAutoCancel removes the notification when it is tapped. Sound, lights and vibration
        // come from the channel.
        return new Notification.Builder(getApplicationContext(), ANDROID_CHANNEL_ID)
                .setSmallIcon(R.drawable.push_white_icon)
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(new Notification.BigTextStyle().bigText(body))
                .setColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(this)))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
    }

    public NotificationCompat.Builder getCompatNotification(Context context, PendingIntent pendingIntent, String title, String body) {
        // On 8.0 and later the channel's sound overrides setSound, so the default notification
        // sound set here only takes effect on older versions.
        return new NotificationCompat.Builder(context, ANDROID_CHANNEL_ID)
                .setSmallIcon(R.drawable.push_white_icon)
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(context)))
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
    }
}
