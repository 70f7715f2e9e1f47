package com.welravik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.facebook.internal.FacebookInitProvider;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.welravik.utils.HttpClient;
import com.welravik.topmyanmarnews.MainActivity;
import com.welravik.topmyanmarnews.SplashActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;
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
        NewsServer.start();
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.welravik.topmyanmarnews.FacebookInitProvider");
    }

    /** Starts SplashActivity as a launcher does, and MainActivity from the intent that it sends. */
    public static MainActivity launch() throws Exception {
        start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        Intent next = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** The next activity intent that the activity started, waiting for it. */
    public static Intent nextStarted(Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        waitUntil(() -> next[0] != null || (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Runs the main looper and its clock, while background replies arrive, until the condition holds (30 s at most). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Waits until every request of the app's HTTP client (utils.HttpClient) has finished and its reply has run. */
    @SuppressWarnings("unchecked")
    public static void waitForRequests() throws Exception {
        Field client = HttpClient.class.getDeclaredField("client");
        client.setAccessible(true);
        Field requests = AsyncHttpClient.class.getDeclaredField("requestMap");
        requests.setAccessible(true);
        Map<?, List<RequestHandle>> map = (Map<?, List<RequestHandle>>) requests.get(client.get(null));
        waitUntil(() -> {
            synchronized (map) {
                return map.values().stream().allMatch(list -> list.stream().allMatch(RequestHandle::isFinished));
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }
}
