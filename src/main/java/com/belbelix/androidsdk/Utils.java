/*
 * Static helpers for the SDK. They cover HTTP GET and POST over HttpURLConnection, tracker firing
 * on a single background thread with retries, opening click URLs in another app, SHA-1 hashing,
 * and mapping SDK video events to VAST names and progress points. get and post block and throw
 * IOException for replies that are not 2xx, and callers in this package run them on executor
 * threads. triggerTracker catches and logs failures instead, so its callers never see them.
 */
package com.belbelix.androidsdk;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.belbelix.androidsdk.logging.BelbelixLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class Utils {

    /**
     * Trackers are sent one after the other, so the server sees them in the order they fired.
     */
    static final ExecutorService trackerQueue = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "belbelix-trackers");
            // A daemon thread does not keep the process alive, so trackers still queued when it
            // exits are not sent.
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * Looks for ExoPlayer at runtime by loading its class. Throwable is caught because a missing
     * class can surface as NoClassDefFoundError as well as ClassNotFoundException.
     */
    public static boolean isExoPlayerAvailable() {
        try {
            Class.forName("com.google.android.exoplayer2.SimpleExoPlayer");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Sends a GET to each URL in the background, retrying trackerReqRetries times.
     */
    public static void triggerTracker(List<String> urls, final String provider, final String label) {
        // A null list does nothing, and empty urls are skipped one by one.
        if (urls == null) {
            return;
        }
        final int timeout = DynamicConfiguration.getIntFallbackToDefault(DynamicConfiguration.GENERAL,
                DynamicConfiguration.Settings.trackerReqTimeout);
        final int retries = DynamicConfiguration.getIntFallbackToDefault(DynamicConfiguration.GENERAL,
                DynamicConfiguration.Settings.trackerReqRetries);
        for (final String url : urls) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            trackerQueue.execute(new Runnable() {
                @Override
                public void run() {
                    // retries counts extra tries: with retries 2 there are up to 3 GETs, stopping
                    // at the first success, with no pause between them.
                    for (int attempt = 0; attempt <= retries; attempt++) {
                        try {
                            get(url, timeout, new ByteArrayOutputStream());
                            BelbelixLogger.BelbelixLog(BelbelixLogger.Levels.DEBUG, "Tracker " + label + " (" + provider + ") sent: " + url);
                            return;
                        } catch (IOException e) {
                            BelbelixLogger.BelbelixLog(BelbelixLogger.Levels.WARN, "Tracker " + label + " failed: " + url, e);
                        }
                    }
                }
            });
        }
    }

    /**
     * Fires the click trackers and opens the URL in the browser.
     */
    public static void redirectUser(Context context, String url, List<String> clickTrackers, BaseListener listener, String provider) {
        // Trackers are queued before the checks below, so they are sent even when there is no
        // context or url to open.
        triggerTracker(clickTrackers, provider, "click");
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets this start an activity from any context, including one that is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            BelbelixLogger.BelbelixLog(BelbelixLogger.Levels.ERROR, "No activity to open " + url, e);
        }
    }

    /**
     * SHA-1 of the text as lower-case hex; null for null.
     */
    public static String digest(String text) {
        if (text == null) {
            return null;
        }
        try {
            // Each of the 20 digest bytes becomes two hex digits, so the result is always 40
            // characters long. %02x pads values below 16, so byte 0x0a gives "0a", and a negative
            // byte prints as unsigned, so -1 gives "ff".
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * "videoStart" gives "start", "videoFirstQuartile" gives "firstQuartile".
     */
    public static String convertBelbelixEventsToVast(String event) {
        // Anything that does not start with "video", or is just "video", is returned unchanged.
        // Example: for "videoMidpoint" the M at index 5 is lowercased and joined to "idpoint",
        // giving "midpoint".
        if (event == null || !event.startsWith("video") || event.length() <= 5) {
            return event;
        }
        return Character.toLowerCase(event.charAt(5)) + event.substring(6);
    }

    /**
     * The percentage of the video at which a VAST progress event is due, or -1 for events that are
     * not tied to progress.
     */
    public static int eventTypeToProgress(String vastEvent, long duration) {
        // Example: "midpoint" gives 50 and "pause" gives -1.
        if ("start".equals(vastEvent)) return 0;
        if ("firstQuartile".equals(vastEvent)) return 25;
        if ("midpoint".equals(vastEvent)) return 50;
        if ("thirdQuartile".equals(vastEvent)) return 75;
        if ("complete".equals(vastEvent)) return 100;
        return -1;
    }

    /**
     * GETs the URL into out; a status other than 2xx is an IOException.
     */
    public static void get(String url, int timeout, OutputStream out) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            // getResponseCode sends the request and reads the status line. For a 404, integer
            // division gives 4, so it throws before any body is read.
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            copy(connection.getInputStream(), out);
        } finally {
            // disconnect runs on every path, including the thrown status error.
            connection.disconnect();
        }
    }

    /**
     * POSTs a JSON body and returns the reply text; a status other than 2xx is an IOException.
     */
    public static String post(String url, String json, int timeout) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            // Method, output flag and headers must all be set before getOutputStream, which opens
            // the connection and starts the request.
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            OutputStream body = connection.getOutputStream();
            body.write(json.getBytes(Charset.forName("UTF-8")));
            // The body is written as UTF-8 bytes and closed before the status is read, so the
            // whole request has been sent.
            body.close();
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            copy(connection.getInputStream(), reply);
            // The reply is decoded as UTF-8, whatever charset the response headers name.
            return reply.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Copies to end of stream in 8192-byte chunks and always closes in, but leaves out open for
     * the caller.
     */
    static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
        }
    }
}
