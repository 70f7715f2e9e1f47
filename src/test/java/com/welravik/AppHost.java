/*
 * Static helpers that tests use to bring the app up under Robolectric and to wait for its
 * background work. start sets the HTTP library's retry rule, the news server and the provider.
 * launch builds on start: it drives the splash screen and returns the MainActivity built from the
 * intent the splash sends. waitUntil is the shared polling loop, and nextStarted and
 * waitForRequests are conditions fed through it.
 */
package com.welravik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.facebook.internal.FacebookInitProvider;
import com.loopj.android.http.AsyncHttpClient;
import com.welravik.topmyanmarnews.MainActivity;
import com.welravik.topmyanmarnews.SplashActivity;

import java.io.InterruptedIOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import stubserver.NewsServer;

/**
 * The host's part in tests: what Android does around the app's own code. It starts the stand-in
 * news server, the content provider that facebook-core's manifest declares (Robolectric starts no
 * providers), the launcher activity, and lets the main looper run while replies arrive.
 */
public final class AppHost {

    private AppHost() {
    }

    /** The server and the providers; call before the app's first activity. */
    public static void start() throws Exception {
        // The HTTP library runs concurrent requests on one shared HttpContext, so a request can pick
        // up another's released connection ("Connection has been shut down"); it is tried again.
        AsyncHttpClient.allowRetryExceptionClass(InterruptedIOException.class);
        NewsServer.start();
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.welravik.topmyanmarnews.FacebookInitProvider");
    }

    /** Starts SplashActivity as a launcher does, and MainActivity from the intent that it sends. */
    public static MainActivity launch() throws Exception {
        // launch calls start itself, so a test that launches needs no separate start call.
        start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // The intent is polled for rather than read once, because the splash may start the next
        // activity only after looper work has run.
        Intent next = nextStarted(splash);
        // Fails the launch unless the splash sent the app on to MainActivity.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** The next activity intent that the activity started, waiting for it. */
    public static Intent nextStarted(Activity activity) throws Exception {
        // A one-slot array lets the lambda keep the intent it found. getNextStartedActivity
        // removes what it returns, so once an intent is found it must not be asked again.
        final Intent[] next = new Intent[1];
        waitUntil(() -> next[0] != null || (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Runs the main looper and its clock, while background replies arrive, until the condition holds
     * (30 s at most). The condition is asked once a poll, so a stateful one is not asked again.
     */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Checked once before any sleep, so a condition that already holds returns without
        // advancing the clock.
        boolean met = condition.getAsBoolean();
        // 1200 polls of 25 ms give the 30 s limit. The real sleep lets background threads deliver.
        // idleFor then runs what they posted, along with delayed tasks now due.
        for (int i = 0; i < 1200 && !met; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            met = condition.getAsBoolean();
        }
        // On timeout the assertion fails the test rather than returning quietly.
        assertTrue(met);
    }

    /**
     * Waits until the app's HTTP client (utils.HttpClient) has no request running, no reply being
     * parsed (its JSON handlers parse on threads of their own) and no reply waiting on the main
     * looper, at two polls in a row, so that a thread just started is not missed.
     */
    public static void waitForRequests() throws Exception {
        // quiet counts busy-free polls in a row, and a busy poll resets it to 0. For example, the
        // sequence busy, quiet, busy, quiet, quiet ends on the fifth poll.
        final int[] quiet = new int[1];
        waitUntil(() -> {
            quiet[0] = httpClientIsBusy() || !shadowOf(Looper.getMainLooper()).isIdle() ? 0 : quiet[0] + 1;
            return quiet[0] >= 2;
        });
    }

    private static boolean httpClientIsBusy() {
        // Any live thread with a frame from the com.loopj.android.http package counts as busy.
        // That covers requests in flight and handlers working on their own threads.
        return Thread.getAllStackTraces().values().stream().anyMatch(stack -> Arrays.stream(stack)
                .anyMatch(frame -> frame.getClassName().startsWith("com.loopj.android.http.")));
    }
}
