// Stand-in for com.cmcm.utils.ThreadHelper (an ad SDK's utility class, not available):
// runs a Runnable on the main thread.
package com.cmcm.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadHelper {

    public static void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
