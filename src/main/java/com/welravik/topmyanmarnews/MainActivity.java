/*
 * Hosts the app's main screen: it swaps fragments in container_body, opens pushed articles, runs a
 * toolbar search dialog, routes back presses by fragment class, forwards billing results to the
 * server and, for users without an Active subscription, schedules banner and interstitial ads.
 * Startup runs from onCreate through allCommonMethod. Later, updateDeviceInfoSuccessfully loads
 * the ad settings, actionBasedSettingsInfo stores them in AppConstant, and callAdvertisement
 * starts the ad cycles. Each ad space's placement is fetched from tbdAdsLib into
 * bottomBannerAdInfoObj or interstitialAdInfoObj and replayed through Handler callbacks timed by
 * that JSON; the success and error counter methods then fetch the next placement and schedule
 * again. Much of this state is static and shared through AppConstant and the static instance, so
 * clearStaticData resets it on create and destroy, and onPause and onResume cancel and rebuild the
 * pending callbacks.
 */
package com.welravik.topmyanmarnews;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.UiThread;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.billingclient.api.BillingClient.BillingResponse;
import com.android.billingclient.api.Purchase;
import com.appodeal.ads.Appodeal;
import com.facebook.appevents.AppEventsLogger;
import com.google.ads.conversiontracking.AdWordsConversionReporter;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.welravik.adapter.SearchKeyWordAdapter;
import com.welravik.ads.BannerAdMobHandler;
import com.welravik.ads.BannerAdRunnable;
import com.welravik.ads.BannerDoubleClickHandler;
import com.welravik.ads.BannerFacebookHandler;
import com.welravik.ads.InterstitialAdAdMobHandler;
import com.welravik.ads.InterstitialAdDoubleClickHandler;
import com.welravik.ads.InterstitialAdRunnable;
import com.welravik.ads.InterstitialFacebookHandler;
import com.welravik.billing.BillingManager;
import com.welravik.billing.BillingProvider;
import com.welravik.billing.InAppPurchaseFragmentDialog;
import com.welravik.billing.PremiumSubscriptionDialog;
import com.welravik.common.AlertMessage;
import com.welravik.common.AppLog;
import com.welravik.common.InterstitialAdOnOff;
import com.welravik.common.PersistData;
import com.welravik.common.ShowAlertMessage;
import com.welravik.fragments.HashTagNewsFragment;
import com.welravik.fragments.HomeFragment;
import com.welravik.fragments.NewsSearchFragment;
import com.welravik.fragments.PushDetailsWebFragment;
import com.welravik.model.ActionBasedAdSettings;
import com.welravik.model.AdwordsConversion;
import com.welravik.model.HashTag;
import com.welravik.model.RewardedVideoAdSettings;
import com.welravik.services.AppRegistrationIntentService;
import com.welravik.utils.AppConstant;
import com.welravik.utils.WelravikApplication;
import com.welravik.utils.WelravikRestClient;
import com.welravik.utils.SharePreferenceUtil;
import com.welravik.utils.SharedPreferenceSearch;
import com.welravik.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.technobd.tbdadslib.TBDAdsLib;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * BillingProvider is satisfied by getBillingManager, which returns the manager created in
 * allCommonMethod, so it is null before that method runs.
 */
public class MainActivity extends AppCompatActivity implements BillingProvider {
    /**
     * Shared ad-placement library, created lazily with the context in con by getAdInfoForAdSpaceId
     * or updateRatioBasedAdCounter. Being static, it outlives any single activity instance and is
     * reused by the next one.
     */
    public static TBDAdsLib tbdAdsLib;

    /**
     * Both are set in onCreate before allCommonMethod runs. Many methods here read con instead of
     * this, so they must not be called before onCreate.
     */
    public static Context con;
    public static MainActivity instance;

    /**
     * Returns the most recently created activity, or null before the first onCreate; several
     * callbacks in this class go through it instead of this.
     */
    public static MainActivity getInstance() {
        return instance;
    }

    /**
     * Darkens the given color before applying it: the HSV value is scaled by 0.8, so a theme color
     * with value 1.0 ends at 0.8 while hue and saturation stay the same. Only API levels above
     * KITKAT are changed, since setStatusBarColor exists from LOLLIPOP on.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setStatusbarColor(Activity activity, int inputColor) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            // Translucent status has to be cleared and system-bar background drawing enabled,
            // otherwise the color set below is not drawn.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            float[] hsv = new float[3];
            Color.colorToHSV(inputColor, hsv);
            hsv[2] *= 0.8f;
            int color = Color.HSVToColor(hsv);
            window.setStatusBarColor(color);
        }
    }

    @BindView(R.id.container_body)
    FrameLayout container_body;
    private FragmentDrawer drawerFragment;
    private Toolbar mToolbar;
    ImageView imgToolBack;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    @BindView(R.id.rlAdViewBannerAdmob)
    RelativeLayout rlAdViewBannerAdmob;
    @BindView(R.id.rlfacebookBanner)
    RelativeLayout rlfacebookBanner;
    @BindView(R.id.framLayFlurrybanner)
    FrameLayout framLayFlurrybanner;
    @BindView(R.id.tvPreloadAdViewMessage)
    TextView tvPreloadAdViewMessage;

    @BindView(R.id.llMainAddViewLoading)
    LinearLayout llMainAddViewLoading;
    @BindView(R.id.llBannerAdViewBottom)
    LinearLayout llBannerAdViewBottom;
    @BindView(R.id.rlAdViewBannerDoubleClick)
    RelativeLayout rlAdViewBannerDoubleClick;

    @BindView(R.id.llmainLayout)
    RelativeLayout llmainLayout;
    /**
     * Static flags shared with other classes. topbdnewsAppIsOnPause makes the next onResume
     * restart ads from a fresh lookup. bannerIsNotOnPause marks a banner lookup whose scheduled
     * display has not run yet.
     */
    public static boolean topbdnewsAppIsOnPause, bannerIsNotOnPause, rewardedVideoAppIsOnPause;

    /**
     * Once either first-time counter is positive, error retries use the switching interval rather
     * than the initial delay; before that, failures are counted in the matching CalledError field.
     */
    public int firstTimeInterstitialCalled = 0;
    public int firstTimeBannerCalled = 0;
    /**
     * Counts banner lookups, and interstitial lookups that returned a non-empty placement. The
     * banner count decides when bannerIsNotOnPause is set. Both are zeroed when ads restart after
     * a pause.
     */
    int bannerAdResponseCallId = 0;
    int interstitialAdResponseCallId = 0;
    int firstTimeBannerCalledError = 0;
    int firstTimeInterstitialCalledError = 0;
    /**
     * searchType goes with every search and is changed by the radio group in the search dialog,
     * starting as start_with; fragmentFrom records which screen opened the dialog.
     */
    String fragmentFrom = "", searchType = "start_with";
    Dialog toolbarSearchDialog;
    LinearLayout llsrcViewResult;
    ImageView srcViewResult;
    /**
     * Request body reused by updateUi and callEventApi. As a field, any key written by one call is
     * still present for the next.
     */
    HashMap<String, String> hashMap = new HashMap<>();
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private String TAG = "TBDAdLib", TAG_INAPP = "In-app-billing";
    private BroadcastReceiver mRegistrationBroadcastReceiver;

    /**
     * Network handlers are kept as fields so the show methods can reach whichever handler was
     * preloaded last; each new placement replaces the previous handler.
     */
    private InterstitialAdDoubleClickHandler adDoubleClickHandler;
    private BannerDoubleClickHandler bannerDoubleClickHandler;

    private BannerAdMobHandler bannerAdMobHandler;
    private BannerFacebookHandler bannerFacebookHandler;

    private InterstitialFacebookHandler adFacebookInterstitialAdHandler;
    private InterstitialAdAdMobHandler adMobInterstitialAdHandler;

    /**
     * interstitialAdDelayHandler carries both the first delayed interstitial and tap-triggered
     * ones, while interstitialAdSwitchHandler carries the repeat interval. Both are cleared
     * together whenever a new interstitial placement is loaded.
     */
    private Handler interstitialAdDelayHandler = new Handler();
    private Handler interstitialAdSwitchHandler = new Handler();

    /**
     * Holds both banner runnables posted by callBannerAd, so clearing it cancels the whole pending
     * banner cycle.
     */
    private Handler bannerBottomAdDelayHandler = new Handler();

    private Handler rewardedVideoAdDelayHandler = new Handler();
    private Handler rewardedVideoAdSwitchHandler = new Handler();

    /**
     * Latest placement JSON per ad space. Runnables and error handlers read ad_network_name,
     * ad_display_type, ad_id, ad_unit_id and the timing fields from it.
     */
    private JSONObject interstitialAdInfoObj = null;
    private JSONObject bottomBannerAdInfoObj = null;

    private Handler subscriptionHandler = new Handler();

