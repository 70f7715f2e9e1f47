// Stand-in for com.technobd.tbdadslib.TBDAdsLib, the ad-configuration library, which is not
// served. The configuration comes from the URL in the manifest meta-data
// com.technobd.tbdadslib.CONFIG_URL (the stand-in server, stubs/server/data/adconfig.json):
//   { "hash": ..., <global settings MainActivity reads>,
//     "ad_spaces": { "<space id>": [ <ad object>, ... ], ... } }
// An ad object carries the keys the app reads (ad_id, ad_network_name, ad_type, ad_display_type,
// ad_unit_id, ad_delay_time, ad_switch_interval_time) and, for "ratio" ads, "ad_ratio" (a weight,
// default 1). initialize() keeps the configuration, limited to the spaces given to addAdInfo, in
// SharedPreferences, so every instance and every screen sees it, and calls onDataLoaded,
// onDataSaved and onSuccess on the main thread, or onError({"error": ...}).
// getAdInfoBySpaceId gives the current ad of a space: among its "ratio" ads the one with the
// fewest displays per weight (the first on a tie), else its first ad; {} for an unknown space.
// updateRatioBasedAdInfoOnSuccessfulAdDisplay counts a display of an ad; counts restart with
// every new hash.
package com.technobd.tbdadslib;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Works as two shared stores: initialize fetches the configuration on its own thread, keeps in
 * ad_spaces only the ids that addAdInfo registered before the call (the name, types and networks
 * arguments are not kept), and commits it. getAdInfoBySpaceId and the display counter then read
 * only SharedPreferences, so they work from any instance once a save has happened. Example of the
 * pick: two ratio ads with counts 2 and 3 and weights 1 and 2 give shares 2 and 1.5, so the second
 * ad is current.
 */
public class TBDAdsLib {

    public static final int adTypeBanner = 1;
    public static final int adTypeInterstitial = 2;
    public static final int adTypeNative = 3;

    private static final String PREFS = "tbdadslib";
    private static final String PREFS_COUNTS = "tbdadslib_display_counts";
    private static final String KEY_CONFIG = "config";
    private static final String KEY_HASH = "hash";
    private static final String KEY_SPACES = "ad_spaces";

    private final Context context;
    private final Map<String, String> spaces = new LinkedHashMap<>();
    private TBDAdsLibListener listener;

    public TBDAdsLib(Context context) {
        this.context = context;
    }

    public void setTBDAdsLibListener(TBDAdsLibListener listener) {
        this.listener = listener;
    }

    public void addAdInfo(String spaceId, String spaceName, ArrayList<Integer> adTypes, String networks) {
        spaces.put(spaceId, spaceName);
    }

    public void initialize() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject config = new JSONObject(fetch(configUrl()));
                    JSONObject all = config.optJSONObject(KEY_SPACES);
                    JSONObject registered = new JSONObject();
                    for (String spaceId : spaces.keySet()) {
                        if (all != null && all.has(spaceId)) registered.put(spaceId, all.get(spaceId));
                    }
                    config.put(KEY_SPACES, registered);
                    final String hash = config.optString(KEY_HASH, null);
                    save(config, hash);
                    final JSONObject data = config;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener == null) return;
                            listener.onDataLoaded(data);
                            listener.onDataSaved(hash);
                            listener.onSuccess(hash);
                        }
                    });
                } catch (Exception e) {
                    final JSONObject error = new JSONObject();
                    try {
                        error.put("error", "Ad configuration not available: " + e.getMessage());
                    } catch (JSONException ignored) {
                    }
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onError(error);
                        }
                    });
                }
            }
        }).start();
    }

    public JSONObject getAdInfoBySpaceId(String spaceId) {
        try {
            String saved = prefs(PREFS).getString(KEY_CONFIG, null);
            JSONArray ads = saved == null ? null : new JSONObject(saved).getJSONObject(KEY_SPACES).optJSONArray(spaceId);
            if (ads == null || ads.length() == 0) return new JSONObject();
            JSONObject current = null;
            double currentShare = 0;
            SharedPreferences counts = prefs(PREFS_COUNTS);
            for (int i = 0; i < ads.length(); i++) {
                JSONObject ad = ads.getJSONObject(i);
                if (!"ratio".equals(ad.optString("ad_display_type"))) continue;
                double weight = ad.optDouble("ad_ratio", 1);
                double share = counts.getInt(ad.optString("ad_id"), 0) / (weight > 0 ? weight : 1);
                if (current == null || share < currentShare) {
                    current = ad;
                    currentShare = share;
                }
            }
            return current != null ? current : ads.getJSONObject(0);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public void updateRatioBasedAdInfoOnSuccessfulAdDisplay(String adId) {
        SharedPreferences counts = prefs(PREFS_COUNTS);
        counts.edit().putInt(adId, counts.getInt(adId, 0) + 1).apply();
    }

    private void save(JSONObject config, String hash) {
        SharedPreferences prefs = prefs(PREFS);
        String oldHash = prefs.getString(KEY_HASH, null);
        if (oldHash == null || !oldHash.equals(hash)) {
            prefs(PREFS_COUNTS).edit().clear().commit();
        }
        prefs.edit().putString(KEY_CONFIG, config.toString()).putString(KEY_HASH, hash).commit();
    }

    private String configUrl() throws PackageManager.NameNotFoundException {
        return context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                .metaData.getString("com.technobd.tbdadslib.CONFIG_URL");
    }

    private static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    private SharedPreferences prefs(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public interface TBDAdsLibListener {
        void onDataLoaded(JSONObject data);

        void onDataSaved(String hash);

        void onError(JSONObject error);

        void onSuccess(String hash);

        void onFailure(String message);
    }
}
