// Stand-in for com.google.android.gms.iid.InstanceID (play-services-iid, not served). There is no
// Instance ID server: the token is a random id made once for this install and kept in the app's
// shared preferences, so every call gives the same token until the app data is cleared. As the
// real one, it needs a network to make the first token: offline it throws IOException
// ("SERVICE_NOT_AVAILABLE").
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

public class InstanceID {

    private final SharedPreferences prefs;
    private final Context context;

    private InstanceID(Context context) {
        this.context = context.getApplicationContext();
        prefs = context.getApplicationContext().getSharedPreferences("com.google.android.gms.iid", Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context);
    }

    /**
     * authorizedEntity, scope and extras are ignored, so every sender and scope share one token,
     * unlike the real getToken.
     */
    public String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
        synchronized (InstanceID.class) {
            String token = prefs.getString("token", null);
            if (token == null) {
                NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                if (network == null || !network.isConnected()) throw new IOException("SERVICE_NOT_AVAILABLE");
                token = UUID.randomUUID().toString();
                prefs.edit().putString("token", token).commit();
            }
            return token;
        }
    }
}
