/*
 * Gathers device, app, carrier, SIM, locale, screen and orientation details once in the
 * constructor. Each lookup sits in its own try block, so a failing lookup leaves its field null or
 * zero and the other lookups still run. The advertising ID and the limit-ad-tracking flag are
 * static and are filled in on a background thread by AdvertisingIdTask. Until that task finishes,
 * getAdvertisingId returns null and getDnt returns false. The install UUID is also static and is
 * persisted in private shared preferences. Orientation and connection type are read again on each
 * call, while the other getters return the values captured at construction.
 */
package com.belbelix.androidsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.belbelix.androidsdk.logging.BelbelixLogger;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.UUID;

public class DeviceInfo {

    String packageName = null;
    String appName = null;
    String versionName = null;

    String networkOperatorName = null;
    String mcc = null;
    String mnc = null;
    String simCountryIso = null;
    int screenWidth;
    int screenHeight;



    /**
     * These static fields are shared by every DeviceInfo instance, so the first successful lookup
     * serves all later instances.
     */
    static String advertisingInfoId;
    static boolean isLimitAdTrackingEnabled;
    static boolean hasRequestedAdvertisingId;
    static String uuid;

    /**
     * The same string serves as both the preferences file name and the key inside it.
     */
    static String BELBELIX_UUID = "BelbelixUUID";
    String orientation;

    /**
     * Runs the blocking advertising-ID lookup away from the UI thread. After the lookup it nulls
     * its context so that the task no longer holds the reference.
     */
    public class AdvertisingIdTask extends AsyncTask<Void,Void,Void>
    {
        Context context;
        AdvertisingIdTask(Context context)
        {
            this.context = context;
        }
        @Override
        protected Void doInBackground(Void... voids) {
            requestAdvertisingIdNotInUIThread(context);
            context = null;
            return null;
        }
    }
    DeviceInfo(Context context)
    {
        weakContext = new WeakReference<Context>(context);

        try
        {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Passing true asks for enabled providers only. With no enabled provider,
            // lastKnownLocation stays null.
            String locationProvider = locationManager.getBestProvider(new Criteria(), true);
            if (locationProvider != null)
            {
                lastKnownLocation = locationManager.getLastKnownLocation(locationProvider);
            }
        } catch (Exception ignored)
        {
            lastKnownLocation = null;
        }

        try
        {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Exception ignored)
        {

        }

        try
        {
            packageName = context.getPackageName();
        } catch (Exception ignored)
        {

        }

        try
        {
            versionName = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception ignored){}

        try
        {
            appName = context.getString(context.getApplicationInfo().labelRes);
        } catch (Exception ignored)
        {

        }

        try{
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            try{
                networkOperatorName = telephonyManager.getNetworkOperatorName();
            }catch (Exception e){ /* Ignore */}
            try {
                // The SIM operator string is split into its first three characters and the
                // remainder; for example "123456" gives mcc "123" and mnc "456". A string shorter
                // than three characters throws, and the catch leaves both fields null.
                if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
                    String simOperator = telephonyManager.getSimOperator();
                    mcc = simOperator.substring(0, 3);
                    mnc = simOperator.substring(3);
                }
            }catch (Exception e){ /* Ignore */}
            // This call sits outside the inner try blocks, so a failure here is caught only by the
            // outer catch.
            simCountryIso = telephonyManager.getSimCountryIso();
        }catch(Exception e){ /* Ignore */}

        try {
            language = context.getResources().getConfiguration().locale.getLanguage();
        }catch (Exception ignored){}

        try{
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
        }catch (Exception ignored){}

        orientation = getOrientation(context);

        // The task is started only while no ID has been obtained.
        // requestAdvertisingIdNotInUIThread also returns at once after its first attempt, so tasks
        // started after a failed attempt do nothing.
        if (advertisingInfoId ==null)
        {
            // From Honeycomb on, the task runs on Belbelix.Executor; older releases use the
            // default execute().
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                new AdvertisingIdTask(context).executeOnExecutor(Belbelix.Executor);
            else
                new AdvertisingIdTask(context).execute();
        }


