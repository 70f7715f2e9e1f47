/*
 * Checks how AppGcmListenerService turns a push message into something the user sees. A message
 * carries the sender topic, a collapse key that becomes the notification text, and an optional
 * topbdnews payload. A JSON payload with push_type "news" yields a notification whose tap opens
 * PushDetailsActivity with the news and newspaper ids. push_type "chathead" starts
 * NotificationHeadService, but only when drawing overlays is allowed. Each delivery builds the
 * service with the message as its intent and waits until the service stops itself, which marks the
 * end of its handling.
 */
package com.welravik.services;

import static com.welravik.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.welravik.topmyanmarnews.PushDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;

/** A GCM push becomes a notification that opens PushDetailsActivity, or a chat head when overlays are allowed. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiveTest {

    /**
     * Builds a fresh service for each message, so nothing carries over between calls except what
     * the app stores. Waiting for stopSelf means any notification or service start has already
     * happened when the helper returns.
     */
    private static void push(String collapseKey, String topbdnews) throws Exception {
        Intent message = new Intent().putExtra("from", "/topics/global").putExtra("collapse_key", collapseKey).putExtra("topbdnews", topbdnews);
        AppGcmListenerService service = Robolectric.buildService(AppGcmListenerService.class, message).create().startCommand(0, 1).get();
        waitUntil(() -> shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void aNewsPushIsNotifiedAndAChatheadPushStartsTheHeadService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // The assertions below map "n" to the pNewsId extra and "s" to the pNewsPaperId extra of
        // the opening intent.
        push("Floods in the delta", "{\"n\":\"110\",\"s\":\"2\",\"push_type\":\"news\"}");
        assertEquals(1, shadowOf(notifications).size());
        Notification notice = shadowOf(notifications).getNotification(0);
        // The collapse key, not the payload, becomes the notification text.
        assertEquals("Floods in the delta", shadowOf(notice).getContentText());
        Intent open = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(PushDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("110", open.getStringExtra("pNewsId"));
        assertEquals("2", open.getStringExtra("pNewsPaperId"));

        // With overlays denied, the chat-head push must start no service.
        ShadowSettings.setCanDrawOverlays(false);
        push("Head", "{\"n\":\"111\",\"s\":\"3\",\"push_type\":\"chathead\",\"news_image\":\"http://127.0.0.1:8089/static/img/111.png\"}");
        assertNull(shadowOf(app).getNextStartedService());
        ShadowSettings.setCanDrawOverlays(true);
        // The same push with overlays allowed must start the head service, carrying the news id
        // and the image address from the payload.
        push("Head", "{\"n\":\"111\",\"s\":\"3\",\"push_type\":\"chathead\",\"news_image\":\"http://127.0.0.1:8089/static/img/111.png\"}");
        Intent head = shadowOf(app).getNextStartedService();
        assertEquals(NotificationHeadService.class.getName(), head.getComponent().getClassName());
        assertEquals("111", head.getStringExtra("pNewsId"));
        assertEquals("http://127.0.0.1:8089/static/img/111.png", head.getStringExtra("pNewsImage"));
        // The count stays at one, so neither chat-head push posted a notification.
        assertEquals(1, shadowOf(notifications).size());
    }

    @Test
    public void aPushWithoutTheNewsPayloadIsStillNotified() throws Exception {
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // No topbdnews extra at all: the collapse key alone must still yield a notification with
        // that text.
        Intent message = new Intent().putExtra("from", "/topics/global").putExtra("collapse_key", "News of the day");
        AppGcmListenerService service = Robolectric.buildService(AppGcmListenerService.class, message).create().startCommand(0, 1).get();
        waitUntil(() -> shadowOf(service).isStoppedBySelf());
        assertEquals(1, shadowOf(notifications).size());
        assertEquals("News of the day", shadowOf(shadowOf(notifications).getNotification(0)).getContentText());
    }

    @Test
    public void aNewsPushAfterASubscriptionPushOnTheSameServiceIsNotified() throws Exception {
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // One controller is reused, so the second message reaches the same service instance that
        // handled the first.
        ServiceController<AppGcmListenerService> controller = Robolectric.buildService(AppGcmListenerService.class,
                new Intent().putExtra("from", "/topics/global").putExtra("collapse_key", "Thanks").putExtra("topbdnews", "Subscription Activated"))
                .create().startCommand(0, 1);
        // Waits for stopSelf with start id 1, so the first command is finished before the second
        // one is sent.
        waitUntil(() -> shadowOf(controller.get()).getStopSelfId() == 1);
        controller.withIntent(new Intent().putExtra("from", "/topics/global").putExtra("collapse_key", "Floods in the delta")
                .putExtra("topbdnews", "{\"n\":\"110\",\"s\":\"2\",\"push_type\":\"news\"}")).startCommand(0, 2);
        waitUntil(() -> shadowOf(controller.get()).getStopSelfId() == 2);
        // One notification, and it carries news id 110, which shows the subscription message
        // posted nothing and the later news push was still handled.
        assertEquals(1, shadowOf(notifications).size());
        assertEquals("110", shadowOf(shadowOf(notifications).getNotification(0).contentIntent).getSavedIntent().getStringExtra("pNewsId"));
    }
}
