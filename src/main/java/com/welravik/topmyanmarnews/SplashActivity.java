/*
 * Splash screen that prepares the app and then hands over to MainActivity. onCreate themes the
 * bars and runs allMethod. It also stores the last-use time and schedules a daily broadcast to
 * LocalNotificationBroadcaster. allMethod builds a REST client, shows an offline notice when
 * needed, marks first use, and then either fetches an API key through TbdLib or, if one is stored,
 * asks for the downtime notice. A network-switch broadcast reruns allMethod once the connection
 * returns. activityChangeAfterApiCall starts MainActivity in a cleared task and carries over a
 * subscription extra.
 */
package com.welravik.topmyanmarnews;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.appevents.AppEventsLogger;
import com.welravik.common.AlertMessage;
import com.welravik.common.NetInfo;
import com.welravik.common.PersistData;
import com.welravik.utils.AppConstant;
import com.welravik.utils.DbUtils;
import com.welravik.utils.WelravikApplication;
import com.welravik.utils.WelravikRestClient;
import com.welravik.utils.SharePreferenceUtil;
import com.technobd.tbdlib.TbdLib;
import com.welravik.services.LocalNotificationBroadcaster;

public class SplashActivity extends AppCompatActivity {

    /**
     * Static, so it outlives any one splash instance; it only posts retryDowntimeNotice.
     */
    private static Handler handler = new Handler();
    /**
     * Set in onCreate and never cleared, so getInstance returns the most recently created splash,
     * or null before the first onCreate.
     */
    private static SplashActivity instance;
    WelravikRestClient topBDNewsRestClient;
    Context con;

    private boolean isConnectionAvailable;
    @BindView(R.id.rlmainLayout)
    RelativeLayout rlmainLayout;
    DbUtils dbUtils;
    private static String TAG = "TBDAdLib";
    private ProgressBar homeProgressBar;
    @BindView(R.id.txtVersion)
    TextView txtVersion;
    @BindView(R.id.txtBuild)
    TextView txtBuild;

    public static SplashActivity getInstance() {
        return instance;
    }