        // An existing stored UUID is reused, so the value stays stable across launches. Otherwise
        // a new UUID is generated and committed.
        SharedPreferences sharedPreferences = context.getSharedPreferences(BELBELIX_UUID, Context.MODE_PRIVATE);
        if (sharedPreferences!=null)
        {
            if (sharedPreferences.contains(BELBELIX_UUID))
            {
                uuid = sharedPreferences.getString(BELBELIX_UUID,UUID.randomUUID().toString());
            }
            else
            {
                uuid = UUID.randomUUID().toString();
                sharedPreferences.edit().putString(BELBELIX_UUID, uuid).commit();
            }
        }
        // This covers a null preferences object or an empty stored value. The TMP- value is not
        // persisted, so it changes on every run that reaches this branch.
        if (TextUtils.isEmpty(uuid))
        {
            // put tmp
            uuid = "TMP-"+UUID.randomUUID();
        }
    }

    /**
     * The Play services call blocks, so this method must be called off the main thread. The
     * finally block sets the flag whether the call succeeds or fails, so only one attempt is ever
     * made per process.
     */
    public void requestAdvertisingIdNotInUIThread(Context context)
    {

        //Allow only one request in the application.
        if (hasRequestedAdvertisingId)
            return;

         try
        {
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            advertisingInfoId = adInfo.getId();
            isLimitAdTrackingEnabled = adInfo.isLimitAdTrackingEnabled();

        } catch (IOException e)
        {
            // Unrecoverable error connecting to Google Play services
            BelbelixLogger.BelbelixLog(BelbelixLogger.Levels.ERROR, "Google play Services: IOException", e);


        } catch (GooglePlayServicesNotAvailableException e)
        {
            // Google Play services is not available entirely.
            BelbelixLogger.BelbelixLog(BelbelixLogger.Levels.ERROR, "Google play Services: GooglePlayServicesNotAvailableException", e);
        } catch (GooglePlayServicesRepairableException e)
        {
            BelbelixLogger.BelbelixLog(BelbelixLogger.Levels.ERROR, "Google play Services: GooglePlayServicesRepairableException", e);

        } catch (IllegalStateException e)
        {
            BelbelixLogger.BelbelixLog(BelbelixLogger.Levels.ERROR, "Google play Services: IllegalStateException", e);

        }catch (Exception e)
        {
            BelbelixLogger.BelbelixLog(BelbelixLogger.Levels.ERROR, "Google play Services", e);
        }
        finally
        {
            hasRequestedAdvertisingId = true;
        }

    }

    /**
     * Returns the platform's default HTTP user-agent system property.
     */
    public String getUA() {
        return System.getProperty("http.agent");
    }

    Location lastKnownLocation = null;

    String language = null;


    ConnectivityManager connectivityManager = null;

    WeakReference<Context> weakContext = null;

    public Location getLocation() {
        /*
        Obtain the location of a user. But keep in mind that it is nullable.
         */
        return lastKnownLocation;
    }

    public String getOSVersion() {
        /*
        Obtain the android version.
         */
        return Build.VERSION.RELEASE;
    }

    public int getOSVersionInt() {
        /*
        Obtain the android version int.
         */
        return Build.VERSION.SDK_INT;
    }

    public String getDeviceManufacturer() {
        /*
        Obtain the device manufacturer.
         */
        return Build.MANUFACTURER;
    }

    public String getDeviceModel() {
        /*
        Obtain the device model.
         */
        return Build.MODEL;
    }

    public String getCarrier() {
        return networkOperatorName;
    }

    public boolean getDnt() {
        return isLimitAdTrackingEnabled;
    }

    public String getAdvertisingId() {
        return advertisingInfoId;
    }

    public String getUUID() {
        return uuid;
    }

    /**
     * Hashes the current advertising ID through Utils.digest; before the background lookup
     * completes, the ID passed in is null.
     */
    public String getDigestedAdvertisingId() {return Utils.digest(getAdvertisingId());}

    public String getLanguage() {
        return language;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    /**
     * Maps the active network to OpenRTB connection-type codes: "2" for Wi-Fi, "4" for 2G, "5" for
     * 3G, "6" for 4G and "3" for other cellular subtypes. No connection, or a network type other
     * than Wi-Fi or mobile, gives "0". For example, a connected HSPA network returns "5". This
     * method uses the ConnectivityManager obtained in the constructor.
     */
    public String getOpenRTBConnectionType() {
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            int networkType = activeNetworkInfo.getType();

            switch (networkType) {
                case ConnectivityManager.TYPE_WIFI:
                    return "2"; // WIFI
                case ConnectivityManager.TYPE_MOBILE:
                    switch (activeNetworkInfo.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            return "4"; // 2G

                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            return "5"; // 3G

                        case TelephonyManager.NETWORK_TYPE_LTE:
                            return "6"; // 4G

                        // Unknown
                        case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                        default:
                            return "3";
                    }
                default:
                    return "0";
            }
        } else {
            return "0";
        }
    }

    /**
     * While the weakly held context is still alive, the orientation is re-read and cached. Once
     * the context is gone, the last cached value is returned.
     */
    public String getOrientation()
    {
        if (weakContext !=null && weakContext.get()!=null)
        {
            orientation = getOrientation(weakContext.get());
            return orientation;
        }
        else
        {
            return orientation;
        }
    }

    /**
     * An exception while reading the configuration leaves ORIENTATION_UNDEFINED, which maps to
     * "UNDEFINED" just as a null context does.
     */
    private String getOrientation(Context context)
    {
        if (context ==null)
        {
            return "UNDEFINED";
        }

        int orientation = Configuration.ORIENTATION_UNDEFINED;

        try
        {
            orientation = context.getResources().getConfiguration().orientation;
        }catch (Exception e){/* Ignore */}

        switch (orientation)
        {
            case Configuration.ORIENTATION_PORTRAIT:
                return "PORTRAIT";

            case Configuration.ORIENTATION_LANDSCAPE:
                return "LANDSCAPE";

            case Configuration.ORIENTATION_UNDEFINED:
            default:
                return "UNDEFINED";
        }
    }

    /**
     * The width and height are captured once at construction, so they do not follow a later
     * rotation.
     */
    public int getScreenWidth()
    {
        return screenWidth;
    }

    public int getScreenHeight()
    {
        return screenHeight;
    }

    public String getMCC() {
        return mcc;
    }

    public String getMNC() {
        return mnc;
    }

    public String getSimCountryIso() {
        return simCountryIso;
    }

    public String getPlatform() {
        return "Android";
    }

}
