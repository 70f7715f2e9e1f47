/*
 * Checks the local reminder. SplashActivity schedules a repeating daily alarm whose pending
 * intent, when fired, compares the stored last-use time with the current time. It posts a
 * notification that opens SplashActivity only when more than two days have passed. The test fires
 * the alarm by hand and changes the stored time between firings. It also relies on the reminder
 * resetting that time, so the firing right after stays quiet.
 */
package com.welravik.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;

import com.welravik.AppHost;
import com.welravik.common.PersistData;
import com.welravik.topmyanmarnews.R;
import com.welravik.topmyanmarnews.SplashActivity;
import com.welravik.utils.AppConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/** The daily alarm that SplashActivity sets reminds the user only when the last use is more than 2 days old. */
@RunWith(RobolectricTestRunner.class)
public class LocalReminderTest {

    @Test
    public void theDailyAlarmRemindsOnlyAfterTwoDaysWithoutUse() throws Exception {
        AppHost.start();
        // Building the activity with setup runs its create path, which is where the alarm is
        // scheduled.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(splash.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        // The alarm repeats at a one-day interval, so each firing is one daily check.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        NotificationManager notifications = splash.getSystemService(NotificationManager.class);

        // Right after launch the last use is recent, so this firing posts nothing. The count is
        // checked once, after the next firing.
        fire(alarm); // just used
        // An unparseable stored time must also post nothing, and the firing must complete without
        // an error.
        PersistData.setStringData(splash, AppConstant.USER_LAST_APP_USE_TIME, "not a time");
        fire(alarm);
        assertEquals(0, shadowOf(notifications).size());

        // Sets the last use to two days and one minute ago, just past the limit: 2 × 86,400,000 +
        // 60,000 = 172,860,000 ms before now.
        PersistData.setStringData(splash, AppConstant.USER_LAST_APP_USE_TIME,
                String.valueOf(System.currentTimeMillis() - 2 * AlarmManager.INTERVAL_DAY - 60000));
        fire(alarm);
        assertEquals(1, shadowOf(notifications).size());
        Notification reminder = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(splash.getString(R.string.local_notification_message), shadowOf(reminder).getContentText());
        assertNotNull(notifications.getNotificationChannel(reminder.getChannelId()));   // posted to a channel that exists
        // The reminder's tap target must open SplashActivity.
        assertEquals(SplashActivity.class.getName(),
                shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());

        fire(alarm); // the last use was reset with the reminder
        assertEquals(1, shadowOf(notifications).size());
    }

    /**
     * Sends the alarm's pending intent directly instead of advancing the clock, then idles so the
     * broadcast is handled before the checks run.
     */
    private static void fire(ShadowAlarmManager.ScheduledAlarm alarm) throws Exception {
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
