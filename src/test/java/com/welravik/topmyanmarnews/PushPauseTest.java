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

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.NewsServer;

/**
 * Job 22: the drawer switch pauses push for the hours picked in the dialog (told to the server),
 * turns it back on after a confirmation, and the drawer turns it on by itself once the end time passed.
 */
@RunWith(RobolectricTestRunner.class)
public class PushPauseTest {

    /** What the stand-in server stored for the device's push ("" = on). */
    @SuppressWarnings("unchecked")
    private static String serverPushOffUntil() {
        try {
            Field instance = NewsServer.class.getDeclaredField("instance");
            Field devices = NewsServer.class.getDeclaredField("devices");
            instance.setAccessible(true);
            devices.setAccessible(true);
            Object server = instance.get(null);
            synchronized (server) {
                for (Map<String, String> d : ((Map<String, Map<String, String>>) devices.get(server)).values()) {
                    if (d.containsKey("push_off_until")) return d.get("push_off_until");
                }
            }
            return null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static NetworkInfo network;

    private static void online(Context c, boolean on) {
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (network == null) network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(on ? network : null);
    }

    @Test
    public void pauseForThreeHoursTurnOnAgainAndAutoOnAfterTheEnd() throws Exception {
        AppHost.start();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                AppHost.nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get())).setup();
        MainActivity main = controller.get();
        waitUntil(() -> HomeFragment.getInstance() != null && HomeFragment.getInstance().isResumed());

        main.findViewById(R.id.relLayNotification).performClick();
        main.findViewById(R.id.llPushONOff).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        ((Spinner) dialog.findViewById(R.id.notificationTimeSpiner)).setSelection(2);   // 3 hours
        shadowOf(Looper.getMainLooper()).idle();

        online(main, false);                       // offline, OK keeps the dialog and push on
        dialog.findViewById(R.id.btnDialogOk).performClick();
        assertTrue(dialog.isShowing());
        assertEquals("on", SharePreferenceUtil.getPushStatus(main));
        online(main, true);
        long before = System.currentTimeMillis();
        dialog.findViewById(R.id.btnDialogOk).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("off", SharePreferenceUtil.getPushStatus(main));
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa");
        long end = format.parse(SharePreferenceUtil.getPushCompareTime(main)).getTime();
        assertEquals(before + 3 * 3600000L, end, 2000);
        waitUntil(() -> serverPushOffUntil() != null && !serverPushOffUntil().isEmpty());
        assertEquals(before + 3 * 3600000L, Long.parseLong(serverPushOffUntil()), 5000);

        // Turning on: refused offline, confirmed online, told to the server.
        online(main, false);
        main.findViewById(R.id.llPushONOff).performClick();
        assertEquals(main.getString(R.string.net_info_status), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        online(main, true);
        main.findViewById(R.id.llPushONOff).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("on", SharePreferenceUtil.getPushStatus(main));
        waitUntil(() -> "".equals(serverPushOffUntil()));

        // Off again; once the stored end time has passed, the drawer's onStart turns push back on.
        main.findViewById(R.id.llPushONOff).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogOk).performClick();
        assertEquals("off", SharePreferenceUtil.getPushStatus(main));
        SharePreferenceUtil.setPushCompareTime(main, format.format(new Date(System.currentTimeMillis() - 60000)));
        controller.pause().stop().restart().resume();
        assertEquals("on", SharePreferenceUtil.getPushStatus(main));
    }
}
