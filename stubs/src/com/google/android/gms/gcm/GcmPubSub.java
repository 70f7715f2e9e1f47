// Stand-in for com.google.android.gms.gcm.GcmPubSub (play-services-gcm, not served). There is no
// GCM server to subscribe with, so a topic subscription is only logged.
package com.google.android.gms.gcm;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;

public class GcmPubSub {

    public static GcmPubSub getInstance(Context context) {
        return new GcmPubSub();
    }

    public void subscribe(String registrationToken, String topic, Bundle extras) throws IOException {
        // No /topics/ format check here, unlike the real subscribe.
        Log.d("GcmPubSub", "subscribe " + topic);
    }
}
