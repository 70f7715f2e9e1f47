/*
 * Fetches the list of requests AdServer has recorded, as newline-separated text from its hits
 * path, and steps the Robolectric main looper until a test's condition becomes true. Tests take
 * hits().size() as a mark before acting, then pass that mark to hits(from) so only requests made
 * since are seen.
 */
package com.belbelix.androidsdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Test helpers: the stand-in ad server's hit list, and running the main looper until a condition holds.
 */
class AdServerHits {

    /** The hits after the first {@code from}. */
    static List<String> hits(int from) throws Exception {
        List<String> all = hits();
        return all.subList(from, all.size());
    }

    static List<String> hits() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Utils.get(Belbelix.SERVER_URL + "hits", 5000, out);
        String text = out.toString("UTF-8");
        // An empty body gives an empty list, so no hits counts as size 0 rather than split's
        // single empty element.
        return text.isEmpty() ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(text.split("\n")));
    }

    /** Idles the main looper in steps of stepMs (which advances the clock) until the condition holds. */
    static void until(Callable<Boolean> condition, long stepMs) throws Exception {
        // At most 400 checks: with stepMs 50 that is 20 seconds of looper time before the
        // AssertionError.
        for (int i = 0; i < 400; i++) {
            if (condition.call()) return;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs));
            // idleFor only moves the looper's clock, so the real sleep gives work on other
            // threads, such as downloads and tracker requests, wall-clock time to finish.
            Thread.sleep(10);
        }
        throw new AssertionError("condition not met");
    }
}
