/*
 * Turns each incoming GCM push into an app action. onMessageReceived reads the collapse_key text
 * and the "topbdnews" payload into instance fields, then calls sendNotification, which uses those
 * fields to pick one route. An activation message goes to MainActivity or launches SplashActivity.
 * A "chathead" push type starts NotificationHeadService with the news ids when overlays are
 * allowed. Anything else posts a notification that opens PushDetailsActivity. sendNotification
 * depends on the fields set by onMessageReceived, so the parse must run before it.
 */
package com.welravik.services;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.welravik.topmyanmarnews.R;
import com.google.android.gms.gcm.GcmListenerService;
import com.welravik.common.NotificationUtils;
import com.welravik.topmyanmarnews.MainActivity;
import com.welravik.topmyanmarnews.PushDetailsActivity;
import com.welravik.topmyanmarnews.SplashActivity;
import com.welravik.utils.Utils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class AppGcmListenerService extends GcmListenerService {

    private static String TAG = "PushReceived";
    /**
     * These fields live on the service instance. custom_content is cleared for each message; the
     * others are only overwritten by later messages, never cleared between them.
     */
    String pNewsId = "", pNewsPaperId = "", pushType = "", custom_content = "";
    String pNewsImage = "";

    @Override
    public void onMessageReceived(String from, Bundle data) {
        // The collapse_key value becomes the notification text and is passed to
        // subscriptionPurchaseSuccess; a message without that key gives null here.
        String message = data.getString("collapse_key");
        Log.d(TAG, "From: " + from);
        // The "topbdnews" value is either the plain text "Subscription Activated" or a JSON object
        // with keys n, s, push_type and news_image; a message without it reads as "".
        String CustomContent = data.getString("topbdnews", "");
        Log.d(TAG, "From: CustomContent: " + CustomContent.toString());

        // Reset for each message so that an earlier activation does not send a later news push
        // down the subscription route.
        custom_content = "";
        if (CustomContent.equals("Subscription Activated")) {
            custom_content = CustomContent.toString();
        }

        try {
            // The activation text and an empty payload are not JSON, so this throws and the four
            // fields keep the previous message's values. getString throws on a missing key after
            // the earlier assignments have run, so a payload with "n" but no "s" updates only
            // pNewsId. optString gives "" for a missing push_type or news_image.
            JSONObject jsonObj = new JSONObject(CustomContent);
            pNewsId = jsonObj.getString("n");
            pNewsPaperId = jsonObj.getString("s");
            pushType = jsonObj.optString("push_type");
            pNewsImage = jsonObj.optString("news_image");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (from.startsWith("/topics/")) {
        } else {
        }
        sendNotification(message);
    }

    public void sendNotification(String message) {

        Log.d(TAG, "Notification Received:"+message);
        // The millisecond time, cast to int, serves as the PendingIntent request code, so intents
        // built at different moments stay distinct under FLAG_UPDATE_CURRENT.
        long pending_intent_id = new Date().getTime();
        if (custom_content.equals("Subscription Activated")) {
            //Subscription
            Intent intent = new Intent(AppGcmListenerService.this, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pending = PendingIntent.getActivity(AppGcmListenerService.this, (int) pending_intent_id, intent.putExtra("subscription_advance", custom_content), PendingIntent.FLAG_UPDATE_CURRENT);
            // When MainActivity has a live instance, the activity handles the activation itself;
            // otherwise the pending intent is sent at once, opening SplashActivity with the
            // subscription_advance extra.
            if (MainActivity.getInstance()!=null) {
                MainActivity.getInstance().subscriptionPurchaseSuccess(custom_content, message);
            } else {
                try {
                    pending.send();
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                }
            }
        } else if (pushType.equals("chathead")) {

            // A running head service is stopped first, so the start below carries only this
            // message's news ids.
            if (isMyServiceRunning(NotificationHeadService.class)) {
                stopService(new Intent(getApplicationContext(),NotificationHeadService.class));
            }
            // Without overlay permission, a chathead push ends here and nothing is shown.
            if (Utils.canDrawOverlays(AppGcmListenerService.this)) {
                //draw over apps allowed
                Intent service = new Intent(AppGcmListenerService.this,
                        NotificationHeadService.class);
                Bundle bundle = new Bundle();

                service.putExtra("pNewsId", pNewsId);
                service.putExtra("pNewsPaperId", pNewsPaperId);
                service.putExtra("pNewsImage", pNewsImage);
                service.putExtras(bundle);
                startService(service);
            }
        } else {
            Intent intent = new Intent(AppGcmListenerService.this, PushDetailsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            PendingIntent pending = PendingIntent.getActivity(AppGcmListenerService.this, (int) pending_intent_id, intent.putExtra("pNewsId", pNewsId).
                    putExtra("pNewsPaperId", pNewsPaperId), PendingIntent.FLAG_UPDATE_CURRENT);

            // This branch is reached only when custom_content is not the activation text, so the
            // id stays 0 and each news notification replaces the one shown before it.
            long notification_id = 0;
            if (custom_content.equals("Subscription Activated")) {
                notification_id = 1;
            }

            String notification_title = getString(R.string.app_name);

            NotificationUtils notificationUtils = new NotificationUtils(getApplicationContext());

            // From Oreo on, the builder comes from NotificationUtils' channel method, and earlier
            // versions use the compat builder; both are posted through the same manager.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Notification.Builder builder = notificationUtils.
                        getAndroidChannelNotificationOreo(pending, notification_title, message);
                notificationUtils.getManager().notify((int) notification_id, builder.build());
            } else {
                NotificationCompat.Builder builder = notificationUtils.
                        getCompatNotification(getApplicationContext(), pending, notification_title, message);
                notificationUtils.getManager().notify((int) notification_id, builder.build());
            }
        }
    }

    // Custom method to determine whether a service is running
    private boolean isMyServiceRunning(Class<?> serviceClass) {

        // Get a handle to the Activity Manager
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

        // Check if the service is running
        for (ActivityManager.RunningServiceInfo runningServiceInfo : manager.getRunningServices(Integer.MAX_VALUE)) {

            // If the service is running then return true
            if (serviceClass.getName().equals(runningServiceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

}
