/*
 * Exercises the exit dialog that Back opens on the home screen, checking when its neutral rate
 * button is visible as the stored launch count, the stored decline date and a finished rating
 * change. The helpers back, rateUsOffered and press drain the main looper after each action so
 * dialog state is settled before any assertion. Each dialog is pressed or dismissed before the
 * next Back opens another, and only the positive button is expected to finish the activity.
 */
package com.welravik.topmyanmarnews;

import static com.welravik.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.welravik.AppHost;
import com.welravik.common.PersistData;
import com.welravik.fragments.HomeFragment;
import com.welravik.utils.AppConstant;
import com.welravik.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Back on home asks to exit; from the 5th launch it also offers "Rate us", at most until "later" twice a day. */
@RunWith(RobolectricTestRunner.class)
public class ExitConfirmationTest {

    @Test
    public void backOnHomeConfirmsTheExitAndOffersRateUs() throws Exception {
        MainActivity main = AppHost.launch();
        waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof HomeFragment);
        // A fresh install has a low launch count, so only the exit question appears.
        assertFalse(rateUsOffered(back(main))); // first launch
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);

        // Forcing the stored count to 5 meets the launch threshold without five real launches.
        PersistData.setIntData(main, AppConstant.appUseCountForRateOurApp, 5);
        for (int later = 0; later < 2; later++) {
            assertTrue(rateUsOffered(back(main)));
            press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        }
        assertFalse(rateUsOffered(back(main))); // "later" twice today
        // The dialog is closed without pressing a button, so the next Back starts with no dialog
        // showing.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // Clearing the stored decline date lifts the twice-a-day limit, so the rate button
        // returns.
        PersistData.setStringData(main, AppUtils.rate_us_cancel_date, "");
        assertTrue(rateUsOffered(back(main)));
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEUTRAL);
        // The neutral button starts a market intent for this package's store page.
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
        assertFalse(rateUsOffered(back(main))); // rated
        // The activity is still alive after rating; only the positive button finishes it.
        assertFalse(main.isFinishing());
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
    }

    /**
     * Presses Back, runs pending main-thread work, and returns the newest alert after checking
     * that it is showing with the exit question, failing the test otherwise.
     */
    private static AlertDialog back(MainActivity main) {
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(String.valueOf(shadowOf(dialog).getMessage()).startsWith("Do you want to exit?"));
        return dialog;
    }

    private static boolean rateUsOffered(AlertDialog dialog) {
        View rate = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        // A missing button and a hidden one both count as not offered.
        return rate != null && rate.getVisibility() == View.VISIBLE;
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling lets the click handler and the dismissal run before the dialog is checked as
        // closed.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
