/*
 * Holds process-wide state: the server address and version constants, one shared background
 * executor, and a lazily created singleton that carries the sandbox and mediation settings. Every
 * BaseController calls start() in its constructor, so the stores it initializes are entered again
 * for each controller built.
 */
package com.belbelix.androidsdk;

import android.content.Context;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * SDK-wide settings: versions, sandbox flag, the ad server address and the background executor.
 * start() runs the start-up that every BaseController needs before it loads or shows an ad.
 */
public class Belbelix {

    /**
     * The ad server. Points at the stand-in ad server on this machine
     * (stubs/server/stubserver/AdServer.java).
     */
    public static final String SERVER_URL = "http://127.0.0.1:8090/belbelix/";

    static final String SDK_VERSION = "1.0.0";
    static final String API_VERSION = "1";

    /**
     * Runs network and other blocking work off the main thread.
     */
    public static final java.util.concurrent.Executor Executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "belbelix");
            // Daemon threads do not keep the process alive on their own. The cached pool adds
            // threads on demand and reuses idle ones.
            thread.setDaemon(true);
            return thread;
        }
    });

    private static Belbelix instance;

    private boolean sandbox = false;
    private String mediationAdapter = null;

    /**
     * synchronized, so two threads calling it at the same time get the same instance.
     */
    public static synchronized Belbelix getInstance() {
        if (instance == null) {
            instance = new Belbelix();
        }
        return instance;
    }

    /**
     * Opens the settings store (DynamicConfiguration) and the layout store (DynamicLayoutManager).
     */
    static void start(Context context) {
        DynamicConfiguration.initialize(context);
        // The layout store gets the application context, which outlives any Activity passed in.
        DynamicLayoutManager.initialize(context.getApplicationContext());
    }

    public static String getSDKVersion() {
        return SDK_VERSION;
    }

    public static String getApiVersion() {
        return API_VERSION;
    }

    public boolean isInSandbox() {
        return sandbox;
    }

    /**
     * Requests sent in sandbox mode are marked as test traffic ("meta.sandbox").
     */
    public void setSandbox(boolean sandbox) {
        this.sandbox = sandbox;
    }

    public String getMediationAdapter() {
        return mediationAdapter;
    }

    /**
     * Set by a mediation adapter that loads Belbelix ads, sent as "meta.mediationAdapter".
     */
    public void setMediationAdapter(String mediationAdapter) {
        this.mediationAdapter = mediationAdapter;
    }
}
