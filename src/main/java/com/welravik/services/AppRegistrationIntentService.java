/*
 * Runs on the IntentService worker thread. It fetches a GCM token, sends it to the server through
 * WelravikRestClient, subscribes it to each topic and records success in the "sentTokenToServer"
 * preference. A local "registrationComplete" broadcast follows on success and failure alike.
 */
package com.welravik.services;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.cmcm.utils.ThreadHelper;
import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.iid.InstanceID;
import com.welravik.common.PersistData;
import com.welravik.topmyanmarnews.MainActivity;
import com.welravik.topmyanmarnews.R;
import com.welravik.utils.AppConstant;
import com.welravik.utils.WelravikRestClient;

import java.io.IOException;

public class AppRegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";
    private static final String[] TOPICS = {"global"};
    WelravikRestClient restClient;

    public AppRegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(this);

        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            // This is a blocking call; the token is tied to the sender id resource with the "GCM"
            // scope.
            String token = instanceID.getToken(getString(R.string.gcm_defaultSenderId),
                    "GCM", null);
            // The token is stored and sent before topic subscription. If subscribing throws, the
            // catch below resends the stored push id, which by then is this new token.
            sendRegistrationToServer(token);
            subscribeTopics(token);
            Log.d("InstallReferrelReceiver","Token received");
            Log.d("hashKeySettings", "ResponseResult: InstallReferrelReceiver...");
            sharedPreferences.edit().putBoolean("sentTokenToServer", true).apply();
        } catch (Exception e) {
            sharedPreferences.edit().putBoolean("sentTokenToServer", false).apply();
            // The device is still updated, with the push id stored before, if any.
            sendRegistrationToServer(PersistData.getStringData(this, AppConstant.PUSH_ID));
        }
        Intent registrationComplete = new Intent("registrationComplete");
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    private void sendRegistrationToServer(final String token) {
        Log.e("RegIntentService", AppConstant.updateDevice);
        // Stored before the network call so that the failure path in onHandleIntent can reuse it.
        PersistData.setStringData(this, AppConstant.PUSH_ID, token);
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Log.d("updateDeviceInfo","sendRegistrationToServer");
                restClient = new WelravikRestClient(MainActivity.getInstance());
                restClient.updateDeviceInfo(token);
            }
        });
        // The Thread object is only passed as a Runnable to ThreadHelper.runOnUiThread; start() is
        // never called on it.
        ThreadHelper.runOnUiThread(thread);
    }

    private void subscribeTopics(String token) throws IOException {
        GcmPubSub pubSub = GcmPubSub.getInstance(this);
        for (String topic : TOPICS) {
            // Each name becomes "/topics/<name>". An IOException from one subscribe ends the loop
            // and reaches the catch in onHandleIntent.
            pubSub.subscribe(token, "/topics/" + topic, null);
        }
    }
}