    /**
     * Reads the boolean extra "is_connected". A true value reruns all of allMethod, which means a
     * fresh REST client and a repeated key or downtime request.
     */
    BroadcastReceiver netSwitchReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            isConnectionAvailable = intent.getExtras().getBoolean("is_connected");
            if (isConnectionAvailable) {
                allMethod();
            }
        }
    };

    /**
     * Reads topBDNewsRestClient when it runs, so it uses whichever client the latest allMethod
     * created.
     */
    private final Runnable retryDowntimeNotice = new Runnable() {
        @Override
        public void run() {
            topBDNewsRestClient.getDowntimeNotice(SplashActivity.this);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        // Binding comes before allMethod, although initUI looks the same views up again anyway.
        ButterKnife.bind(this);
        con = this;
        // instance is set before allMethod because the offline dialog's OK handler calls
        // getInstance().finish().
        instance = this;
        statusBarTheme();
        allMethod();
        // The time is stored as a millisecond string. The alarm below has request code 0 and no
        // flags, so each launch reuses the same PendingIntent, and AlarmManager replaces the
        // previous alarm. Its first firing moves to one day after the latest launch.
        PersistData.setStringData(con, AppConstant.USER_LAST_APP_USE_TIME, String.valueOf(System.currentTimeMillis()));
        // The re-engagement reminder checks the last use time once a day.
        ((AlarmManager) getSystemService(ALARM_SERVICE)).setInexactRepeating(AlarmManager.RTC,
                System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY,
                PendingIntent.getBroadcast(this, 0, new Intent(this, LocalNotificationBroadcaster.class), 0));
    }

    /**
     * The order matters. The client must exist before any request, and initUI must run before the
     * views are themed. The offline check only shows a notice; it does not stop the key or
     * downtime request that follows.
     */
    public void allMethod() {
        topBDNewsRestClient = new WelravikRestClient(con);
        statusBarTheme();
        initUI();
        checkInternetIsAvailable();

        //setting app first time use->
        if (PersistData.getStringData(con, AppConstant.appIsFirstTimeUse).equals("")) {
            // Written only while the stored value is empty, so later launches keep "first_use".
            PersistData.setStringData(con, AppConstant.appIsFirstTimeUse, "first_use");
        }


        // Logs only whether a key is stored, never the key itself.
        Log.d(TAG, " onSuccess APIK: ? :" + !PersistData.getStringData(con, AppConstant.API_KEY).equals(""));
        // An empty stored key means TbdLib must supply one before the downtime notice can be
        // requested.
        if (PersistData.getStringData(con, AppConstant.API_KEY).equals("")) {
            getApiKeyFromLibs();
        } else {
            topBDNewsRestClient.getDowntimeNotice(SplashActivity.this);
        }
        WelravikApplication.getInstance().trackScreenView(getResources().getString(R.string.splash_screen));
        dbUtils = new DbUtils(con);

    }


    /**
     * Color.parseColor is applied to the stored theme color directly. That value must be a
     * parseable color string here, unlike statusBarTheme, which checks it for null first.
     */
    public void initUI() {
        homeProgressBar = (ProgressBar) findViewById(R.id.homeProgressBar);
        rlmainLayout = (RelativeLayout) findViewById(R.id.rlmainLayout);
        txtVersion = (TextView) findViewById(R.id.txtVersion);
        txtBuild = (TextView) findViewById(R.id.txtBuild);
        txtVersion.setText("Version- 1.2.0");
        txtBuild.setText("Build- 13");
        rlmainLayout.setBackgroundColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(con)));
        homeProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Moves straight on to MainActivity. No hashtag settings are read here.
     */
    public void getHashTagsSettings() {
        activityChangeAfterApiCall();
    }

    public void getApiKeyFromLibs() {
        final TbdLib tbdLib;
        tbdLib = new TbdLib(this);
        tbdLib.getAPIKey();
        // On success, a non-null key is stored and the downtime notice is requested; a null key
        // leaves the splash waiting. On error, a non-null message is shown as a toast. A failure
        // is ignored.
        tbdLib.setTBDLibListener(new TbdLib.TbdLibListener() {
            @Override
            public void onSuccess(String apiKey) {
                Log.d("APIKEY", " onSuccess APIK received");
                if (apiKey != null) {
                    PersistData.setStringData(con, AppConstant.API_KEY, apiKey);
                    topBDNewsRestClient.getDowntimeNotice(SplashActivity.this);
                }

            }

            @Override
            public void onError(String apiError) {
                if (apiError != null) {
                    Toast.makeText(SplashActivity.this, apiError, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String message) {

            }
        });
    }

    /**
     * Runs only on API 21 and up. A null theme color falls back to color_default; otherwise both
     * bars get the same parsed color.
     */
    public void statusBarTheme() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (SharePreferenceUtil.getAppThemeColor(con) == null) {
                getWindow().setNavigationBarColor(getResources().getColor(R.color.color_default));
                getWindow().setStatusBarColor(getResources().getColor(R.color.color_default));
            } else {
                getWindow().setNavigationBarColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(con)));
                getWindow().setStatusBarColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(con)));
            }

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(getApplication());
        try {
            // Runs on every resume. Any exception from registering is swallowed, so the activity
            // keeps running without the network listener.
            registerReceiver(netSwitchReceiver, new IntentFilter("com.welravik.broadcastreceiver.NETWORK_SWITCH_FILTER"));
        } catch (Exception e) {

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Unregistering a receiver that was never registered throws IllegalArgumentException;
            // the catch keeps onDestroy from failing in that case.
            unregisterReceiver(netSwitchReceiver);
        } catch (Exception e) {

        }
    }


    /**
     * Connectivity is checked when OK is pressed, not when the dialog opens. A connection restored
     * while the dialog was open therefore leads to a retry.
     */
    public void showMessage(final Context context, String title, final String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(getResources().getString(R.string.net_info_ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int id) {

                dialog.dismiss();
                //still offline: close the splash, otherwise retry the downtime notice call.
                if (!NetInfo.isOnline(context)) {
                    // This finishes the latest created splash through the static instance, which
                    // is not necessarily the context the dialog was built with.
                    getInstance().finish();
                } else {
                    // A zero delay still queues the retry on the handler rather than running it
                    // inside the click callback.
                    handler.postDelayed(retryDowntimeNotice, 0);
                }

            }
        });
        builder.show();
    }


    public void CallHashTagApi() {
        topBDNewsRestClient.getHashTagsSettings("SplashActivity");
    }

    /**
     * NEW_TASK together with CLEAR_TASK removes the splash from the back stack. Only the
     * "subscription_advance" extra is copied from the launching intent.
     */
    public void activityChangeAfterApiCall() {
        Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("subscription_advance")) {
                mainIntent.putExtra("subscription_advance", bundle.getString("subscription_advance"));
            }
        }
        SplashActivity.this.finish();
        SplashActivity.this.startActivity(mainIntent);
        // Applies the slide animation to the transition just started, so it must follow
        // startActivity.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Only warns through AlertMessage. The caller goes on with its requests even when offline.
     */
    public void checkInternetIsAvailable() {
        if (!NetInfo.isOnline(con)) {
            AlertMessage.showMessage(con, "", getResources().getString(R.string.net_info_status));
        }

    }
}
