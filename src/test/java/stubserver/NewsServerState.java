package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** What the running stand-in news server holds that the job tests check, copied under its lock. */
public final class NewsServerState {

    private NewsServerState() {
    }

    /** Each device's stored values (push_id, push_off_until...). */
    public static List<Map<String, String>> devices() {
        synchronized (NewsServer.instance) {
            List<Map<String, String>> copy = new ArrayList<>();
            for (Map<String, String> device : NewsServer.instance.devices.values()) copy.add(new HashMap<>(device));
            return copy;
        }
    }

    /** The events that the app reported (purchase results...), oldest first. */
    public static List<Map<String, String>> events() {
        synchronized (NewsServer.instance) {
            return new ArrayList<>(NewsServer.instance.events);
        }
    }

    /** How often a news item was read, as the most-read list counts it. */
    public static int reads(String newsId) {
        synchronized (NewsServer.instance) {
            return NewsServer.instance.newsById.get(newsId).reads;
        }
    }
}
