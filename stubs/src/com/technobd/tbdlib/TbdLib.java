// Stand-in for com.technobd.tbdlib.TbdLib (the publisher's own API-key library, not available).
// getAPIKey() asks the stand-in news server for this app's API key: GET <url>?package=<package>,
// where <url> is the manifest meta-data com.technobd.tbdlib.API_KEY_URL, answered with
// {"api_key":"<key>"}. The request runs on a worker thread; the answer is posted to the main
// looper: onSuccess(key), onError(message) when the server cannot be reached, onFailure(message)
// when it answers without a key.
package com.technobd.tbdlib;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Each getAPIKey call starts one worker thread that ends in at most one main-thread callback,
 * chosen in deliver by precedence: a key wins, then an IOException message, then the failure text,
 * so a non-200 status reaches onFailure. The listener is read when that callback runs, not when
 * the request starts.
 */
public class TbdLib {

    public interface TbdLibListener {
        void onSuccess(String apiKey);

        void onError(String error);

        void onFailure(String message);
    }

    private final Context context;
    private volatile TbdLibListener listener;

    public TbdLib(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setTBDLibListener(TbdLibListener listener) {
        this.listener = listener;
    }

    public void getAPIKey() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String key = null, error = null, failure = null;
                try {
                    String url = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA).metaData.getString("com.technobd.tbdlib.API_KEY_URL");
                    HttpURLConnection connection = (HttpURLConnection) new URL(url + "?package="
                            + URLEncoder.encode(context.getPackageName(), "UTF-8")).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    int code = connection.getResponseCode();
                    if (code == HttpURLConnection.HTTP_OK) {
                        key = new JSONObject(read(connection.getInputStream())).optString("api_key", null);
                    }
                    connection.disconnect();
                    if (key == null) {
                        failure = "No API key in the server's answer (HTTP " + code + ")";
                    }
                } catch (IOException e) {
                    error = "Cannot reach the API key server: " + e.getMessage();
                } catch (Exception e) {
                    failure = "API key request failed: " + e;
                }
                deliver(key, error, failure);
            }
        }, "TbdLib").start();
    }

    private void deliver(final String key, final String error, final String failure) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                TbdLibListener l = listener;
                if (l == null) {
                    return;
                }
                if (key != null) {
                    l.onSuccess(key);
                } else if (error != null) {
                    l.onError(error);
                } else {
                    l.onFailure(failure);
                }
            }
        });
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