    /**
     * Loaded once per process by initTypeFace and reused for the toolbar title.
     */
    private static Typeface typeFace;
    /**
     * Search history shown in the search dialog; replaced each time loadToolBarSearch opens.
     */
    private ArrayList<String> newsSearchKeyword = new ArrayList<>();

    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    WelravikRestClient topBDNewsRestClient;
    /**
     * Carries the delayed push navigation, which onPause cancels.
     */
    private Handler handlerPush = new Handler();
    private BillingManager mBillingManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "tbdAdsLib: ---------onCreate: ");

        // Ad SDK setup is skipped for subscribers. The rewarded-video auto cache follows
        // advertisemetRewardedOn as it stands at this moment; actionBasedSettingsInfo may change
        // that flag later without this setup being repeated.
        if (!WelravikApplication.getInstance().getInAppBillingStatus(this).equals("Active")) {
            //Appodeal SDK initialization
            Appodeal.disableLocationPermissionCheck();
            Appodeal.disableWriteExternalStoragePermissionCheck();
            if (AppConstant.advertisemetRewardedOn) {
                Appodeal.setAutoCache(Appodeal.REWARDED_VIDEO, true);
            } else {
                Appodeal.setAutoCache(Appodeal.REWARDED_VIDEO, false);
            }
            // Native ads are asked to cache before initialize, which then enables the
            // interstitial, banner, rewarded video, MREC and native types in a single call.
            Appodeal.cache(this, Appodeal.NATIVE);
            Appodeal.initialize(this, getString(R.string.app_key_appodeal), Appodeal.INTERSTITIAL | Appodeal.BANNER | Appodeal.REWARDED_VIDEO | Appodeal.MREC | Appodeal.NATIVE);
            Appodeal.setAutoCacheNativeIcons(true);
            Appodeal.setAutoCacheNativeMedia(true);
        }

        // Reports a non-repeatable conversion with value 0.00 on every create, subscribers
        // included.
        AdWordsConversionReporter.reportWithConversionId(this.getApplicationContext(),
                "YOUR_ADWORDS_CONVERSION_ID", "YOUR_ADWORDS_CONVERSION_LABEL", "0.00", false);

        // instance and con must be set before allCommonMethod, which passes con to the type face
        // loader, the REST client and the persisted-data reads.
        instance = this;
        con = this;
        allCommonMethod();
    }

    public void allCommonMethod() {
        // setContentView must come before ButterKnife.bind, and initTypeFace before initUI, which
        // applies the type face to the toolbar title.
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));

        initTypeFace(con);
        // The REST client is created before the logo download and the device-info update, since
        // both of them call through it.
        topBDNewsRestClient = new WelravikRestClient(con);
        downloadPreloadLogoAndNewsImage();

        //Billing Manager this called
        mBillingManager = new BillingManager(this);
        initUI();

        WelravikApplication.getInstance().trackScreenView(getResources().getString(R.string.extra_news_paper_added) + " " + getResources().getString(R.string.news_screen));
        AppConstant.updateDevice = "MainActivity";
        // The registration service starts only when Play services report success. Otherwise
        // checkPlayServices may show a resolution dialog, and nothing is started.
        if (checkPlayServices()) {
            Intent intent = new Intent(this, AppRegistrationIntentService.class);
            startService(intent);
        }
        broadcastReceiver();
        // Static ad flags and counters are reset before any ad work starts, because their values
        // survive from an earlier activity instance.
        clearStaticData();
        // Starts the device-info update. Ads start only later, once updateDeviceInfoSuccessfully
        // has loaded the ad settings.
        updateDeviceInformation();
        pushNotificationHandler();
        userAppUseTimeForRateUs();
    }

    /**
     * Records when this session started and raises the persisted launch count. A stored value of
     * zero or less restarts at 1, so a stored 3 becomes 4 and a stored -1 becomes 1.
     */
    public void userAppUseTimeForRateUs() {
        AppConstant.rateUsAppUseTime = System.currentTimeMillis();
        if (PersistData.getIntData(con, AppConstant.appUseCountForRateOurApp) <= 0) {
            PersistData.setIntData(con, AppConstant.appUseCountForRateOurApp, 1);
        } else {
            PersistData.setIntData(con, AppConstant.appUseCountForRateOurApp, PersistData.getIntData(con, AppConstant.appUseCountForRateOurApp) + 1);
        }
    }

    /**
     * A launch intent carrying pNewsId or pNewsPaperId opens the pushed article. Any other launch
     * shows the home list under the saved paper title.
     */
    private void pushNotificationHandler() {
        final Bundle extras = getIntent().getExtras();
        if (extras != null && (extras.containsKey("pNewsId") || extras.containsKey("pNewsPaperId"))) {
            switchFragmentsOnPushReceived(extras);
        } else {
            setActionbarTitle(PersistData.getStringData(con, AppConstant.paperTitle));
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Fragment fragment = new HomeFragment();
            // With more than one back-stack entry, the home fragment replaces the current one
            // without a new entry. Otherwise it is pushed under the home_fragment name, so
            // onBackPressed later finds an entry to work with.
            if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                transaction.replace(R.id.container_body, fragment);
                transaction.commitAllowingStateLoss();
            } else {
                transaction.replace(R.id.container_body, fragment).addToBackStack(getResources().getString(R.string.home_fragment));
                transaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Shows a white container at once. After 200 ms it restores the theme color, empties the back
     * stack and opens PushDetailsWebFragment as the single entry. The web-view counter is raised
     * immediately, not after the delay.
     */
    private void switchFragmentsOnPushReceived(final Bundle extras) {
        container_body.setBackgroundColor(Color.WHITE);

        handlerPush.postDelayed(new Runnable() {
            public void run() {
                container_body.setBackgroundColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(MainActivity.this)));

                FragmentManager manager = getSupportFragmentManager();
                if (manager.getBackStackEntryCount() > 0) {
                    // popBackStack only queues a pop, so the count in the loop condition stays
                    // fixed and one pop is queued per entry before the replace is committed.
                    for (int i = 0; i < manager.getBackStackEntryCount(); i++)
                        manager.popBackStack();

                    FragmentTransaction transaction = manager.beginTransaction();
                    Fragment fragment = new PushDetailsWebFragment();
                    transaction.replace(R.id.container_body, fragment).addToBackStack(getResources().getString(R.string.home_fragment));
                    transaction.commitAllowingStateLoss();
                    // Logs the read with pNewsId; a push that carries only pNewsPaperId passes
                    // null here, since Bundle.getString returns null for an absent key.
                    WelravikApplication.getInstance().setAnalyticsData("read_news_web", WelravikApplication.getCurrentTime(), extras.getString("pNewsId"));
                } else {
                    FragmentTransaction transaction = manager.beginTransaction();
                    Fragment fragment = new PushDetailsWebFragment();
                    transaction.replace(R.id.container_body, fragment).addToBackStack(getResources().getString(R.string.home_fragment));
                    transaction.commitAllowingStateLoss();
                    WelravikApplication.getInstance().setAnalyticsData("read_news_web", WelravikApplication.getCurrentTime(), extras.getString("pNewsId"));
                }
            }
        }, 200);
        incrementWebViewTappedCounter();

    }

    @Override
    public void onSaveInstanceState(Bundle outBundle) {
        super.onSaveInstanceState(outBundle);
    }
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Points Appodeal at its banner view, installs the toolbar as the action bar with its own
     * title view, and wires up the drawer fragment; themeChange then colors the layout, the
     * toolbar and the status bar.
     */
    public void initUI() {
        //Appodeal
        Appodeal.setBannerViewId(R.id.appodealBannerView);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar_title.setTypeface(typeFace);
        drawerFragment = (FragmentDrawer) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), mToolbar);

        themeChange();
    }

    /**
     * Loads SolaimanLipi.ttf from assets only while the cached type face is null. A failure is
     * printed and leaves it null, so a later call tries again.
     */
    public static void initTypeFace(Context context) {
        if (typeFace == null) {
            try {
                typeFace = Typeface.createFromAsset(context.getAssets(), "SolaimanLipi.ttf");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Start ad at Launch time
     */
    public void startAdvertisement() {
        // Banner space 1 is always looked up and scheduled. Interstitial space 2 is handled here
        // only in timer mode with interstitials switched on; in action-based mode the view
        // counters fetch it instead.
        preloadAdsData("1");
        startBannerAdDelayHandler();

        if (isAdvertisingTimerOn() && InterstitialAdOnOff.getAdOnOffStatus(this)) {
            preloadAdsData("2");
            startInterstitialAdDelayHandler();
        }
    }

    /**
     * Start ad after tapped setting
     */
    public void startAdvertisementOnTapped(String counterType) {
        // counterType is passed on as a delay in seconds; showAdOnBackpressCounterMatch passes 3.
        startInterstitialAdTappedCount(counterType);
    }

    /**
     * Turns the toolbar button into an up arrow that acts like the system back key, and locks the
     * drawer swipe. Any exception, such as a null action bar, is swallowed and the remaining steps
     * are skipped.
     */
    public void backToolbarNavigation() {
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            // Disable Menu
            FragmentDrawer.getInstance().navigationDrwareSwipableDisable();
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Reverses backToolbarNavigation: hides the up arrow, sets the drawer up again on the toolbar
     * and allows the drawer swipe. Failures are swallowed.
     */
    public void enableMenuNavigation() {
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            drawerFragment = (FragmentDrawer) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
            drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), mToolbar);
            // Enable Menu
            FragmentDrawer.getInstance().navigationDrwareSwipable();
        } catch (Exception e) {

        }
    }

    /**
     * The theme color string from preferences is parsed three times. A value that Color.parseColor
     * rejects throws, and the catch skips whatever steps remain.
     */
    public void themeChange() {
        try {
            llmainLayout.setBackgroundColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(con)));
            mToolbar.setBackgroundColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(con)));
            setStatusbarColor(this, Color.parseColor(SharePreferenceUtil.getAppThemeColor(con)));
        } catch (Exception e) {

        }
    }

    public void bottomBannerAdViewVissible() {
        llBannerAdViewBottom.setVisibility(View.VISIBLE);
    }

    public void bottomBannerAdViewInVissible() {
        llBannerAdViewBottom.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    public void setActionbarTitle(String pageTitle) {
        toolbar_title.setText(pageTitle);

    }

    @Override
    protected void onResume() {
        super.onResume();
        rewardedVideoAppIsOnPause = true;
        // Registered here and unregistered in onStop; the receiver is built by broadcastReceiver
        // in allCommonMethod.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));
        // Restarts or resumes the ad cycles depending on what onPause and the banner lookup
        // recorded.
        appIsONPauseMode();

        adwordsConversionTracking();

        // The flag is cleared before the dialog opens, so each recorded click opens the purchase
        // dialog once.
        if (AppConstant.PRELOAD_ADVIEW_CLICKED) {
            AppConstant.PRELOAD_ADVIEW_CLICKED = false;
            onPurchaseButtonClicked();
        }
    }

    /**
     * Walks the conversion list from the ad settings and reports matches as repeatable conversions
     * with value 0. The entry whose name equals the saved campaign name is reported on every
     * resume, as is any other named entry apart from App_Install and App_Upgrade.
     */
    public void adwordsConversionTracking() {
        //  AdWords conversion parameter holding
        try {
            if (AppConstant.adwordsConversionList.size() != 0) {
                for (int i = 0; i < AppConstant.adwordsConversionList.size(); i++) {
                    if (PersistData.getStringData(con, AppConstant.campaign_name).equals(AppConstant.adwordsConversionList.get(i).getName())) {
                        AdWordsConversionReporter.reportWithConversionId(this.getApplicationContext(), AppConstant.adwordsConversionList.get(i).getConversion_id(), AppConstant.adwordsConversionList.get(i).getConversion_label(), "0", true);
                    } else if (!AppConstant.adwordsConversionList.get(i).getName().equals("App_Install") && !AppConstant.adwordsConversionList.get(i).getName().equals("App_Upgrade") && !AppConstant.adwordsConversionList.get(i).getName().equals("")) {
                        AdWordsConversionReporter.reportWithConversionId(this.getApplicationContext(), AppConstant.adwordsConversionList.get(i).getConversion_id(), AppConstant.adwordsConversionList.get(i).getConversion_label(), "0", true);
                    } else {
                        // App_Install fires only when the recorded value reads -1, and App_Upgrade
                        // only when it is below 13. Both then store 13, so neither fires again on
                        // later resumes.
                        if (AppConstant.adwordsConversionList.get(i).getName().equals("App_Install")) {
                            if (PersistData.getIntData(con, AppConstant.LAST_RECORDED_VERSION_KEY) == -1) {
                                AdWordsConversionReporter.reportWithConversionId(this.getApplicationContext(), AppConstant.adwordsConversionList.get(i).getConversion_id(), AppConstant.adwordsConversionList.get(i).getConversion_label(), "0", true);
                                PersistData.setIntData(con, AppConstant.LAST_RECORDED_VERSION_KEY, 13);
                            }
                        } else if (AppConstant.adwordsConversionList.get(i).getName().equals("App_Upgrade")) {
                            if (13 > PersistData.getIntData(con, AppConstant.LAST_RECORDED_VERSION_KEY)) {
                                AdWordsConversionReporter.reportWithConversionId(this.getApplicationContext(), AppConstant.adwordsConversionList.get(i).getConversion_id(), AppConstant.adwordsConversionList.get(i).getConversion_label(), "0", true);
                                PersistData.setIntData(con, AppConstant.LAST_RECORDED_VERSION_KEY, 13);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.w("MyApp", e.getMessage());
        }

        // Runs after the loop, so if the loop has just stored 13, this check finds nothing to
        // report.
        conversionVersionUpgradationTracking();
    }

    /**
     * Applies the same install-or-upgrade rule with its own ids: a stored -1 reports an install,
     * any value below 13 reports an upgrade, and either case stores 13. For example, a stored 12
     * reports once and becomes 13, and the next resume skips both branches.
     */
    public void conversionVersionUpgradationTracking() {
        //  AppUpgradation Installation Parameter Holding
        try {
            if (PersistData.getIntData(con, AppConstant.LAST_RECORDED_VERSION_KEY) == -1) {
                // App install conversion
                Log.d(TAG, "AppUpgradationIn 1. onResume()################################################ AppUpgradation");
                AdWordsConversionReporter.reportWithConversionId(this.getApplicationContext(), "YOUR_APP_INSTALL_CONVERSION_ID", "YOUR_APP_INSTALL_CONVERSION_LABEL", "0", true);
                PersistData.setIntData(con, AppConstant.LAST_RECORDED_VERSION_KEY, 13);
            } else if (13 > PersistData.getIntData(con, AppConstant.LAST_RECORDED_VERSION_KEY)) {
                // Upgradation conversion
                Log.d(TAG, "AppUpgradation 2. In onResume()################################################");
                AdWordsConversionReporter.reportWithConversionId(this.getApplicationContext(), "YOUR_APP_INSTALL_CONVERSION_ID", "YOUR_APP_INSTALL_CONVERSION_LABEL", "0", true);
                PersistData.setIntData(con, AppConstant.LAST_RECORDED_VERSION_KEY, 13);
            }
        } catch (Exception e) {
            Log.w("MyApp", e.getMessage());
        }
    }

    /**
     * Runs on resume. Subscribers get the banner area hidden. After a pause, the interstitial
     * failure flags, most banner failure flags and the call counters are cleared, and the ad
     * spaces are looked up afresh. Otherwise, a banner lookup still waiting for display is
     * rescheduled on the switching interval.
     */
    public void appIsONPauseMode() {
        if (WelravikApplication.getInstance().getInAppBillingStatus(this).equals("Active")) {
            llBannerAdViewBottom.setVisibility(View.GONE);
        } else if (topbdnewsAppIsOnPause) {
            topbdnewsAppIsOnPause = false;
            AppConstant.admobBannerAdLoadedFailed = false;
            AppConstant.facebookBannerAdLoadedFailed = false;
            AppConstant.flurryBannerAdLoadedFailed = false;

            AppConstant.admobInterstitialAdLoadedFailed = false;
            AppConstant.facebookInterstitialAdLoadedFailed = false;
            AppConstant.flurryInterstitialAdLoadedFailed = false;
            AppConstant.appodealInterstitialAdLoadedFailed = false;

            bannerAdResponseCallId = 0;
            interstitialAdResponseCallId = 0;
            bannerAdResponseCallId = 0;
            // The banner always restarts. The interstitial restarts only in timer mode, which
            // matches what onPause cancels.
            preloadAdsData("1");
            startBannerAdDelayHandler();
            if (isAdvertisingTimerOn()) {
                preloadAdsData("2");
                startInterstitialAdDelayHandler();
            }
        } else if (bannerIsNotOnPause) {
            bannerIsNotOnPause = false;
            startBannerAdSwitchingHandler();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
    }

    @Override
    protected void onPause() {
        if (!PersistData.getStringData(getApplicationContext(), AppConstant.IN_APP_PURCHASE_ACTIVE).equals("Active")) {
            rewardedVideoAppIsOnPause = true;
            bannerBottomAdDelayHandler.removeCallbacksAndMessages(null);
            if (isAdvertisingTimerOn()) {
                interstitialAdDelayHandler.removeCallbacksAndMessages(null);
                interstitialAdSwitchHandler.removeCallbacksAndMessages(null);
            }
            AppEventsLogger.activateApp(getApplication());
            topbdnewsAppIsOnPause = true;
        }

        // Cancels a push navigation that is still waiting out its 200 ms delay.
        if (handlerPush != null) {
            handlerPush.removeCallbacksAndMessages(null);
        }

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // handler exists only after showPremiumSubscription has run, hence the null check. Its
        // pending auto-dismiss is dropped.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (!PersistData.getStringData(getApplicationContext(), AppConstant.IN_APP_PURCHASE_ACTIVE).equals("Active")) {
            rewardedVideoAdDelayHandler.removeCallbacksAndMessages(null);
            rewardedVideoAdSwitchHandler.removeCallbacksAndMessages(null);
            bannerBottomAdDelayHandler.removeCallbacksAndMessages(null);

            subscriptionHandler.removeCallbacksAndMessages(null);

            if (isAdvertisingTimerOn()) {
                interstitialAdDelayHandler.removeCallbacksAndMessages(null);
                interstitialAdSwitchHandler.removeCallbacksAndMessages(null);
            }

            // The Appodeal callback objects were built with this activity, so they are detached
            // here before the activity goes away.
            Appodeal.setInterstitialCallbacks(null);
            Appodeal.setBannerCallbacks(null);
            Appodeal.setRewardedVideoCallbacks(null);
        }

        // Resets the shared static ad state so the next activity instance starts from the initial
        // values.
        clearStaticData();

        //In-app Billing Manager destroy
        if (mBillingManager != null) {
            // Errors while destroying the billing manager are ignored so that super.onDestroy
            // still runs.
            try {
                mBillingManager.destroy();
            } catch (Exception e) {
            }
        }
        super.onDestroy();
    }

    /**
     * Returns the static ad state to its start: no network marked as failed, rectangle ids and the
     * interstitial show counter at 0, and every failure counter id at 1. The loaders compare these
     * counter ids against 5 before skipping a network.
     */
    public void clearStaticData() {
        topbdnewsAppIsOnPause = false;
        bannerIsNotOnPause = false;
        AppConstant.facebookRectId = 0;
        AppConstant.admobRectId = 0;
        AppConstant.interstitial_ad_showing_counter = 0;
        AppConstant.admobBannerAdLoadedFailed = false;
        AppConstant.facebookBannerAdLoadedFailed = false;
        AppConstant.flurryBannerAdLoadedFailed = false;
        AppConstant.appodealBannerAdLoadedFailed = false;

        AppConstant.admobInterstitialAdLoadedFailed = false;
        AppConstant.facebookInterstitialAdLoadedFailed = false;
        AppConstant.flurryInterstitialAdLoadedFailed = false;
        AppConstant.appodealInterstitialAdLoadedFailed = false;

        AppConstant.admobBannerAdLoadedFailedCounterID = 1;
        AppConstant.facebookBannerAdLoadedFailedCounterID = 1;
        AppConstant.flurryBannerAdLoadedFailedCounterID = 1;
        AppConstant.appodelaBannerAdLoadedFailedCounterID = 1;
        AppConstant.admobInterstitialAdLoadedFailedCounterID = 1;
        AppConstant.facebookInterstitialAdLoadedFailedCounterID = 1;
        AppConstant.flurryInterstitialAdLoadedFailedCounterID = 1;
        AppConstant.appodelaInterstitialAdLoadedFailedCounterID = 1;
    }

    /**
     * Receiver for the registration complete broadcast
     */
    public void broadcastReceiver() {
        // Creates the receiver that onResume registers for registrationComplete. It has to exist
        // before the first onResume, and allCommonMethod ensures that.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PreferenceManager.getDefaultSharedPreferences(context)
                        .getBoolean("sentTokenToServer", false);
            }
        };
    }

    /**
     * Returns true only for SUCCESS. A user-resolvable problem additionally shows the Play
     * services error dialog with request code 9000.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                apiAvailability.getErrorDialog(this, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST)
                        .show();
            }
            return false;
        }
        return true;
    }

    /**
     * Asks the shared library for one ad space's placement, creating the library on first use. Any
     * exception is swallowed and null returned, so callers get null rather than the declared
     * JSONException.
     */
    private JSONObject getAdInfoForAdSpaceId(String adSpaceId) throws JSONException {
        JSONObject adInfoObj = null;
        try {
            if (tbdAdsLib == null) {
                tbdAdsLib = new TBDAdsLib(con);
                adInfoObj = tbdAdsLib.getAdInfoBySpaceId(adSpaceId);
            } else {
                adInfoObj = tbdAdsLib.getAdInfoBySpaceId(adSpaceId);
            }
        } catch (Exception e) {
        }
        return adInfoObj;
    }

    /**
     * Passes a ratio-based placement's ad_id to the library's update call; both the success paths
     * and the error paths here use it before the next lookup. A null library is created first, and
     * any errors are swallowed.
     */
    public void updateRatioBasedAdCounter(String adId) {
        if (tbdAdsLib == null) {
            tbdAdsLib = new TBDAdsLib(con);
        }
        try {
            if (adId != "") {
                tbdAdsLib.updateRatioBasedAdInfoOnSuccessfulAdDisplay(adId);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Replaces the current interstitial placement. Both interstitial handlers are cleared first so
     * that an ad scheduled earlier cannot fire against the new object; then the space is looked up
     * and the ad for its network is preloaded.
     */
    private void preLoadInterstitialAdData(String spaceId) {
        if (interstitialAdSwitchHandler != null) {
            interstitialAdSwitchHandler.removeCallbacksAndMessages(null);
        }
        if (interstitialAdDelayHandler != null) {
            interstitialAdDelayHandler.removeCallbacksAndMessages(null);
        }
        try {
            interstitialAdInfoObj = getAdInfoForAdSpaceId(spaceId);
            // Only non-empty placements count as responses.
            if (interstitialAdInfoObj != null && interstitialAdInfoObj.length() != 0) {
                interstitialAdResponseCallId += 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (interstitialAdInfoObj != null) {
            final String currentAddNetwork = interstitialAdInfoObj.optString("ad_network_name");
            final String adDisplayType = interstitialAdInfoObj.optString("ad_display_type");
            AppConstant.currentAdNetwork = currentAddNetwork;

            if (currentAddNetwork.equals("admob")) {
                // A network that has failed and whose failure counter id has reached 5 is skipped.
                // Ratio placements then move on through the error path; other display types stop
                // here with nothing preloaded.
                if (AppConstant.admobInterstitialAdLoadedFailed && AppConstant.admobInterstitialAdLoadedFailedCounterID >= 5) {
                    if (adDisplayType.equals("ratio")) {
                        onInterstititalErrorUpdateCounter();
                    }
                } else {
                    adMobInterstitialAdHandler = new InterstitialAdAdMobHandler(this, interstitialAdInfoObj.optString("ad_unit_id"), adDisplayType);
                    // runOnUiThread runs the preload at once when already on the UI thread, and
                    // posts it otherwise.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adMobInterstitialAdHandler.preloadAdMobInterstitialAd();
                        }
                    });
                    adMobInterstitialAdHandler.setListener(new InterstitialAdAdMobHandler.InterstitialAdAdMobHandlerListener() {
                        @Override
                        public void onAdOpened() {
                            WelravikApplication.getInstance().trackEvent(getString(R.string.category_admob_interstitial_ad), getString(R.string.action_ad_clicked), getString(R.string.label_admob_interstitial_ad), 1L);
                        }
                    });
                }
            } else if (currentAddNetwork.equals("facebook")) {

                if (AppConstant.facebookInterstitialAdLoadedFailed && AppConstant.facebookInterstitialAdLoadedFailedCounterID >= 5) {
                    if (adDisplayType.equals("ratio")) {
                        onInterstititalErrorUpdateCounter();
                    }
                } else {
                    adFacebookInterstitialAdHandler = new InterstitialFacebookHandler(this, interstitialAdInfoObj.optString("ad_unit_id"), adDisplayType);
                    adFacebookInterstitialAdHandler.preloadFacebookInterstitialAd();
                    adFacebookInterstitialAdHandler.setListener(new InterstitialFacebookHandler.InterstitialFacebookHandlerListener() {
                        @Override
                        public void onAdOpened() {
                            WelravikApplication.getInstance().trackEvent(getString(R.string.category_Facebook_interstitial_Ad), getString(R.string.action_ad_clicked), getString(R.string.label_Facebook_interstitial_Ad), 1L);
                        }
                    });
                }

            } else if (currentAddNetwork.equals("appodeal")) {

                if (AppConstant.appodealInterstitialAdLoadedFailed && AppConstant.appodelaInterstitialAdLoadedFailedCounterID >= 5) {
                    if (adDisplayType.equals("ratio")) {
                        onInterstititalErrorUpdateCounter();
                    }
                } else {
                    // Appodeal needs no handler object here. Only its interstitial callbacks are
                    // replaced, and showing goes through showInterstitialAppoDeal.
                    Appodeal.setInterstitialCallbacks(new AppodealInterstitialCallbacks(this));
                }
            }
            // DoubleClick
            else if (currentAddNetwork.equals("double_click")) {
                if (AppConstant.doubleclickInterstitialAdLoadedFailed && AppConstant.doubleclickInterstitialAdLoadedFailedCounterID >= 5) {
                    if (adDisplayType.equals("ratio")) {
                        onInterstititalErrorUpdateCounter();
                    }
                } else {
                    // The listener is attached before the preload is requested.
                    adDoubleClickHandler = new InterstitialAdDoubleClickHandler(this, interstitialAdInfoObj.optString("ad_unit_id"), adDisplayType);
                    adDoubleClickHandler.setListener(new InterstitialAdDoubleClickHandler.InterstitialAdDoubleClickHandlerListener() {
                        @Override
                        public void onAdOpened() {

                        }
                    });

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adDoubleClickHandler.preloadDoubleClickInterstitialAd();
                        }
                    });
                }

            }
        }
    }

    /**
     * Fetches the banner placement. From the second lookup onward, bannerIsNotOnPause is set;
     * callBannerAd's display runnable clears it when it runs, so a resume in between reschedules
     * the display.
     */
    public void preLoadBannerAdData(final String spaceId) {
        try {
            bottomBannerAdInfoObj = getAdInfoForAdSpaceId(spaceId);
            if (bannerAdResponseCallId > 0) {
                bannerIsNotOnPause = true;
            }
            bannerAdResponseCallId += 1;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void preloadAdsData(final String spaceId) {
      /*
        1 	Banner
        2 	Interstitial
       */
        if (spaceId.equals("1")) {
            preLoadBannerAdData(spaceId);
        } else if (spaceId.equals("2")) {
            preLoadInterstitialAdData(spaceId);
        }
    }

    /**
     * Switching Flow Control
     */
    public void showInterstitialAdMobAd() {
        // Shows the ad only when it is loaded and show_ad_without_login_reg allows it. With the
        // flag off, the error path fetches the next placement; a not-yet-loaded ad with the flag
        // on does nothing more. The loader view is hidden in every case.
        if (adMobInterstitialAdHandler.isAdLoaded() && AppConstant.show_ad_without_login_reg) {
            adMobInterstitialAdHandler.showAd();
        } else if (!AppConstant.show_ad_without_login_reg) {
            MainActivity.getInstance().onInterstititalErrorUpdateCounter();
        }
        hideInterstitialAdLoaderView();
    }

    public void showInterstitialFacebookAd() {
        if (adFacebookInterstitialAdHandler.isAdLoaded() && AppConstant.show_ad_without_login_reg) {
            adFacebookInterstitialAdHandler.showAd();
        } else if (!AppConstant.show_ad_without_login_reg) {
            onInterstititalErrorUpdateCounter();
        }
        hideInterstitialAdLoaderView();
    }

    public void showInterstitialAppoDeal() {
        try {
            // Same rule as the AdMob variant. Exceptions from the Appodeal calls are swallowed, so
            // the loader view is still hidden afterwards.
            if (Appodeal.isLoaded(Appodeal.INTERSTITIAL) && AppConstant.show_ad_without_login_reg) {
                topbdnewsAppIsOnPause = false;
                Appodeal.show(this, Appodeal.INTERSTITIAL);
            } else if (!AppConstant.show_ad_without_login_reg) {
                onInterstititalErrorUpdateCounter();
            }
        } catch (Exception e) {

        }

        hideInterstitialAdLoaderView();
    }

    public void showInterstitialDoubleClickAd() {
        if (adDoubleClickHandler.isAdLoaded() && AppConstant.show_ad_without_login_reg) {
            adDoubleClickHandler.showAd();
        } else if (!AppConstant.show_ad_without_login_reg) {
            MainActivity.getInstance().onInterstititalErrorUpdateCounter();
        }
        hideInterstitialAdLoaderView();
    }

    /**
     * Handles a failed or skipped interstitial. A ratio placement reports its ad_id first. In
     * action-based mode, only a web view reschedules, using its switching time, and nothing is
     * reloaded. In timer mode, a new placement is fetched one second later.
     */
    public void onInterstititalErrorUpdateCounter() {
        topbdnewsAppIsOnPause = false;
        if (interstitialAdInfoObj != null && interstitialAdInfoObj.length() != 0) {
            final String adDisplayType = interstitialAdInfoObj.optString("ad_display_type");
            if (adDisplayType.equals("ratio")) {
                try {
                    updateRatioBasedAdCounter(interstitialAdInfoObj.optString("ad_id"));
                } catch (Exception e) {

                }
            }
            if (!isAdvertisingTimerOn()) {
                if (AppConstant.currentViewIsWebView) {
                    startInterstitialAdTappedCount(AppConstant.actionBasedAdSettingsApp.getWeb_view_ad_switching_time());
                }
                return;
            }
            // This Handler is not stored, so no removeCallbacks call in this class cancels the
            // one-second reload.
            new android.os.Handler().postDelayed(
                    new Runnable() {
                        public void run() {
                            preLoadInterstitialAdData("2");

                            // With firstTimeInterstitialCalled at 0, failures one to six go back
                            // through the delay handler and raise the error count to 6. The
                            // seventh failure sees 6 > 5 and uses the switch interval from then
                            // on.
                            if (firstTimeInterstitialCalled > 0 || firstTimeInterstitialCalledError > 5) {
                                startInterstitialAdSwitchingHandler();
                            } else {
                                firstTimeInterstitialCalledError += 1;
                                startInterstitialAdDelayHandler();
                            }
                        }
                    }, 1000);
        }
    }

    /**
     * The banner counterpart of the interstitial error path: report a ratio ad_id, fetch a new
     * placement, then schedule. With firstTimeBannerCalled at 0, the error count is raised before
     * the test, so failures one to five use the delay time and the sixth, at count 6 > 5, switches
     * to the interval.
     */
    public void onBannerErrorUpdateCounter() {
        if (bottomBannerAdInfoObj != null) {
            if (bottomBannerAdInfoObj.length() != 0) {
                final String adDisplayType = bottomBannerAdInfoObj.optString("ad_display_type");
                bottomBannerAdInfoObj.optString("ad_network_name");

                if (adDisplayType.equals("ratio")) {
                    try {
                        updateRatioBasedAdCounter(bottomBannerAdInfoObj.optString("ad_id"));
                    } catch (Exception e) {

                    }

                }
                preLoadBannerAdData("1");
                if (firstTimeBannerCalled > 0) {
                    startBannerAdSwitchingHandler();
                } else {
                    firstTimeBannerCalledError += 1;
                    if (firstTimeBannerCalledError > 5) {
                        startBannerAdSwitchingHandler();
                    } else {
                        startBannerAdDelayHandler();
                    }
                }
            }
        } else {
            // A null placement only logs. No banner is scheduled, so the banner cycle stops until
            // the next resume restarts it.
            Log.d("NullObject", ".................1.....................");
        }
    }

    /**
     * After a banner is shown, the ratio counter is updated, and the next placement is fetched and
     * scheduled on the switch interval. A null or empty placement ends the cycle.
     */
    public void onBannerSuccessUpdateCounter() {
        if (bottomBannerAdInfoObj != null && bottomBannerAdInfoObj.length() != 0) {
            final String adDisplayType = bottomBannerAdInfoObj.optString("ad_display_type");

            if (adDisplayType.equals("ratio")) {
                updateRatioBasedAdCounter(bottomBannerAdInfoObj.optString("ad_id"));
            }
            preLoadBannerAdData("1");
            startBannerAdSwitchingHandler();
        }
    }

    /**
     * ############ Interstitial
     */


    /**
     * Interstitial Ad Counting One
     */
    public void startInterstitialAdDelayHandler() {
        // ad_delay_time is given in seconds, and -1 or empty disables the first interstitial. For
        // example, "10" posts the runnable 10000 ms later.
        if (interstitialAdInfoObj != null && interstitialAdInfoObj.length() != 0) {
            String delayTimeStr = interstitialAdInfoObj.optString("ad_delay_time");
            if (delayTimeStr.equals("-1") || delayTimeStr.equals("")) {
                return;
            }
            interstitialAdDelayHandler.postDelayed(new InterstitialAdRunnable(interstitialAdInfoObj), Integer.valueOf(delayTimeStr) * 1000);
        }
    }

    /**
     * Uses ad_switch_interval_time in the same way. A value that Integer.valueOf rejects is
     * caught, and nothing is scheduled.
     */
    public void startInterstitialAdSwitchingHandler() {
        if (interstitialAdInfoObj != null) {
            String switchTimeStr = interstitialAdInfoObj.optString("ad_switch_interval_time");
            if (switchTimeStr.equals("-1") || switchTimeStr.equals("")) {
                return;
            }
            try {
                interstitialAdSwitchHandler.postDelayed(new InterstitialAdRunnable(interstitialAdInfoObj), Integer.valueOf(switchTimeStr) * 1000);
            } catch (Exception e) {

            }
        }
    }

    /**
     * AD Counting Two
     */
    public void startInterstitialAdTappedCount(String time) {
        // For non-subscribers only. In a web view whose counter has not reached its threshold, the
        // placement is fetched now, because incrementWebViewTappedCounter fetches only at the
        // threshold; that fetch also clears both interstitial handlers. The ad then runs after
        // time seconds, so "3" gives 3000 ms. A null or empty placement schedules nothing.
        if (!WelravikApplication.getInstance().getInAppBillingStatus(this).equals("Active")) {
            if (AppConstant.currentViewIsWebView && AppConstant.web_view_counter != Integer.parseInt(AppConstant.actionBasedAdSettingsApp.getWeb_view_counter())) {
                preloadAdsData("2");
            }

            if (interstitialAdInfoObj == null || interstitialAdInfoObj.length() == 0) {
                return;
            }

            interstitialAdDelayHandler.postDelayed(new InterstitialAdRunnable(interstitialAdInfoObj), Integer.valueOf(time) * 1000);
        }
    }

    /**
     * ######################### Banner
     */
    private void callBannerAd(final String timeStr) {
        // Schedules one banner cycle from timeStr seconds. The network, display type and unit id
        // are read before posting, so this cycle keeps them even if the placement is replaced
        // meanwhile.
        final String currentAddNetwork = bottomBannerAdInfoObj.optString("ad_network_name");
        final String adDisplayType = bottomBannerAdInfoObj.optString("ad_display_type");
        final String adUnitId = bottomBannerAdInfoObj.optString("ad_unit_id");
        bottomBannerAdInfoObj.optString("ad_switch_interval_time");

        // switchTimeInt stays -1 when timeStr is not a number.
        int switchTimeInt = -1;
        try {
            switchTimeInt = Integer.valueOf(timeStr);
        } catch (Exception e) {

        }

        // Any pending banner cycle is cancelled first. Only this method posts to the handler, so
        // at most the two posts below are pending at once.
        if (bannerBottomAdDelayHandler != null) {
            bannerBottomAdDelayHandler.removeCallbacksAndMessages(null);
        }

        // The network banner is set up five seconds before BannerAdRunnable runs. With "30", the
        // display runs at 25 s and BannerAdRunnable at 30 s; with "4", both run at 4 s.
        if (switchTimeInt > 5) {
            switchTimeInt = switchTimeInt - 5;
        }

        // -1 ends the cycle; the pending callbacks have already been cleared above.
        if (timeStr.equals("-1")) {
            return;
        }
        bannerBottomAdDelayHandler.postDelayed(new BannerAdRunnable(bottomBannerAdInfoObj), Integer.valueOf(timeStr) * 1000);

        bannerBottomAdDelayHandler.postDelayed(new Runnable() {
            public void run() {
                // For each network, the old banner views are removed and that network's container
                // is shown while the others are hidden. A network that has failed with counter id
                // 5 or more is skipped, and ratio placements then move on through
                // onBannerErrorUpdateCounter.
                if (currentAddNetwork.equals("admob")) {
                    rlAdViewBannerAdmob.removeAllViews();
                    showBannerAdMob();
                    if (AppConstant.admobBannerAdLoadedFailed && AppConstant.admobBannerAdLoadedFailedCounterID >= 5) {
                        if (adDisplayType.equals("ratio")) {
                            bannerIsNotOnPause = false;
                            onBannerErrorUpdateCounter();
                        }
                    } else {
                        // Clearing bannerIsNotOnPause marks the scheduled display as done, so a
                        // resume no longer reschedules it.
                        bannerIsNotOnPause = false;
                        bannerAdMobHandler = new BannerAdMobHandler(MainActivity.this, adUnitId, adDisplayType);
                        rlAdViewBannerAdmob.addView(bannerAdMobHandler.getAdView());
                        bannerAdMobHandler.loadAdMobBannerAd();
                        bannerAdMobHandler.setListener(new BannerAdMobHandler.BannerAdAdMobHandlerListener() {
                            @Override
                            public void onAdOpened() {
                                WelravikApplication.getInstance().trackEvent(getString(R.string.category_admob_banner_ad), getString(R.string.action_ad_clicked), getString(R.string.label_admob_banner_ad), 1L);
                            }
                        });
                    }
                } else if (currentAddNetwork.equals("facebook")) {
                    rlfacebookBanner.removeAllViews();
                    showBannerFacebook();
                    if (AppConstant.facebookBannerAdLoadedFailed && AppConstant.facebookBannerAdLoadedFailedCounterID >= 5) {
                        if (adDisplayType.equals("ratio")) {
                            bannerIsNotOnPause = false;
                            onBannerErrorUpdateCounter();
                        }
                    } else {
                        bannerIsNotOnPause = false;
                        bannerFacebookHandler = new BannerFacebookHandler(MainActivity.this, adUnitId, adDisplayType);
                        rlfacebookBanner.addView(bannerFacebookHandler.getAdView());
                        bannerFacebookHandler.loadFacebookBannerAd();
                        bannerFacebookHandler.setListener(new BannerFacebookHandler.BannerFacebookHandlerListener() {
                            @Override
                            public void onAdOpened() {
                                WelravikApplication.getInstance().trackEvent(getString(R.string.category_Facebook_banner_Ad), getString(R.string.action_ad_clicked), getString(R.string.label_Facebook_banner_Ad), 1L);
                            }
                        });
                    }
                } else if (currentAddNetwork.equals("appodeal")) {
                    if (AppConstant.appodealBannerAdLoadedFailed && AppConstant.appodelaBannerAdLoadedFailedCounterID >= 5) {
                        if (adDisplayType.equals("ratio")) {
                            bannerIsNotOnPause = false;
                            onBannerErrorUpdateCounter();
                        }
                    } else {
                        bannerIsNotOnPause = false;
                        // An Appodeal banner is counted as a success right away.
                        // onBannerSuccessUpdateCounter then fetches the next placement and
                        // schedules the following cycle.
                        Appodeal.setBannerCallbacks(new AppodealBannerCallbacks(MainActivity.this));
                        showBannerAppodeal();
                        onBannerSuccessUpdateCounter();
                    }
                } else if (currentAddNetwork.equals("double_click")) {
                    AppLog.d(TAG, "BannerDoubleClick adNetworkName: " + currentAddNetwork+"***************************");
                    showBannerDoubleClick();
                    if (AppConstant.doubleClickBannerAdLoadedFailed && AppConstant.doubleClickBannerAdLoadedFailedCounterID >= 5) {
                        if (adDisplayType.equals("ratio")) {
                            bannerIsNotOnPause = false;
                            onBannerErrorUpdateCounter();
                        }
                    } else {
                        bannerIsNotOnPause = false;
                        AppLog.d(TAG, "BannerDoubleClick Inside>>: " + currentAddNetwork);
                        bannerDoubleClickHandler = new BannerDoubleClickHandler(MainActivity.this, adUnitId);
                        // The listener shows the container on load and hides it on failure. The ad
                        // view is already added below before loading starts, so the second addView
                        // in onAdLoaded is wrapped in a try; Android throws when a view that
                        // already has a parent is added again.
                        bannerDoubleClickHandler.setListener(new BannerDoubleClickHandler.BannerDoubleClickHandlerListener() {
                            @Override
                            public void onAdLoaded() {
                                rlAdViewBannerDoubleClick.setVisibility(View.VISIBLE);
                                try {
                                    rlAdViewBannerDoubleClick.addView(bannerDoubleClickHandler.getAdView());
                                }catch (Exception e){

                                }
                            }

                            @Override
                            public void onAdFailedToLoad() {
                                rlAdViewBannerDoubleClick.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAdOpened() {

                            }
                        });

                        rlAdViewBannerDoubleClick.addView(bannerDoubleClickHandler.getAdView());
                        bannerDoubleClickHandler.loadDoubleClickBannerAd();
                        AppLog.d(TAG, ">>>DoubleClick rlAdViewBannerDoubleClick: " + currentAddNetwork);
                    }
                }

            }
        }, (switchTimeInt * 1000));
    }

    /**
     * The first banner of a cycle waits ad_delay_time and needs a non-null, non-empty placement.
     */
    public void startBannerAdDelayHandler() {
        if (bottomBannerAdInfoObj != null && bottomBannerAdInfoObj.length() != 0) {
            final String timeStr = bottomBannerAdInfoObj.optString("ad_delay_time");
            if (timeStr != "") {
                callBannerAd(timeStr);
            }
        }
    }

    /**
     * Later banners wait ad_switch_interval_time.
     */
    public void startBannerAdSwitchingHandler() {
        if (bottomBannerAdInfoObj != null) {
            final String timeStr = bottomBannerAdInfoObj.optString("ad_switch_interval_time");
            if (timeStr != "") {
                callBannerAd(timeStr);
            }
        }
    }

    /**
     * # Banner
     */
    public void showBannerAdMob() {
        // Each show method hides the competing banner containers so that only one network's banner
        // is visible.
        rlAdViewBannerAdmob.setVisibility(View.GONE);
        hideBannerAppodeal();
        hideBannerFacebook();
        hideBannerFlurry();
        rlAdViewBannerAdmob.setVisibility(View.VISIBLE);
        rlAdViewBannerDoubleClick.setVisibility(View.GONE);
    }

    public void showBannerFacebook() {
        rlfacebookBanner.setVisibility(View.GONE);
        hideBannerAppodeal();
        hideBannerAdMob();
        hideBannerFlurry();
        rlfacebookBanner.setVisibility(View.VISIBLE);
        rlAdViewBannerDoubleClick.setVisibility(View.GONE);
    }

    public void showBannerFlurry() {
        framLayFlurrybanner.setVisibility(View.GONE);
        hideBannerAppodeal();
        hideBannerFacebook();
        hideBannerAdMob();
        framLayFlurrybanner.setVisibility(View.VISIBLE);
        rlAdViewBannerDoubleClick.setVisibility(View.GONE);
    }

    public void showBannerAppodeal() {
        Appodeal.hide(this, Appodeal.BANNER_VIEW);
        hideBannerAdMob();
        hideBannerFacebook();
        hideBannerFlurry();
        Appodeal.show(this, Appodeal.BANNER_VIEW);
        rlAdViewBannerDoubleClick.setVisibility(View.GONE);
    }

    public void showBannerDoubleClick(){
        hideBannerAppodeal();
        hideBannerFacebook();
        hideBannerAdMob();
        rlAdViewBannerDoubleClick.setVisibility(View.VISIBLE);
    }

    public void hideBannerAdMob() {
        rlAdViewBannerAdmob.setVisibility(View.GONE);
    }

    public void hideBannerAppodeal() {
        Appodeal.hide(this, Appodeal.BANNER);
    }

    public void hideBannerFacebook() {
        rlfacebookBanner.setVisibility(View.GONE);
    }

    public void hideBannerFlurry() {
        framLayFlurrybanner.setVisibility(View.GONE);
    }

    public void showInterstitialAdLoaderView() {
        llMainAddViewLoading.setVisibility(View.VISIBLE);
    }

    public void hideInterstitialAdLoaderView() {
        llMainAddViewLoading.setVisibility(View.GONE);
    }

    /**
     * Routes the back press by the fully qualified class name of the fragment in container_body,
     * so renaming or moving a fragment class sends it to the default single pop. An open drawer
     * takes the press without any other action.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            FragmentManager manager = getSupportFragmentManager();
            Fragment currentFragment = manager.findFragmentById(R.id.container_body);

            FragmentTransaction transaction = manager.beginTransaction();
            if (FragmentDrawer.getInstance().navigationdDrwareIsOpen()) {
                return;
            }

            // The bookmark and other-apps screens empty the back stack and push a new home
            // fragment under "home". executePendingTransactions runs the pops and the replace now,
            // before the title and home-fragment calls below.
            if (currentFragment.getClass().getName().equals("com.welravik.fragments.BookmarkFragment") || currentFragment.getClass().getName().equals("com.welravik.fragments.OthersAppsFragment")) {
                for (int i = 0; i < manager.getBackStackEntryCount(); i++) {
                    manager.popBackStack();
                }
                transaction.replace(R.id.container_body, new HomeFragment()).addToBackStack("home");
                transaction.commit();
                manager.executePendingTransactions();
                Log.d("HomeFragment", "BackBookmarkFragment");
                MainActivity.getInstance().setActionbarTitle(PersistData.getStringData(con, AppConstant.paperTitle));
                HomeFragment.getInstance().breakingNewsLoadingLayout();
                FragmentDrawer.getInstance().closeNavigationDrware();

            } else if (currentFragment.getClass().getName().equals("com.welravik.fragments.BookmarkDetailsFragment")) {
                // Detail screens pop one entry at once and may then show an interstitial if the
                // details counter has reached its threshold.
                FragmentDrawer.getInstance().closeNavigationDrware();
                getSupportFragmentManager().popBackStackImmediate();
                showAdOnBackpressCounterMatch("Details");
                Log.d("fragmentPop", "BackBookmarkDetailsFragment");

            } else if (currentFragment.getClass().getName().equals("com.welravik.fragments.ContactFragment")) {
                // The contact screen calls the current home fragment instance before replacing it
                // with a new one.
                MainActivity.getInstance().setActionbarTitle(PersistData.getStringData(con, AppConstant.paperTitle));
                HomeFragment.getInstance().breakingNewsLoadingLayout();
                FragmentDrawer.getInstance().closeNavigationDrware();
                for (int i = 0; i < manager.getBackStackEntryCount(); i++) {
                    manager.popBackStack();
                }
                transaction.replace(R.id.container_body, new HomeFragment()).addToBackStack(getResources().getString(R.string.home_fragment));
                transaction.commit();
                manager.executePendingTransactions();
            } else if (currentFragment.getClass().getName().equals("com.welravik.fragments.NewsDetailsWebFragment")) {
                FragmentDrawer.getInstance().closeNavigationDrware();
                getSupportFragmentManager().popBackStackImmediate();
                showAdOnBackpressCounterMatch("WebView");

            } else if (currentFragment.getClass().getName().equals("com.welravik.fragments.PushDetailsWebFragment")) {
                // A pushed article always returns to a new home fragment and counts as a web view
                // for the back-press ad.
                FragmentDrawer.getInstance().closeNavigationDrware();

                for (int i = 0; i < manager.getBackStackEntryCount(); i++) {
                    manager.popBackStack();
                }
                transaction.replace(R.id.container_body, new HomeFragment()).addToBackStack(getResources().getString(R.string.home_fragment));
                transaction.commit();
                manager.executePendingTransactions();
                showAdOnBackpressCounterMatch("WebView");

            } else if (currentFragment.getClass().getName().equals("com.welravik.fragments.NewsDetailsFragment")) {
                HomeFragment.getInstance().breakingNewsLoadingLayout();
                FragmentDrawer.getInstance().closeNavigationDrware();
                getSupportFragmentManager().popBackStackImmediate();
                showAdOnBackpressCounterMatch("Details");

            } else if (currentFragment.getClass().getName().equals("com.welravik.fragments.HomeFragment")) {
                // Back on the home screen, or with an empty stack, shows the exit dialog instead
                // of leaving directly.
                FragmentDrawer.getInstance().closeNavigationDrware();
                ShowAlertMessage.appExitDialogForBasicUser(this);
            } else if (currentFragment.getClass().getName().equals("com.welravik.fragments.BookmarkHashTagFragment")) {
                AppConstant.hashtagBookmarkListFragment = true;
                for (int i = 0; i < manager.getBackStackEntryCount(); i++) {
                    manager.popBackStack();
                }
                transaction.replace(R.id.container_body, new HomeFragment()).addToBackStack("home");
                transaction.commit();
                manager.executePendingTransactions();
                Log.d("HomeFragment", "BackBookmarkFragment");
                MainActivity.getInstance().setActionbarTitle(PersistData.getStringData(con, AppConstant.paperTitle));
                HomeFragment.getInstance().breakingNewsLoadingLayout();
                FragmentDrawer.getInstance().closeNavigationDrware();
                Log.d("HomeFragment", "222 BackBookmarkFragment");
            } else if (currentFragment.getClass().getName().equals("com.welravik.fragments.HashTagNewsFragment")) {
                // Opened from the hashtag bookmarks, back reopens the hashtag list through the
                // drawer. Otherwise all but the bottom entry are popped (count minus one) and a
                // home fragment is pushed. Both ways may then show a details-counter interstitial.
                if (AppConstant.hash_tag_bookmark) {
                    AppConstant.hash_tag_bookmark = false;
                    FragmentDrawer.getInstance().closeNavigationDrware();
                    FragmentDrawer.getInstance().performClickHashtag();
                    Log.d("HashTagNewsFragment", "1. Back HashTagNewsFragment");
                } else {
                    for (int i = 0; i < (manager.getBackStackEntryCount() - 1); i++) {
                        manager.popBackStack();
                    }
                    transaction.replace(R.id.container_body, new HomeFragment()).addToBackStack("home");
                    transaction.commit();
                    manager.executePendingTransactions();
                    Log.d("HomeFragment", "BackBookmarkFragment");
                    MainActivity.getInstance().setActionbarTitle(PersistData.getStringData(con, AppConstant.paperTitle));

                    HomeFragment.getInstance().breakingNewsLoadingLayout();
                    FragmentDrawer.getInstance().closeNavigationDrware();
                }
                showAdOnBackpressCounterMatch("Details");
                Log.d("HashTagNewsFragment", "3. Back HashTagNewsFragment");
            } else {
                // Any other fragment pops one entry at once.
                getSupportFragmentManager().popBackStackImmediate();
            }
        } else {
            FragmentDrawer.getInstance().closeNavigationDrware();
            ShowAlertMessage.appExitDialogForBasicUser(this);
        }
    }

    private void downloadPreloadLogoAndNewsImage() {
        topBDNewsRestClient.getNewspaperLogoListByCountry();
    }

    /**
     * Handles a response that has a success key. Each logo_link URL becomes a logoNN.jpg file and
     * each image URL a Rectangle-logoNN.jpg file in the private directory, named from the URL's
     * tail by getSubString. A URL shorter than six characters throws out of this method.
     */
    public void getNewspaperLogoListByCountry(JSONObject obj) throws JSONException {
        if (obj.has("success")) {
            JSONObject data = obj.getJSONObject("data");
            JSONArray logoLinks = data.getJSONArray("logo_link");
            JSONArray images = data.getJSONArray("image");
            String hash = obj.optString("hash");

            for (int i = 0; i < logoLinks.length(); i++) {
                String url = logoLinks.get(i).toString();
                String name = getSubString(url);
                newsLogoDownload(url, i + 1, hash, name);
            }

            for (int i = 0; i < images.length(); i++) {
                String url = images.get(i).toString();
                String name = getSubString(url);
                newsRectangleLogoDownload(url, i + 1, hash, name);
                // The new hash is stored only after the last image download has started, so every
                // imageDownloading call in this pass still compares against the old hash and
                // refreshes its file. An empty image array leaves the stored hash as it was, so
                // the next response downloads everything again.
                if (images.length() == i + 1) {
                    PersistData.setStringData(con, AppConstant.hash_preload_image, hash);
                }
            }
        }
    }

    /**
     * A null name gives an empty file name; otherwise "12" becomes logo12.jpg.
     */
    public void newsLogoDownload(String url, int i, String hash, String fileName) {
        fileName = fileName != null ? "logo" + fileName + ".jpg" : "";
        imageDownloading(url, fileName, hash);
    }

    public void newsRectangleLogoDownload(String url, int i, String hash, String fileName) {
        fileName = fileName != null ? "Rectangle-logo" + fileName + ".jpg" : "";
        imageDownloading(url, fileName, hash);
    }

    /**
     * Removes every slash, every dot and the texts png, jpg and jpeg wherever they appear. For
     * example, "12.png" becomes "12", and "/a.jpg" becomes "a".
     */
    public static String newSubString(String input) {
        return input.replace("/", "").replace(".", "").replace("png", "").replace("jpg", "").replace("jpeg", "");
    }

    public String getSubString(String url) {
        String newName = "";
        if (url.length() == 6) {
            newName = newSubString(url);
        } else {
            if (url.length() > 6) {
                String lastSix = url.substring(url.length() - 6);
                lastSix = getSubString(lastSix);
                newName = newSubString(lastSix);
                return newName;
            } else {
                throw new IllegalArgumentException(
                        "word has less than 6 characters!");
            }
        }
        return newName;
    }

    /**
     * True means timer mode, where interstitials follow the delay and switch intervals; false
     * means action-based mode, driven by the view counters. The value is set from
     * global_interstitial_ad in actionBasedSettingsInfo.
     */
    public boolean isAdvertisingTimerOn() {
        return AppConstant.advertisemetGlobalTimmerOn;
    }

    /**
     * screenType: "Details" - Detail View, "WebView" - WebView
     */
    public void showAdOnBackpressCounterMatch(String screenType) {
        // Runs only for non-subscribers in action-based mode. When a counter has reached its
        // threshold, an interstitial is scheduled 3 seconds later and the counter is reset; a
        // reset type of "all" resets both counters. Example: with a details threshold of "4", the
        // fourth detail view followed by back gives 4 >= 4, an ad at 3 s, and a counter back at 0.
        if (!WelravikApplication.getInstance().getInAppBillingStatus(this).equals("Active") && !AppConstant.advertisemetGlobalTimmerOn) {
            if (screenType.equals("Details")) {
                if (AppConstant.details_view_counter >= (Integer.parseInt(AppConstant.actionBasedAdSettingsApp.getDetails_view_counter()))) {
                    if (AppConstant.actionBasedAdSettingsApp.getReset_counter_type().equals("all")) {
                        startAdvertisementOnTapped("3");
                        AppConstant.details_view_counter = 0;
                        AppConstant.web_view_counter = 0;
                    } else {
                        startAdvertisementOnTapped("3");
                        AppConstant.details_view_counter = 0;
                    }
                }
            } else if (screenType.equals("WebView")) {
                if (AppConstant.web_view_counter >= (Integer.parseInt(AppConstant.actionBasedAdSettingsApp.getWeb_view_counter()))) {
                    if (AppConstant.actionBasedAdSettingsApp.getReset_counter_type().equals("all")) {
                        startAdvertisementOnTapped("3");
                        AppConstant.details_view_counter = 0;
                        AppConstant.web_view_counter = 0;
                    } else {
                        startAdvertisementOnTapped("3");
                        AppConstant.web_view_counter = 0;
                    }
                }
            }
        }
    }

    /**
     * Counts detail views and fetches the interstitial placement exactly when the count equals the
     * threshold, so the placement is ready before the back press that shows it. Counts past the
     * threshold do not fetch again.
     */
    public void incrementDetailsViewTappedCounter() {
        if (!WelravikApplication.getInstance().getInAppBillingStatus(this).equals("Active") && !AppConstant.advertisemetGlobalTimmerOn) {
            AppConstant.details_view_counter++;
            if (AppConstant.details_view_counter == (Integer.parseInt(AppConstant.actionBasedAdSettingsApp.getDetails_view_counter()))) {
                preloadAdsData("2");
            }
        }
    }

    /**
     * Same as the details counter, for web views. The push path also raises this counter.
     */
    public void incrementWebViewTappedCounter() {
        if (!WelravikApplication.getInstance().getInAppBillingStatus(this).equals("Active") && !AppConstant.advertisemetGlobalTimmerOn) {
            AppConstant.web_view_counter++;
            if (AppConstant.web_view_counter == (Integer.parseInt(AppConstant.actionBasedAdSettingsApp.getWeb_view_counter()))) {
                preloadAdsData("2");
            }
        }
    }

    /**
     * Cancels only the delay handler, which also carries the tap-triggered interstitials.
     */
    public void stopWebViewhandler() {
        interstitialAdDelayHandler.removeCallbacksAndMessages(null);
    }

    /**
     * After an interstitial has shown, resets the counter for the current view kind, or both
     * counters when the reset type is "all".
     */
    public void resetAdCounterAfterAdShowinWebView() {
        if (!WelravikApplication.getInstance().getInAppBillingStatus(this).equals("Active") && !AppConstant.advertisemetGlobalTimmerOn) {
            if (AppConstant.currentViewIsWebView) {
                if (AppConstant.actionBasedAdSettingsApp.getReset_counter_type().equals("all")) {
                    AppConstant.details_view_counter = 0;
                    AppConstant.web_view_counter = 0;
                } else {
                    AppConstant.web_view_counter = 0;
                }
            } else {
                if (AppConstant.actionBasedAdSettingsApp.getReset_counter_type().equals("all")) {
                    AppConstant.details_view_counter = 0;
                    AppConstant.web_view_counter = 0;
                } else {
                    AppConstant.details_view_counter = 0;
                }
            }
        }
    }

    //Bookmark Added Toast
    public void bookmarkToast(String text) {
        // Enlarges a default toast's text by treating its view as a LinearLayout whose first child
        // is the TextView. If the view is built differently, the exception is swallowed and no
        // toast appears.
        try {
            // Create Toast
            Toast toast = Toast.makeText(con, text, Toast.LENGTH_SHORT);
            // Getting message TextView
            LinearLayout toastLayout = (LinearLayout) toast.getView();
            TextView messageTextView = (TextView) toastLayout.getChildAt(0);
            // Setting new text size
            messageTextView.setTextSize(18);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (Exception e) {
        }
    }

    /**
     * Hash Tag Listing
     *
     * @param ht
     */
    public void hashTagNewsListView(HashTag ht) {
        // Opens the news list for one hashtag, passing tag_id and hash_tag. The list joins the
        // back stack, under back_from_details, only when the stack already has an entry.
        AppConstant.hashtagNewsListFragment = true;
        Bundle bundle = new Bundle();
        bundle.putString("tag_id", ht.getId());
        bundle.putString("hash_tag", ht.getTag());

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = new HashTagNewsFragment();
        fragment.setArguments(bundle);
        if (getSupportFragmentManager().getBackStackEntryCount() >= 1) {
            transaction.replace(R.id.container_body, fragment).addToBackStack("back_from_details");
            transaction.commitAllowingStateLoss();
        } else {
            transaction.replace(R.id.container_body, fragment);
            transaction.commitAllowingStateLoss();
        }
        WelravikApplication.getInstance().trackScreenView(ht.getId() + " " + ht.getTag() + " " + getResources().getString(R.string.hash_news_screen));
    }

    public void userNewsSearch() {
        loadToolBarSearch("Home");
    }

    /**
     * Builds and shows a new full-screen search dialog each time, dismissing any earlier one. The
     * saved history fills a suggestion list that is filtered by prefix as the user types. A
     * non-empty query opens NewsSearchFragment with the chosen search type and is appended to the
     * history; an empty query shows an alert.
     */
    public void loadToolBarSearch(final String frFrom) {

        fragmentFrom = frFrom;
        if (toolbarSearchDialog != null) {
            toolbarSearchDialog.dismiss();
        }

        // History is read under the "TAKEOFFANDROID" and "Countries" keys; every add below uses
        // the same pair.
        ArrayList<String> listing = SharedPreferenceSearch.loadList(MainActivity.this, "TAKEOFFANDROID", "Countries");

        View searchView = getLayoutInflater().inflate(R.layout.view_toolbar_search, null);

        imgToolBack = (ImageView) searchView.findViewById(R.id.img_tool_back);
        srcViewResult = (ImageView) searchView.findViewById(R.id.srcViewResult);
        llsrcViewResult = (LinearLayout) searchView.findViewById(R.id.llsrcViewResult);
        final EditText edtToolSearch = (EditText) searchView.findViewById(R.id.edt_tool_search);
        final ListView listSearch = (ListView) searchView.findViewById(R.id.list_search);
        final TextView txtEmpty = (TextView) searchView.findViewById(R.id.txt_empty);

        RadioGroup searchTypes = (RadioGroup) searchView.findViewById(R.id.radioGroupSearchType);

        searchTypes.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onCheckedChanged(RadioGroup rg, int checkedId) {
                RadioButton buttonData = (RadioButton) rg.findViewById(checkedId);

                // findViewById returns null when the selection is cleared to -1, hence both
                // checks. searchType changes only when the label matches one of the two search
                // strings.
                if (buttonData != null && checkedId > -1) {
                    if (buttonData.getText().toString().equals(getString(R.string.search_start_with))) {
                        searchType = "start_with";
                    } else if (buttonData.getText().toString().equals(getString(R.string.search_having))) {
                        searchType = "having";
                    }
                }
            }
        });

        // Click Search option
        llsrcViewResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty query hides the keyboard, opens the search and dismisses the dialog;
                // an empty query shows the alert. In both cases the query is saved to the history
                // only when it is non-empty.
                if (!edtToolSearch.getText().toString().equals("")) {
                    if (!edtToolSearch.getText().toString().equals("")) {
                        keyboardHide(v);
                        searchNewsFragmentTransaction(edtToolSearch.getText().toString(), searchType);
                    }
                    if (toolbarSearchDialog != null) {
                        toolbarSearchDialog.dismiss();
                    }
                } else {
                    searchKeyWordMissing();
                    keyboardHide(v);
                }
                if (!edtToolSearch.getText().toString().equals("")) {
                    SharedPreferenceSearch.addList(MainActivity.this, "TAKEOFFANDROID", "Countries", edtToolSearch.getText().toString());
                }
            }
        });

        edtToolSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Enter key, or the "done" / "next" IME action
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                    listSearch.setVisibility(View.GONE);
                    // Perform action on key press
                    if (!edtToolSearch.getText().toString().equals("")) {
                        if (toolbarSearchDialog != null) {
                            toolbarSearchDialog.dismiss();
                        }
                        keyboardHide(v);
                        searchNewsFragmentTransaction(edtToolSearch.getText().toString(), searchType);
                    } else {
                        searchKeyWordMissing();
                        keyboardHide(v);
                    }

                    if (!edtToolSearch.getText().toString().equals("")) {
                        SharedPreferenceSearch.addList(con, "TAKEOFFANDROID", "Countries", edtToolSearch.getText().toString());
                    }
                    // Returns false in both branches, so the editor action is not consumed and the
                    // default handling still runs.
                    return false;
                }
                return false;
            }
        });


        Utils.setListViewHeightBasedOnChildren(listSearch);

        toolbarSearchDialog = new Dialog(con, R.style.MaterialSearch);
        toolbarSearchDialog.setContentView(searchView);
        // The dialog is not cancelable, so the back key reaches the key listener set below, which
        // dismisses the dialog itself.
        toolbarSearchDialog.setCancelable(false);
        toolbarSearchDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        toolbarSearchDialog.getWindow().setGravity(Gravity.BOTTOM);
        toolbarSearchDialog.show();
        toolbarSearchDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        // A null or empty history becomes an empty list, so the adapter and the text watcher work
        // on a non-null list.
        if (listing == null || listing.size() <= 0) {
            listing = new ArrayList<>();
        }
        newsSearchKeyword = listing;

        final SearchKeyWordAdapter adp = new SearchKeyWordAdapter(con, listing, false);

        listSearch.setVisibility(View.VISIBLE);
        listSearch.setAdapter(adp);

        // A picked history entry is saved again, put into the box, and the dialog closes; no
        // search starts from this listener.
        listSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                String myItem = String.valueOf(adapterView.getItemAtPosition(position));
                SharedPreferenceSearch.addList(con, "TAKEOFFANDROID", "Countries", myItem);
                edtToolSearch.setText(myItem);
                listSearch.setVisibility(View.GONE);
                if (toolbarSearchDialog != null) {
                    toolbarSearchDialog.dismiss();
                }
            }
        });

        edtToolSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Before each change, the full history is shown again.
                if (newsSearchKeyword != null) {
                    listSearch.setVisibility(View.VISIBLE);
                    adp.updateList(newsSearchKeyword, true);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters the history case-insensitively by prefix of the trimmed text; for
                // example, " Ne" matches "news today". The adapter receives the growing match list
                // after each hit. No hit, or empty text, hides the list.
                boolean isFound = false;
                ArrayList<String> matchingKeywords = new ArrayList<String>();
                if (s.length() > 0) {
                    for (int i = 0; i < newsSearchKeyword.size(); i++) {
                        if (newsSearchKeyword.get(i).toLowerCase().startsWith(s.toString().trim().toLowerCase())) {
                            matchingKeywords.add(newsSearchKeyword.get(i));
                            listSearch.setVisibility(View.VISIBLE);
                            adp.updateList(matchingKeywords, true);
                            isFound = true;
                        }
                    }
                    if (!isFound) {
                        listSearch.setVisibility(View.GONE);
                    }
                } else {
                    listSearch.setVisibility(View.GONE);
                    txtEmpty.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        imgToolBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toolbarSearchDialog.dismiss();
            }
        });

        toolbarSearchDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    toolbarSearchDialog.dismiss();
                    return true;
                } else {
                    return false; // other keys go on to the text field
                }
            }
        });

    }

    /**
     * Resets NewsSearchFragment.layout when an instance exists, then opens a new search fragment
     * with search_key and search_key_type. It joins the back stack only when the stack is
     * non-empty.
     */
    public void searchNewsFragmentTransaction(String searchKey, String searchKeyType) {
        if (NewsSearchFragment.getInstance() != null) {
            NewsSearchFragment.getInstance();
            NewsSearchFragment.layout = null;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = new NewsSearchFragment();

        Bundle bundle = new Bundle();
        bundle.putString("search_key", searchKey);
        bundle.putString("search_key_type", searchKeyType);

        fragment.setArguments(bundle);

        if (getSupportFragmentManager().getBackStackEntryCount() >= 1) {
            transaction.replace(R.id.container_body, fragment).addToBackStack(getResources().getString(R.string.news_search_fragment));
            transaction.commitAllowingStateLoss();
        } else {
            transaction.replace(R.id.container_body, fragment);
            transaction.commitAllowingStateLoss();
        }
        WelravikApplication.getInstance().trackScreenView(searchKey + " " + getResources().getString(R.string.news_search_screen));

    }

    public void keyboardHide(View v) {
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Alert for a missing search keyword
     */
    public void searchKeyWordMissing() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(con);
        alertDialog.setMessage(R.string.search_key_word_missing);
        alertDialog.setPositiveButton(R.string.aleart_dialog_ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        AlertDialog dlg = alertDialog.create();
        // The button styling below must come after show(), because AlertDialog.getButton returns
        // null until the dialog has been created.
        dlg.show();

        // Change Button Color
        dlg.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.GRAY);
        // Change Button Text alignment in Center
        Button btnPositive = dlg.getButton(DialogInterface.BUTTON_POSITIVE);
        // The cast assumes the button's parent uses LinearLayout parameters; centered gravity then
        // centers the button.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btnPositive.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        btnPositive.setLayoutParams(layoutParams);
    }

    /**
     * Posts the dialog to the UI thread, so this method may be called from any thread. The static
     * instance serves as the dialog context.
     */
    public void subscriptionPurchaseSuccess(final String title, final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showMessage(getInstance(), title, message);
            }
        });
    }

    public void showMessage(Context cont, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(cont);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(getResources().getString(R.string.net_info_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    /**
     * Receives billing results. For OK with purchases, each purchase is sent to the event
     * endpoint, and a successful send refreshes an open purchase dialog; after the loop, a
     * subscription dialog is shown. Any other code is sent with its message through callEventApi.
     */
    @UiThread
    public void updateUi(int responseCode, String message, List<Purchase> purchases) {
        if (responseCode == BillingResponse.OK) {
            Log.d(TAG, "onPurchasesUpdated() response 2.: " + responseCode + " purchases: " + (purchases != null ? purchases.size() : 0));
            if (purchases != null && purchases.size() > 0) {
                for (Purchase purchaseDetail : purchases) {
                    JSONObject jsonObject1 = new JSONObject();
                    JSONObject jsonObject2 = new JSONObject();
                    try {
                        jsonObject2.put("responseCode", responseCode);
                        jsonObject2.put("message", message);
                        jsonObject2.put("purchase", String.valueOf(purchaseDetail.getOriginalJson()));
                        jsonObject1.put("subscription", jsonObject2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    hashMap.put("subscription", String.valueOf(jsonObject1));
                    WelravikRestClient topbdNewsRestClient = new WelravikRestClient(this);
                    topbdNewsRestClient.setTopBDNewsRestClientListener(new WelravikRestClient.TopBDNewsRestClientListener() {
                        @Override
                        public void onSuccess(int statusCode, JSONObject response) {
                            Log.d(TAG_INAPP, "onPurchasesUpdated setTopBDNewsRestClientListener: ---- onSuccess");
                            if (InAppPurchaseFragmentDialog.getInstance() != null) {
                                InAppPurchaseFragmentDialog.getInstance().refreshUI();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, JSONObject response) {
                            Log.d(TAG_INAPP, "onPurchasesUpdated setTopBDNewsRestClientListener: ----onFailure ");
                        }
                    });
                    // Replaces the nested object under the same key before the request is made, so
                    // the request carries this purchase's original JSON.
                    hashMap.put("subscription", String.valueOf(purchaseDetail.getOriginalJson()));

                    try {
                        topbdNewsRestClient.event(hashMap);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                // Shown once after all purchases have been sent, not once per purchase.
                AlertMessage.subscriptionDialog(this);

            }

        } else {
            Log.d(TAG, "onPurchasesUpdated() response 3.: " + responseCode + " purchases: " + (purchases != null ? purchases.size() : 0));
            callEventApi(String.valueOf(responseCode), message);
        }

    }

    /**
     * Sends the response code and message nested under subscription as a JSON string; both result
     * callbacks are empty.
     */
    public void callEventApi(String responseCode, String message) {
        JSONObject jsonObject1 = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();
        try {
            jsonObject2.put("responseCode", responseCode);
            jsonObject2.put("message", message);
            jsonObject1.put("subscription", jsonObject2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        hashMap.put("subscription", String.valueOf(jsonObject1));
        WelravikRestClient topbdNewsRestClient = new WelravikRestClient(this);
        topbdNewsRestClient.setTopBDNewsRestClientListener(new WelravikRestClient.TopBDNewsRestClientListener() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
            }
        });
        try {
            topbdNewsRestClient.event(hashMap);
        } catch (JSONException e) {

        }
    }

    //    Call this method when user click on the Purchase button from the UI.
    public void onPurchaseButtonClicked() {
        Log.d(TAG_INAPP, "onPurchaseButtonClicked");
        try {
            // A new dialog is created on each call. Exceptions, such as showing the dialog after
            // the state has been saved, are swallowed.
            inAppPurchaseFragmentDialog = new InAppPurchaseFragmentDialog();
            inAppPurchaseFragmentDialog.show(getSupportFragmentManager(), "in-app-billing");
        } catch (Exception e) {

        }
    }
    InAppPurchaseFragmentDialog inAppPurchaseFragmentDialog;

    @Override
    public BillingManager getBillingManager() {
        return mBillingManager;
    }

    /**
     * Once the subscription is Active, stops every pending ad callback, detaches the Appodeal
     * callbacks and hides the bottom banner. Without an active subscription it does nothing.
     */
    public void resetAllShowingAd() {
        if (PersistData.getStringData(getApplicationContext(), AppConstant.IN_APP_PURCHASE_ACTIVE).equals("Active")) {
            rewardedVideoAdDelayHandler.removeCallbacksAndMessages(null);
            rewardedVideoAdSwitchHandler.removeCallbacksAndMessages(null);
            bannerBottomAdDelayHandler.removeCallbacksAndMessages(null);
            subscriptionHandler.removeCallbacksAndMessages(null);

            if (isAdvertisingTimerOn()) {
                interstitialAdDelayHandler.removeCallbacksAndMessages(null);
                interstitialAdSwitchHandler.removeCallbacksAndMessages(null);
            }


            Appodeal.setInterstitialCallbacks(null);
            Appodeal.setBannerCallbacks(null);
            Appodeal.setRewardedVideoCallbacks(null);

            llBannerAdViewBottom.setVisibility(View.GONE);
        }
    }

    PremiumSubscriptionDialog premiumSubscriptionDialog;
    private Handler handler;

    /**
     * Shows the subscription dialog and dismisses it after 20000 ms (20 s) if its static instance
     * is still set. The handler is kept in a field so that onDestroy can cancel the dismiss.
     */
    public void showPremiumSubscription() {
        premiumSubscriptionDialog = new PremiumSubscriptionDialog();
        premiumSubscriptionDialog.show(getSupportFragmentManager(), "app_registration_dialog");
        handler = new Handler();
        if (premiumSubscriptionDialog != null) {
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (PremiumSubscriptionDialog.getInstance() != null) {
                        premiumSubscriptionDialog.dismiss();
                    }
                }
            }, 20000L);
        }
    }

    /**
     * Keeps the private image files in step with the server hash. A changed hash deletes any
     * existing file and downloads it again; an unchanged hash downloads only the files that are
     * absent. Downloads are asynchronous, and each image is saved in onLoadingComplete.
     */
    private void imageDownloading(String url, final String imageName, final String hash) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir(WelravikApplication.getInstance().fileDirectory(), Context.MODE_PRIVATE);
        File mypath = new File(directory, imageName);

        boolean isFileExist = mypath.exists();
        String lastHash = PersistData.getStringData(con, AppConstant.hash_preload_image);
        if (!lastHash.equals(hash)) {
            if (isFileExist) {
                mypath.delete();
            }
            imageLoader.loadImage(url, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    saveToInternalStorage(loadedImage, imageName);
                }
            });
        } else {
            if (!isFileExist) {
                imageLoader.loadImage(url, options, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        saveToInternalStorage(loadedImage, imageName);
                    }
                });
            }
        }
    }

    /**
     * Writes the bitmap as PNG to the given name in the private directory; PNG ignores the quality
     * value. The stream is closed in finally, and errors are only printed.
     */
    private void saveToInternalStorage(Bitmap bitmapImage, String imageName) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir(WelravikApplication.getInstance().fileDirectory(), Context.MODE_PRIVATE);
        File mypath = new File(directory, imageName);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks the REST client to update the device information for main_screen.
     */
    private void updateDeviceInformation() {
        topBDNewsRestClient.updateDeviceInfoAdvertisement("main_screen");
    }

    /**
     * Entry point after the device update; its only job is to start the ad library load.
     */
    public void updateDeviceInfoSuccessfully() {
        loadTBDAdsLib();
    }

    /**
     * For non-subscribers, sets the ad library callbacks and then starts the load through the
     * application instance. onDataLoaded parses the settings and stores the new hash under
     * AD_HASH. onSuccess with a non-null hash starts advertising. onError shows the error text as
     * a toast.
     */
    private void loadTBDAdsLib() {
        Log.d(TAG, "tbdAdsLib: Hash---------loadTBDAdsLib: ");
        if (!WelravikApplication.getInstance().getInAppBillingStatus(this).equals("Active")) {

            WelravikApplication application = new WelravikApplication();
            application.setTbdAdLibraryInitialization(new WelravikApplication.TbdAdLibraryInitialization() {
                @Override
                public void onDataLoaded(JSONObject jsonObject) {

                    Log.d(TAG, "tbdAdsLib: Hash---------onDataLoaded : " + jsonObject);
                    if (jsonObject != null) {
                        String newHash = jsonObject.optString("hash");
                        actionBasedSettingsInfo(jsonObject);
                        PersistData.setStringData(MainActivity.this, AppConstant.AD_HASH, newHash);
                    }
                }

                @Override
                public void onDataSaved(String newHash) {
                    Log.d(TAG, " tbdAdsLib.onDataSaved called... " + newHash);
                }

                @Override
                public void onError(JSONObject errorCode) {
                    if (errorCode != null) {
                        Log.d(TAG, " tbdAdsLib.onError called... " + errorCode.toString());
                        String errorMsg = errorCode.optString("error");
                        Toast.makeText(MainActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                    } else {
                        Log.d(TAG, " tbdAdsLib.onError called... null");
                    }

                }

                @Override
                public void onSuccess(String newHash) {
                    if (newHash != null) {
                        callAdvertisement();
                        Log.d(TAG, " tbdAdsLib.onSuccess called... " + newHash);
                    } else {
                        Log.d(TAG, "tbdAdsLib: Hash---------onSuccess: null ");
                    }

                }

                @Override
                public void onFailure(String newHash) {
                    Log.d(TAG, " tbdAdsLib.onFailure called... " + newHash);

                }
            });

            WelravikApplication.getInstance().loadTBDAdsLib(this);
        }

    }

    /**
     * Applies the ad settings in three blocks, each with its own try, so a failure in one block
     * does not stop the others. A global_interstitial_ad value of "off" switches to action-based
     * mode with its counters and reset type; any other value turns timer mode on.
     */
    public void actionBasedSettingsInfo(JSONObject obj) {
        try {
            String global_status = obj.getString("global_interstitial_ad");
            JSONObject jObjSubscription = obj.getJSONObject("subscription_message_display");
            // Parsed before the mode switch, so a missing subscription_message_display throws
            // JSONException, which skips the switch and leaves the timer flag and action settings
            // as they were.
            AppConstant.subscription_counter = Integer.parseInt(jObjSubscription.getString("interstitial_counter"));

            if (global_status.equals("off")) {

                JSONObject jsonObject = obj.getJSONObject("action_based_interstitial_ad_settings");
                AppConstant.actionBasedAdSettingsApp = new ActionBasedAdSettings(jsonObject.getString("detail_view_counter"), jsonObject.getString("web_view_counter"), jsonObject.getString("reset_counter"), jsonObject.getString("web_view_interstitial_ad_delay_time"), jsonObject.getString("web_view_interstitial_ad_interval_time"));

                AppConstant.advertisemetGlobalTimmerOn = false;
            } else {
                AppConstant.advertisemetGlobalTimmerOn = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            String rewdarded_video_status = obj.getString("interstitial_video_ad_status");

            // The rewarded video settings carry the first delay and the repeat interval. Any
            // status other than "on" turns rewarded video off.
            if (rewdarded_video_status.equals("on")) {

                JSONObject jsonObject = obj.getJSONObject("interstitial_video_ad_settings");
                AppConstant.rewardedVideoAdSettings = new RewardedVideoAdSettings(jsonObject.optString("video_ad_1_delay_time"), jsonObject.optString("video_ad_2_interval_time"));
                AppConstant.advertisemetRewardedOn = true;
            } else {
                AppConstant.advertisemetRewardedOn = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The conversion list is replaced only when the key is present. Entries with missing
        // fields get empty strings from optString.
        if (obj.has("adwords_conversion")) {
            try {
                JSONObject conversion;
                List<AdwordsConversion> adwordsConversionApps = new ArrayList<>();
                JSONArray jsonArray = obj.getJSONArray("adwords_conversion");
                for (int i = 0; i < jsonArray.length(); i++) {
                    conversion = jsonArray.getJSONObject(i);
                    adwordsConversionApps.add(new AdwordsConversion(conversion.optString("name"), conversion.optString("conversion_id"), conversion.optString("conversion_label")));
                }

                AppConstant.adwordsConversionList = adwordsConversionApps;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Marks ads as loaded, starts the banner and interstitial scheduling, and notifies the home
     * fragment when one exists; subscribers get nothing.
     */
    private void callAdvertisement() {
        if (!WelravikApplication.getInstance().getInAppBillingStatus(this).equals("Active")) {
            AppConstant.advertisement_loaded = true;
            startAdvertisement();
            if (HomeFragment.getInstance() != null) {
                HomeFragment.getInstance().adLoadedSuccessfully();
            }
        }
    }
}
