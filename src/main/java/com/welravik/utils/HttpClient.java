/*
 * Sends GET and POST requests through one shared asynchronous client, with results delivered to
 * the given handler. Each relative path is prefixed with the BASE_URL string, so 'news' becomes
 * BASE_URL plus 'news', unless it already contains the BASE_URL_DOWNTIME string, in which case it
 * is sent unchanged.
 */
package com.welravik.utils;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.welravik.topmyanmarnews.R;

public class HttpClient {
    /**
     * Created once at class load and shared by all calls, so settings changed on it apply to every
     * request.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();

    public static void get(Context context, String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.get(getAbsoluteUrl(context,url), params, responseHandler);
    }
    public static void post(Context context, String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.post(getAbsoluteUrl(context,url), params, responseHandler);
    }
    private static String getAbsoluteUrl(Context context,String relativeUrl) {
        if (relativeUrl.contains(context.getString(R.string.BASE_URL_DOWNTIME))){
            Log.d("BaseURL", "BaseURL 1: " + relativeUrl);
            return relativeUrl;
        }else {
            Log.d("BaseURL","BaseURL 3: "+getBaseURL(context)+relativeUrl);
            return getBaseURL(context) + relativeUrl;
        }
    }

    private static String getBaseURL(Context context){
        return context.getString(R.string.BASE_URL);
    }
}
