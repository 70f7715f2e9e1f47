/*
 * Acts as the process-wide application object. It keeps a static handle to itself and its context,
 * and at start it sets up analytics tracking, the connectivity receivers and the notification
 * channel, and fetches the advertising ID in the background. Screens report actions through it.
 * Those actions are stored locally and, once more than 20 seconds have passed since the last send,
 * batched into one JSON payload for the server. It also records the purchase state and the hashtag
 * settings, and passes ad-library callbacks to one static listener. onCreate must have run before
 * any static getter or the tracker is used.
 */
package com.welravik.utils;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.welravik.topmyanmarnews.R;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.gson.Gson;
import com.welravik.broadcastreceiver.NetworkChangeReceiver;
import com.welravik.common.NotificationUtils;
import com.welravik.common.PersistData;
import com.welravik.dao.AnalyticsData;
import com.welravik.model.AnalyticsDataObject;
import com.welravik.model.AnalyticsModel;
import com.welravik.model.HashKeySettings;
import com.welravik.services.AppUpdateWiFiReceiver;
import com.welravik.topmyanmarnews.MainActivity;
import com.technobd.tbdadslib.TBDAdsLib;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WelravikApplication extends Application {

    /**
     * Set in onCreate and null until the platform has created this object, so static callers must
     * not run earlier.
     */
    private static WelravikApplication mInstance;
    private static Context context;

    /**
     * Static, so one listener is shared by all callers. onCreate clears it, the setter below
     * replaces it, and ad-library callbacks are dropped while it is null.
     */
    public static TbdAdLibraryInitialization listener;
    /**
     * Has the same five callbacks as the ad library's listener, so loadTBDAdsLib can pass each one
     * straight through.
     */
    public interface TbdAdLibraryInitialization{
        public void onDataLoaded(JSONObject data);
        public void onDataSaved(String hash);
        public void onError(JSONObject error);
        public void onSuccess(String hash);
        public void onFailure(String message);
    }
    /**
     * Although this is an instance method, it writes the static field, so the latest caller's
     * listener wins everywhere.
     */
    public void setTbdAdLibraryInitialization(TbdAdLibraryInitialization listener) {
        this.listener = listener;
    }

    /**
     * Both are replaced with new objects each time insertAnalyticsData builds a batch, and they
     * then hold the last payload built.
     */
    public static AnalyticsDataObject analyticsData = new AnalyticsDataObject();
    public static List<AnalyticsModel> analyticsModelList = new ArrayList<>();

    /**
     * Assigned only in setAnalyticsData, so insertAnalyticsData and deleteAllAnalyticsData need
     * that method to have run at least once first.
     */
    private DbUtils dbUtils;

    public void onCreate() {
        super.onCreate();
        // Must be set before the getInstance call below, which would otherwise return null.
        mInstance = this;
        listener = null;

        context = getApplicationContext();
        //Fetching Google Advertising ID;
        fetchAdvertisingId();

        GoogleAnalytics.getInstance(this).getLogger().setLogLevel(0);
//        Initialize the singleton
        AnalyticsTrackers.initialize(this);

        // AnalyticsTrackers.initialize has to come first, because this looks up the APP tracker
        // that it registered.
        WelravikApplication.getInstance().getGoogleAnalyticsTracker();

        // Starting the clock at launch means the first batch goes out only after more than 20
        // seconds of runtime.
        AppConstant.analyticsDataSendTime = System.currentTimeMillis();

        // Apps that target API 24+ get connectivity changes only in receivers registered at run time.
        IntentFilter connectivityChange = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(new NetworkChangeReceiver(), connectivityChange);
        registerReceiver(new AppUpdateWiFiReceiver(), connectivityChange);
        // The channel that the reminder and the update notice post to.
        new NotificationUtils(this);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M)
        {
            builder.detectFileUriExposure();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed after super.attachBaseContext so that classes in secondary dex files can be
        // loaded before onCreate runs.
        MultiDex.install(this);
    }

    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    public static Context getAppContext() {
        return WelravikApplication.context;
    }

    public static synchronized WelravikApplication getInstance() {
        return mInstance;
    }

    /**
     * Synchronized on this object. It returns whatever tracker AnalyticsTrackers holds for the APP
     * target.
     */
    public synchronized Tracker getGoogleAnalyticsTracker() {
        return AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP);
    }

    /***
     * Tracking screen view
     *
     * @param screenName screen name to be displayed on GA dashboard
     */
    public void trackScreenView(String screenName) {
        Tracker t = getGoogleAnalyticsTracker();
        t.setScreenName(screenName);//Set screen name.
        t.send(new HitBuilders.ScreenViewBuilder().build()); // Send a screen view.
        GoogleAnalytics.getInstance(this).dispatchLocalHits(); // Dispatch pending hits.
    }

    /**
     * Sends one event hit. Unlike trackScreenView, it does not force a dispatch, so the hit waits
     * for the library's normal dispatch.
     */
    public void trackEvent(String category, String action, String label,long value) {
        Tracker t = getGoogleAnalyticsTracker();

        // Build and send an Event.
        t.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).setValue(value).build());
    }

    public void trackReferralInstall(String referralData) {
        // Any exception from building or sending the hit is discarded without being logged.
        try {
            Tracker t = getGoogleAnalyticsTracker();
            t.send(new HitBuilders.ScreenViewBuilder().setCampaignParamsFromUrl(referralData).build());
            Log.d("InstallReferrelReceiver", "trackReferralInstall" + referralData);
        } catch (Exception e) {
        }
    }

    //File Directory Name
    public String fileDirectory() {
        // Strips every space from the app name, so "Top News" becomes "TopNews".
        return getAppContext().getString(R.string.app_name).replace(" ", "");
    }

    //Send to server Analytics Data Implementation start
    public void setAnalyticsData(String action, String time, String newsID) {
        // Creates a fresh DbUtils on every call, and the insert and delete methods then use that
        // same instance.
        dbUtils = new DbUtils(this.getApplicationContext());
        AnalyticsData object = new AnalyticsData();
        object.setAction(action);
        object.setTime(time);
        object.setNews_id(newsID);
        insertAnalyticsData(object);

        Log.d("AnalyticsData", "OBJ:  ");

    }

    /**
     * Always stores the row first. The upload, when it happens, sends every stored row, not only
     * this one.
     */
    public void insertAnalyticsData(AnalyticsData insertObj) {
        dbUtils.insertAnalyticsData(getApplicationContext(), insertObj.getAction(), insertObj.getTime(), insertObj.getNews_id());
        // With the last send at 0 ms, an action at 25000 ms triggers a batch, while one at 15000
        // ms is only stored. A "read_news" row is never the trigger and waits for the next other
        // action.
        if ((System.currentTimeMillis() - AppConstant.analyticsDataSendTime) > 20000 && !insertObj.getAction().equals("read_news")) {

            // Reset before the upload starts, so the 20-second window restarts from this moment
            // rather than from when the upload finishes.
            AppConstant.analyticsDataSendTime = System.currentTimeMillis();

            if (dbUtils.readAllAnalyticsDataList().size() > 0) {
                analyticsModelList = new ArrayList<>();
                analyticsData = new AnalyticsDataObject();

                if (analyticsData.getAnalytics_data().size() < 1) {
                    analyticsData.setApi_key(PersistData.getStringData(context, AppConstant.API_KEY));
                    analyticsData.setApp_name(getResources().getString(R.string.app_name));
                    analyticsData.setApp_version_name("1.2.0");
                    analyticsData.setApp_version_code("13");
                    analyticsData.setUser_agent_type("android");
                    // The header carries the stored API key, the app name, fixed version strings
                    // and the device's ANDROID_ID.
                    analyticsData.setDevice_uuid(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
                }

                // Copies each stored row into a model with the same action, time and news id, in
                // the order the database returns them.
                for (int i = 0; i < dbUtils.readAllAnalyticsDataList().size(); i++) {

                    AnalyticsData loopedData = dbUtils.readAllAnalyticsDataList().get(i);

                    AnalyticsModel objAnalyticsModel = new AnalyticsModel();

                    objAnalyticsModel.setAction(loopedData.getAction());
                    objAnalyticsModel.setTime(loopedData.getTime());
                    objAnalyticsModel.setNews_id(loopedData.getNews_id());

                    analyticsModelList.add(objAnalyticsModel);

                }

                analyticsData.setAnalytics_data(analyticsModelList);

                // Gson serializes the header fields and the row list into the single JSON string
                // that is submitted.
                String jsonString = new Gson().toJson(analyticsData);

                if (dbUtils.readAllAnalyticsDataList().size() != 0) {
                    WelravikRestClient welravikRestClient = new WelravikRestClient(getApplicationContext());
                    // Hands the rows, as read at this point, to the client together with the
                    // payload built from them.
                    welravikRestClient.submitAnalyticsData(jsonString, dbUtils.readAllAnalyticsDataList());
                }
            }
        }
    }

    /**
     * Deletes the given rows through the shared dbUtils and logs how many rows remain.
     */
    public void deleteAllAnalyticsData(List<AnalyticsData> dataObjList) {
        dbUtils.deleteAnalyticsDataList(this.getApplicationContext(), dataObjList);
        Log.d("AnalyticsData", "OBJ:  Data Deleted Successfully Array Size:" + dbUtils.readAllAnalyticsDataList().size());
    }

    /**
     * Formats the current moment in the default time zone and locale: unpadded day, short month,
     * four-digit year, 24-hour time and a numeric offset such as +0000.
     */
    public static String getCurrentTime() {
        long date = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("d MMM yyyy HH:mm:ss Z");
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(date);
        String dateString = sdf.format(cal.getTime());
        Log.d("DateTime", "Second: " + dateString);
        return dateString;
    }
    //Send to server Analytics Data Implementation end

    //Store Hash Tags Settings
    public void storeHashTagsSettings(JSONObject data) throws JSONException {
        // A non-null response must contain a "data" object, or getJSONObject throws and the flag
        // below stays unset. Missing status keys become empty strings through optString. A null
        // response sets all three settings to "no".
        if (data != null) {
            JSONObject dataObj = data.getJSONObject("data");

            AppConstant.hashKeySettings = new HashKeySettings(dataObj.optString("main_menu_status"),
                    dataObj.optString("news_details_status"),
                    dataObj.optString("bookmark_status" ));

        } else {
            AppConstant.hashKeySettings = new HashKeySettings("no", "no", "no");
        }

        // Marks the settings as loaded on both the response path and the null path.
        AppConstant.hashtagSettingsApiCalled = true;
    }

    //in app purchase start
    public void inAppBillingActiveOrInactive(Purchase.PurchasesResult data) {
        //active
        try {
            // Only a non-null result with a non-empty purchase list counts as active. Every other
            // case writes an empty string, so this method writes either "Active" or "".
            if (data != null) {
                if (data.getPurchasesList() != null) {
                    if (data.getPurchasesList().size() > 0) {
                        PersistData.setStringData(getApplicationContext(), AppConstant.IN_APP_PURCHASE_ACTIVE, "Active");
                        // The flag is saved before ads are reset, so if this call throws, the
                        // exception is swallowed but "Active" stays stored.
                        MainActivity.getInstance().resetAllShowingAd();
                    } else {
                        PersistData.setStringData(getApplicationContext(), AppConstant.IN_APP_PURCHASE_ACTIVE, "");
                    }
                } else {
                    PersistData.setStringData(getApplicationContext(), AppConstant.IN_APP_PURCHASE_ACTIVE, "");
                }
            } else {
                PersistData.setStringData(getApplicationContext(), AppConstant.IN_APP_PURCHASE_ACTIVE, "");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reads back the value written by inAppBillingActiveOrInactive, using the caller's context.
     */
    public String getInAppBillingStatus(Context context) {
        return PersistData.getStringData(context, AppConstant.IN_APP_PURCHASE_ACTIVE);
    }
    //in app purchase end

    //tbd ads lib code start
    public void loadTBDAdsLib(final Context context){

        final TBDAdsLib library = new TBDAdsLib(context);

        // Slots 1 and 2 each allow one ad type, while the list and details slots accept either a
        // banner or a native ad.
        ArrayList<Integer> bottomInAllScreenList = new ArrayList<Integer>(Arrays.asList(TBDAdsLib.adTypeBanner));
        ArrayList<Integer> inAllScreenList = new ArrayList<Integer>(Arrays.asList(TBDAdsLib.adTypeInterstitial));
        ArrayList<Integer> listViewRectangleList = new ArrayList<Integer>(Arrays.asList(TBDAdsLib.adTypeBanner, TBDAdsLib.adTypeNative));
        ArrayList<Integer> detailsViewRectangleList = new ArrayList<Integer>(Arrays.asList(TBDAdsLib.adTypeBanner, TBDAdsLib.adTypeNative));

        // All four slots name the same comma-separated network list and differ only in id, label
        // and ad types.
        library.addAdInfo("1", "Bottom In All Screen", bottomInAllScreenList, "admob,facebook,appodeal,double_click" );
        library.addAdInfo("2", "In All Screen", inAllScreenList, "admob,facebook,appodeal,double_click" );
        library.addAdInfo("3", "List view Rectangle", listViewRectangleList, "admob,facebook,appodeal,double_click" );
        library.addAdInfo("4", "Details view Rectangle", detailsViewRectangleList, "admob,facebook,appodeal,double_click" );

        library.initialize();

        library.setTBDAdsLibListener(new TBDAdsLib.TBDAdsLibListener() {
            @Override
            public void onDataLoaded(JSONObject data) {
                // Each callback reads the static listener at call time, so a listener set after
                // this method ran still receives events. With no listener set, the event is
                // dropped.
                if(listener != null){
                    listener.onDataLoaded(data);
                }
            }

            @Override
            public void onDataSaved(String msg) {
                if(listener != null){
                    listener.onDataSaved(msg);
                }
            }

            @Override
            public void onError(JSONObject data) {
                if(listener != null){
                    listener.onError(data);
                }
            }

            @Override
            public void onSuccess(String msg) {
                if(listener != null){
                    listener.onSuccess(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                if(listener != null){
                    listener.onFailure(msg);
                }
            }
        });

    }
    //tbd ads lib code end

    public void fetchAdvertisingId()
    {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                // Any failure leaves idInfo null. getId then throws a NullPointerException that
                // the next catch absorbs, so the task yields null.
                AdvertisingIdClient.Info idInfo = null;
                try {
                    // Runs on the background thread because this call blocks and must not be made
                    // on the main thread.
                    idInfo = AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext());
                } catch (GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                } catch (GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String advertId = null;
                try{
                    advertId = idInfo.getId();
                }catch (Exception e){
                    e.printStackTrace();
                }
                return advertId;
            }

            @Override
            protected void onPostExecute(String advertId){
                // Runs on the main thread. A null result leaves any previously stored ID
                // untouched.
                if (advertId != null){
                    PersistData.setStringData(getApplicationContext(),AppConstant.advertId, advertId);
                }
            }
        }.execute();
    }

    public WelravikRestClient getinstance(){
        return null;
    }
}
