/*
 * Drives the drawer's push switch through a pause, a manual resume and an automatic resume,
 * checking local preferences and what the test server recorded for the device. Connectivity is
 * toggled by swapping the shadow ConnectivityManager's active network between the saved one and
 * null, which is how the offline branches are reached. The activity is built by hand from the
 * splash's next intent so the test keeps an ActivityController and can later run it through stop
 * and restart to fire the drawer's onStart check.
 */
package com.welravik.topmyanmarnews;

import static com.welravik.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.Spinner;

import com.welravik.AppHost;
import com.welravik.fragments.HomeFragment;
import com.welravik.utils.SharePreferenceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.NewsServerState;

/**
 * Job 22: the drawer switch pauses push for the hours picked in the dialog (told to the server),
 * turns it back on after a confirmation, and the drawer turns it on by itself once the end time passed.
 */
@RunWith(RobolectricTestRunner.class)
public class PushPauseTest {

    /** What the stand-in server stored for the device's push ("" = on). */
    private static String serverPushOffUntil() {
        // Takes the first device record that has the key; null means no device has reported it yet
        // and an empty string means push is on.
        return NewsServerState.devices().stream().filter(d -> d.containsKey("push_off_until"))
                .map(d -> d.get("push_off_until")).findFirst().orElse(null);
    }

    /**
     * Holds the original active network so online(true) can restore it after it has been cleared.
     */
    private static NetworkInfo network;

    private static void online(Context c, boolean on) {
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Captured only on the first call, so that call must come while online or null would be
        // restored later.
        if (network == null) network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(on ? network : null);
    }

    @Test
    public void pauseForTheHoursItsLabelSaysTurnOnAgainAndAutoOnAfterTheEnd() throws Exception {
        AppHost.start();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                AppHost.nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get())).setup();
        MainActivity main = controller.get();
        waitUntil(() -> HomeFragment.getInstance() != null && HomeFragment.getInstance().isResumed());

        main.findViewById(R.id.relLayNotification).performClick();
        main.findViewById(R.id.llPushONOff).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A non-cancelable dialog can only be closed through its buttons.
        assertFalse(shadowOf(dialog).isCancelable());
        Spinner hours = dialog.findViewById(R.id.notificationTimeSpiner);
        // Index 8 carries the label 9 hours, which the expected end time below must match.
        hours.setSelection(8);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("9 hours", hours.getSelectedItem());

        online(main, false);                       // offline, OK keeps the dialog and push on
        dialog.findViewById(R.id.btnDialogOk).performClick();
        assertTrue(dialog.isShowing());
        assertEquals("on", SharePreferenceUtil.getPushStatus(main));
        online(main, true);
        // Taken just before OK so the expected end, before plus 9 × 3600000 ms, sits next to the
        // app's own clock read.
        long before = System.currentTimeMillis();
        dialog.findViewById(R.id.btnDialogOk).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("off", SharePreferenceUtil.getPushStatus(main));
        // hh with aa is a 12-hour clock with an AM/PM marker, needed to parse the stored end time.
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa");
        long end = format.parse(SharePreferenceUtil.getPushCompareTime(main)).getTime();
        // The 2 s tolerance covers the gap between the two clock reads and the loss of
        // milliseconds in the stored text.
        assertEquals(before + 9 * 3600000L, end, 2000);
        waitUntil(() -> serverPushOffUntil() != null && !serverPushOffUntil().isEmpty());
        // The server keeps the end as epoch milliseconds in a string, compared here with a 5 s
        // tolerance.
        assertEquals(before + 9 * 3600000L, Long.parseLong(serverPushOffUntil()), 5000);

        // Turning on: refused offline, confirmed online, told to the server.
        online(main, false);
        main.findViewById(R.id.llPushONOff).performClick();
        // Offline, the switch shows the network alert instead of the confirmation.
        assertEquals(main.getString(R.string.net_info_status), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        online(main, true);
        main.findViewById(R.id.llPushONOff).performClick();
        // The positive button of the confirmation turns push on.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("on", SharePreferenceUtil.getPushStatus(main));
        // An empty value on the server marks push as on again.
        waitUntil(() -> "".equals(serverPushOffUntil()));

        // Off again; once the stored end time has passed, the drawer's onStart turns push back on.
        main.findViewById(R.id.llPushONOff).performClick();
        // The spinner is left at its default; only the OK click matters here.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogOk).performClick();
        assertEquals("off", SharePreferenceUtil.getPushStatus(main));
        // An end time one minute in the past makes the next onStart treat the pause as expired.
        SharePreferenceUtil.setPushCompareTime(main, format.format(new Date(System.currentTimeMillis() - 60000)));
        // Cycling through stop and restart runs onStart again without rebuilding the activity.
        controller.pause().stop().restart().resume();
        assertEquals("on", SharePreferenceUtil.getPushStatus(main));
    }
}
