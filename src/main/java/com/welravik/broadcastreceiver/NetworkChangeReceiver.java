/*
 * Turns the system's connectivity broadcast into the app's own NETWORK_SWITCH_FILTER broadcast. It
 * checks the connection itself instead of reading anything from the incoming intent.
 */
package com.welravik.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welravik.common.NetInfo;

/**
 * Passes each connectivity change on as NETWORK_SWITCH_FILTER with the boolean extra
 * "is_connected", which SplashActivity and PushDetailsActivity reload on. WelravikApplication
 * registers it at run time.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The state that a registration returns at once is no change.
        if (!isInitialStickyBroadcast()) {
            // The extra comes from NetInfo.isOnline at the moment of delivery. A burst of system
            // broadcasts therefore gives several app broadcasts, each carrying the state as it is
            // then.
            context.sendBroadcast(new Intent("com.welravik.broadcastreceiver.NETWORK_SWITCH_FILTER")
                    .putExtra("is_connected", NetInfo.isOnline(context)));
        }
    }
}
