/*
 * Starts AppRegistrationIntentService whenever the instance ID token is refreshed, so a fresh
 * token is fetched, sent to the server and subscribed to topics.
 */
package com.welravik.services;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class AppInstanceIDListenerService extends InstanceIDListenerService {

    private static final String TAG = "AppInstanceIDLS";

    @Override
    public void onTokenRefresh() {
        Intent intent = new Intent(this, AppRegistrationIntentService.class);
        startService(intent);
    }
}
