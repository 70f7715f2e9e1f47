// Stand-in for com.google.android.gms.gcm.GcmListenerService (play-services-gcm, not served).
// There is no GCM connection: a push is delivered by starting the service with the message's
// data as intent extras ("from" is the sender or "/topics/<name>", the rest is the message data).
// Each started intent is handed to onMessageReceived(from, data) on a worker thread.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {

    public void onMessageReceived(String from, Bundle data) {
    }

    @Override
    public final int onStartCommand(final Intent intent, int flags, final int startId) {
        final Bundle data = (intent != null && intent.getExtras() != null) ? intent.getExtras() : new Bundle();
        final String from = data.getString("from");
        data.remove("from");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    onMessageReceived(from, data);
                } finally {
                    stopSelf(startId);
                }
            }
        }, "GcmListenerService").start();
        return START_NOT_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
