/*
 * Checks the update notice that connectivity broadcasts trigger. With Wi-Fi off nothing is posted.
 * With Wi-Fi on the app compares versions and posts one notification that opens the store page. A
 * further broadcast on the same day is skipped. The state set by each broadcast carries into the
 * next, so the three must run in this order. The receiver's log tag is the test's only view of the
 * decisions that posted nothing.
 */
package com.welravik.services;

import static com.welravik.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.welravik.AppHost;
import com.welravik.topmyanmarnews.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** With Wi-Fi on, a connectivity change compares the store page's version with the app's: one notice a day. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateNoticeTest {

    @Test
    public void aNewerStoreVersionIsNoticedOnceADayOnWiFi() throws Exception {
        AppHost.start();
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Wi-Fi is turned off first, so the first broadcast must lead to no notice.
        app.getSystemService(WifiManager.class).setWifiEnabled(false);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // registered at run time, as apps that target API 24+ get connectivity changes: once each
        assertEquals(1, ShadowLog.getLogsForTag("WiFiReceiverApp").stream().filter(l -> l.msg.equals("onReceive")).count());
        // Sleeps before idling again so that a background check, had one started, would have had
        // time to post. The zero count that follows then means nothing was posted.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(notifications).size());

        app.getSystemService(WifiManager.class).setWifiEnabled(true);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // With Wi-Fi on, the version check runs asynchronously, so the test polls until exactly
        // one notice appears.
        waitUntil(() -> shadowOf(notifications).size() == 1);
        Notification notice = shadowOf(notifications).getAllNotifications().get(0);
        // The notice text only has to end with the fixed message, so any text placed before it is
        // allowed.
        assertTrue(shadowOf(notice).getContentText().toString().endsWith(app.getString(R.string.app_update_notification)));
        // Tapping the notice must open the store's details page for this very package.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(notice.contentIntent).getSavedIntent().getDataString());
        assertNotNull(notifications.getNotificationChannel(notice.getChannelId()));   // posted to a channel that exists

        // A third broadcast with Wi-Fi still on must hit the once-a-day limit: the log line shows
        // the skip, and the count stays at one.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitUntil(() -> ShadowLog.getLogsForTag("WiFiReceiverApp").stream().anyMatch(l -> l.msg.equals("already showed today")));
        assertEquals(1, shadowOf(notifications).size());
    }
}
