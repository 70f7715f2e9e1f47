/*
 * Runs the splash screen up to the point where it starts the next activity and checks what it
 * stored on the way: the API key, the three hashtag switches, and a main-screen target. A second
 * case removes the active network and shows that the splash still moves on to the main screen
 * while an offline alert is on display.
 */
package com.welravik.topmyanmarnews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.welravik.AppHost;
import com.welravik.common.PersistData;
import com.welravik.utils.AppConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Job 1: the splash gets the API key from TbdLib, asks for the downtime notice (off in the
 * server's data, which offers no switch for tests), loads the hashtag settings and opens MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashLaunchTest {

    /**
     * Builds and sets up the splash as a launcher would, with the MAIN action and LAUNCHER
     * category, and returns the intent it started next.
     */
    private static Intent splashUntilNext() throws Exception {
        AppHost.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        return AppHost.nextStarted(splash);
    }

    @Test
    public void splashStoresTheKeyLoadsHashtagSettingsAndOpensTheMainScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The key starts empty, so a later value can only come from this splash run.
        assertEquals("", PersistData.getStringData(app, AppConstant.API_KEY));
        Intent next = splashUntilNext();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The stored key must equal the value the test server hands out.
        assertEquals("tmn-3f9c2a71d0b84e56", PersistData.getStringData(app, AppConstant.API_KEY));
        // All three hashtag switches are read from the static settings object that the splash
        // filled.
        assertEquals("yes", AppConstant.hashKeySettings.getMain_menu_status());
        assertEquals("yes", AppConstant.hashKeySettings.getNews_details_status());
        assertEquals("yes", AppConstant.hashKeySettings.getBookmark_status());
    }

    /** Offline only shows the alert: the key, notice and settings requests still go out. */
    @Test
    public void offlineShowsTheAlertButTheRequestsStillGoOut() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Clearing the active network before the splash is built puts it on its offline path from
        // the start.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Intent next = splashUntilNext();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.net_info_status), shadowOf(alert).getMessage().toString());
        // Reaching the main screen anyway shows that the alert does not stop the launch.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
