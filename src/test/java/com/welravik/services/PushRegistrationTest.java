/*
 * Checks push registration. On a token refresh, AppInstanceIDListenerService starts
 * AppRegistrationIntentService. That service gets a token from InstanceID, stores it in
 * PersistData, sets the sentTokenToServer preference, subscribes to the global topic, and
 * registers the device with the stub news server. The launch has to come first, because the
 * service sends the stored API key with its request. When offline, the flag stays false and the
 * stored push id is empty.
 */
package com.welravik.services;

import static com.welravik.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;

import com.google.android.gms.iid.InstanceID;
import com.welravik.AppHost;
import com.welravik.common.PersistData;
import com.welravik.utils.AppConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import stubserver.NewsServerState;

/** A token refresh (MainActivity does the same when Play services are there) starts the registration service: the GCM token is stored, sent to the server and subscribed to "global". */
@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {

    @Test
    public void theTokenIsStoredSentAndSubscribed() throws Exception {
        AppHost.launch();   // the app's API key is stored by then
        Application app = RuntimeEnvironment.getApplication();
        // Clears the services started during launch, so the next started service is the one the
        // listener starts.
        shadowOf(app).clearStartedServices();
        Robolectric.buildService(AppInstanceIDListenerService.class).create().startCommand(0, 1);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AppRegistrationIntentService.class.getName(), started.getComponent().getClassName());

        // Runs the registration intent on the test thread, using the intent the listener sent.
        Robolectric.buildIntentService(AppRegistrationIntentService.class, started).create().handleIntent();
        // Fetches the token the same way the service does. The equality below needs InstanceID to
        // hand back the same token again.
        String token = InstanceID.getInstance(app).getToken("", "GCM", null);
        assertEquals(token, PersistData.getStringData(app, AppConstant.PUSH_ID));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("sentTokenToServer", false));
        // The topic subscription is seen only through its log line.
        assertTrue(ShadowLog.getLogsForTag("GcmPubSub").stream().anyMatch(l -> l.msg.equals("subscribe /topics/global")));
        // Sending the token to the server happens asynchronously, so the test polls the stub
        // server's device records for one carrying this token.
        waitUntil(() -> NewsServerState.devices().stream().anyMatch(d -> token.equals(d.get("push_id"))));
    }

    @Test
    public void anOfflineRegistrationStoresNoErrorAsTheToken() throws Exception {
        AppHost.launch();
        Application app = RuntimeEnvironment.getApplication();
        // A null active network makes the app see the device as offline.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Robolectric.buildIntentService(AppRegistrationIntentService.class, new Intent(app, AppRegistrationIntentService.class)).create().handleIntent();
        // Reading with a default of true means this passes only if false was actually written.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("sentTokenToServer", true));
        // Offline, the stored push id is the empty string.
        assertEquals("", PersistData.getStringData(app, AppConstant.PUSH_ID));
    }
}
