/*
 * Shows one news item that arrived by push notification and runs the ad placements around it.
 * onCreate starts the ad SDK unless the in-app purchase is "Active", binds the views and calls
 * allMethod. allMethod checks the network and the stored API key, fetching the key first if it is
 * empty, then pushNotificationReceive asks the rest client for the item named by the "pNewsId"
 * extra. responsePushInfo turns the JSON reply into a BookMarkList, shows it and then asks for the
 * overlay permission, while getHashTagsSettings and updateDeviceInfoSuccessfully lead to
 * loadTBDAdsLib. Ad setup must preload the config objects for space "1" (bottom banner) and space
 * "4" (rectangle) before the start methods read them, and the static ad library, typeface and
 * instance fields are shared by every instance of this activity.
 */
package com.welravik.topmyanmarnews;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.BannerCallbacks;
import com.appodeal.ads.NativeCallbacks;
import com.appodeal.ads.native_ad.views.NativeAdViewContentStream;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.welravik.ads.BannerAdMobPushDetails;
import com.welravik.ads.BannerFacebookPushDetails;
import com.welravik.ads.BannerPushDetailsDoubleClickHandler;
import com.welravik.ads.NativePushDetailsFacebookAd;
import com.welravik.ads.NativePushDetailsViewAdMobAd;
import com.welravik.ads.RectanglePushDetailsAdmobAd;
import com.welravik.ads.RectanglePushDetailsFacebookAd;
import com.welravik.ads.RectanglePushDetailsViewDoubleClickAd;
import com.welravik.common.AppLog;
import com.welravik.common.NetInfo;
import com.welravik.common.PersistData;
import com.welravik.dao.BookMarkList;
import com.welravik.utils.AppConstant;
import com.welravik.utils.WelravikApplication;
import com.welravik.utils.WelravikRestClient;
import com.welravik.utils.SharePreferenceUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.technobd.tbdadslib.TBDAdsLib;
import com.technobd.tbdlib.TbdLib;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static fields here (instance, typeFace, tbdAdsLib) outlive any single activity, so a later
 * instance reuses what an earlier one created, including an ad library built with the earlier
 * instance's context.
 */
public class PushDetailsActivity extends AppCompatActivity {

    private String TAG = "AutoLogin";
    private static String TAG_ADS = "TBDAdLib";
    /**
     * Request code passed by systemOverlay and matched in onActivityResult, so the overlay
     * settings result is only logged and never reaches super.
     */
    private static final int CODE_DRAW_OVER_OTHER_APP_PERMISSION = 2084;
    private String TAG_REWARDED = "REWARDED_VIDEO_CHECK";

    private DisplayImageOptions options;
    private ImageLoader imageLoader;

    private LinearLayout adView;
    AdChoicesView adChoicesView;
    /**
     * Loaded once by initTypeFace and shared by all instances; if the asset fails to load it stays
     * null and the next initTypeFace call tries again.
     */
    private static Typeface typeFace = null;
    WelravikRestClient topBDNewsRestClient;
    /**
     * Created lazily by getAdInfoForAdSpaceId or updateRatioBasedAdCounter with the con of
     * whichever instance first needs it; being public and static, it is shared across instances.
     */
    public static TBDAdsLib tbdAdsLib;

    @BindView(R.id.tvPushToolbar_title)
    TextView tvToolbar_title;
    @BindView(R.id.tvPushnewsDetailsNewsTitle)
    TextView tvNewsDetailsNewsTitle;
    @BindView(R.id.tvPushnewsDetailsDate)
    TextView tvNewsDetailsDate;
    @BindView(R.id.imvPushnewsDetailsImage)
    ImageView imvNewsDetailsImage;
    @BindView(R.id.tvPushNewsDetailsNewsContent)
    TextView tvNewsDetailsNewsContent;
    @BindView(R.id.tvPushReadmoreBottom)
    TextView tvReadmoreBottom;
    @BindView(R.id.tvPushReadmore)
    TextView tvReadmore;

    @BindView(R.id.llPushDetailsBody)
    LinearLayout llPushDetailsBody;
    @BindView(R.id.llPushReadmoreTopRight) LinearLayout llPushReadmoreTopRight;
    @BindView(R.id.llPushReadmoreBottom) LinearLayout llPushReadmoreBottom;
    @BindView(R.id.llPushImageNewsDetails) LinearLayout llPushImageNewsDetails;
    @BindView(R.id.relLayPushNewsDetails) RelativeLayout relLayPushNewsDetails;

    Context con;
    ProgressBar pbPushDetails;
    BookMarkList pushdetailsObj;
    private Toolbar pushtoolbar;

    // Added this to check current network status
    private boolean isConnectionAvailable;

    /**
     * Set in onCreate and not cleared in this class, so getInstance returns the most recently
     * created instance even after it has finished.
     */
    public static PushDetailsActivity instance;
    public static PushDetailsActivity getInstance() {
        return instance;
    }

    /**
     * Darkens the given color by scaling its HSV value to 80%, for example pure red (hue 0,
     * saturation 1, value 1) becomes value 0.8, which is #CC0000 since 0.8 × 255 = 204. Clearing
     * the translucent flag and adding the draw-system-bar-backgrounds flag is needed for
     * setStatusBarColor to take effect, and the SDK check limits this to Lollipop and later,
     * matching the annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)

    public static void setStatusbarColor(Activity activity, int color){
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT){
            final Window window = activity.getWindow();

            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            float[] hsv = new float[3];
            Color.colorToHSV(color, hsv);
            hsv[2] *= 0.8f;

            window.setStatusBarColor(Color.HSVToColor(hsv));
        }
    }

    //=================Admob============================//
    @BindView(R.id.llBannerAdViewBottomPush)
    LinearLayout llBannerAdViewBottomPush;
    @BindView(R.id.frmlayPushdetailsRecAdmob)
    FrameLayout frmlayPushdetailsRecAdmob;
    @BindView(R.id.rlfacebookBannerPush)
    RelativeLayout rlfacebookBannerPush;
    @BindView(R.id.rlAdViewBannerAdmobPush)
    RelativeLayout rlAdViewBannerAdmobPush;
    @BindView(R.id.rlPushDetailsRectangleDoubleClick)
    RelativeLayout rlPushDetailsRectangleDoubleClick;
    @BindView(R.id.rlPushDetailsBannerDoubleClick)
    RelativeLayout rlPushDetailsBannerDoubleClick;
    /**
     * Read by callBannerAd: a banner is requested unless this flag is true and the count has
     * reached 5, for example a count of 4 still loads and 5 skips. Nothing in this class changes
     * either field.
     */
    public boolean adsDataLoadedError = false;
    public int adsDataLoadedErrorCount = 0;
    NativePushDetailsViewAdMobAd nativePushDetailsViewAdMobAd;
    NativePushDetailsFacebookAd nativePushDetailsFacebookAd;


    //=================Facebook============================//
    @BindView(R.id.llPushdetailsRecFacebook) LinearLayout llPushdetailsRecFacebook;
    LinearLayout llNativePushFacebookContainer;
    //=================Flurry============================//
    @BindView(R.id.framLayFlurrybannerPush)FrameLayout framLayFlurrybannerPush;
    private BannerPushDetailsDoubleClickHandler bannerDoubleClickHandler;
    FrameLayout admob_NativePushDetailsView;
    NativeAdViewContentStream native_push_details_ad_view;
    /**
     * When true, startAdvertisement resets it to false and delays the whole ad start by 5000 ms
     * instead of running at once.
     */
    boolean adConfigChange = false;


    /**
     * Filled by preLoadBannerAdData and preLoadRectangleAdData and null until then, so the start
     * and call methods that read them depend on preloading first.
     */
    private JSONObject rectangleAdInfoObj = null, bottomBannerAdInfoObj = null;
    private BannerAdMobPushDetails bannerAdMobHandler;
    private BannerFacebookPushDetails bannerFacebookHandler;
    RectanglePushDetailsAdmobAd rectangleNewsDetailsViewAdMobAd;
    RectanglePushDetailsFacebookAd retangleNewsDetailsViewFaceBookAd;
    RectanglePushDetailsViewDoubleClickAd rectangleDetailsViewDoubleClickAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a status string equal to "Active" counts as purchased; any other value, including
        // an empty one, initializes interstitial, banner and MREC ads with rewarded-video auto
        // caching turned off.
        if (!WelravikApplication.getInstance().getInAppBillingStatus(this).equals("Active")) {
            Appodeal.disableLocationPermissionCheck();
            Appodeal.disableWriteExternalStoragePermissionCheck();
            Appodeal.setAutoCache(Appodeal.REWARDED_VIDEO, false);
            Appodeal.initialize(this, getString(R.string.app_key_appodeal), Appodeal.INTERSTITIAL | Appodeal.BANNER | Appodeal.MREC);
        }
        // con and instance must be set before allMethod runs, because the rest client, typeface
        // and dialogs all use con.
        instance= this;
        con = this;
        setContentView(R.layout.push_details_activity);
        // Binding has to happen after setContentView and before allMethod, since initUI reads the
        // bound views right away.
        ButterKnife.bind(this);
        Log.d(TAG, "tbdAdsLib: ---------onCreate: ");
        allMethod();
        try{
            // Finishes any running MainActivity so this screen stands alone; back navigation later
            // starts a fresh MainActivity through redirectToMainActivity. An exception here is
            // only logged.
            if(MainActivity.getInstance() != null){
                MainActivity.getInstance().finish();
            }
        }catch (Exception ex){
            Log.d("PushDetailsExc", "2. showMarshMallowDeniedMessageDialog() >>:" + ex.toString());
        }

    }

    /**
     * Runs from onCreate and again from netSwitchReceiver each time a connection comes back, so
     * every run builds a new rest client, reconfigures the UI and repeats the full request chain.
     * Offline it only shows the network dialog; with no stored API key, getApiKeyFromLibs fetches
     * one and then performs the same two steps as the else branch.
     */
    public void allMethod() {
        topBDNewsRestClient = new WelravikRestClient(con);
        initTypeFace(con);
        initUI();
        themeChange();
        if (!NetInfo.isOnline(con)) {
            showMessage(con, "", getResources().getString(R.string.net_info_status));
        } else {

            // An empty stored key means none has been saved yet; once getApiKeyFromLibs persists
            // one, later runs take the else branch directly.
            if (PersistData.getStringData(con, AppConstant.API_KEY).equals("")) {
                getApiKeyFromLibs();
            } else {
                pushNotificationReceive();

                // Records one push-open event with value 1 for each run that reaches this branch.
                WelravikApplication.getInstance().trackEvent(getString(R.string.category_push), getString(R.string.action_push), getString(R.string.label_push), 1L);
                // The "PushDetailsActivity" argument tells the rest client which screen the
                // hashtag settings are for.
                topBDNewsRestClient.getHashTagsSettings("PushDetailsActivity");
            }

        }


    }
    /**
     * Both read-more handlers pass pushdetailsObj, which is null until responsePushInfo fills it;
     * with null, activitySwitching opens MainActivity without any extras.
     */
    public void initUI() {
        tvReadmoreBottom.setTypeface(typeFace);
        tvReadmore.setTypeface(typeFace);
        pbPushDetails = (ProgressBar) findViewById(R.id.pbPushDetails);
        imageLoader = ImageLoader.getInstance();
        // The image loader singleton is configured here with default settings, before
        // setPushInfoDetails calls displayImage on it.
        imageLoader.init(ImageLoaderConfiguration.createDefault(con));
        pushtoolbar = (Toolbar) findViewById(R.id.pushtoolbar);
        // The toolbar must be the support action bar before getSupportActionBar is used here and
        // in backToolbarNavigation.
        setSupportActionBar(pushtoolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tvToolbar_title.setTypeface(typeFace);
        tvNewsDetailsNewsTitle.setTypeface(typeFace);
        tvNewsDetailsDate.setTypeface(typeFace);
        tvNewsDetailsNewsContent.setTypeface(typeFace);


        // The Appodeal banner view id has to be registered before showBannerAppodeal calls
        // Appodeal.show with BANNER_VIEW.
        Appodeal.setBannerViewId(R.id.appodealBannerViewPush);
        admob_NativePushDetailsView = (FrameLayout) findViewById(R.id.admob_NativePushDetailsView);
        native_push_details_ad_view = (NativeAdViewContentStream) findViewById(R.id.native_push_details_ad_view);
        llNativePushFacebookContainer = (LinearLayout) findViewById(R.id.llNativePushFacebookContainer);


        llPushReadmoreTopRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                activitySwitching(PushDetailsActivity.this, MainActivity.class, pushdetailsObj);
            }
        });

        llPushReadmoreBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activitySwitching(PushDetailsActivity.this, MainActivity.class, pushdetailsObj);
            }
        });
    }

    /**
     * Static and idempotent: the asset is read only while typeFace is still null, and a failed
     * read just prints the stack trace.
     */
    public static void initTypeFace(Context con) {
        if (typeFace == null) {
            try {
                typeFace = Typeface.createFromAsset(con.getAssets(), "SolaimanLipi.ttf");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Up navigation is set again on every resume; any exception inside it is swallowed.
        backToolbarNavigation();
        try{
            // Unregistering first removes a registration left by an earlier resume; the exception
            // thrown when nothing is registered is ignored.
            unregisterReceiver(netSwitchReceiver);
        }catch (Exception ex){}
        try{
            // The receiver is registered on each resume, in place of an earlier resume's
            // registration, and unregistered in onDestroy, so it stays active, once, while the
            // activity is stopped. Registration errors are ignored.
            registerReceiver(netSwitchReceiver, new IntentFilter("com.welravik.broadcastreceiver.NETWORK_SWITCH_FILTER") );
        }catch (Exception ex){}
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Matches the registration in onResume; if nothing is registered the exception is ignored.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try{
            unregisterReceiver(netSwitchReceiver);
        }catch (Exception ex){}
    }

    /**
     * pbPushDetails is looked up in initUI, so these two methods rely on initUI having run.
     */
    public void setProgressVisible() {
        pbPushDetails.setVisibility(View.VISIBLE);
    }

    public void setProgressInVisible() {
        pbPushDetails.setVisibility(View.GONE);
    }

    /**
     * The toolbar's back arrow goes through onBackPressed, which opens MainActivity rather than
     * popping the back stack.
     */
    public void backToolbarNavigation() {
        try {

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            pushtoolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    PushDetailsActivity.this.onBackPressed();
                }
            });
        } catch (Exception ex) {
        }
    }

    /**
     * With extras present, the toolbar first shows the app name, which setPushInfoDetails later
     * replaces with the newspaper name. The request is made when either "pNewsId" or
     * "pNewsPaperId" is present, and the same id is logged twice to analytics under "read_news"
     * and "read_news_detail" with the current time.
     */
    public void pushNotificationReceive() {
        Bundle bundleData = getIntent().getExtras();
        if (bundleData != null) {
            setActionbarTitle(getResources().getString(R.string.app_name));
            String newsId;

            if (bundleData.containsKey("pNewsId") || bundleData.containsKey("pNewsPaperId")) {
                newsId = bundleData.getString("pNewsId");
                topBDNewsRestClient.getPushedNewsInformation(newsId);
                WelravikApplication.getInstance().setAnalyticsData("read_news", WelravikApplication.getCurrentTime(), newsId);
                WelravikApplication.getInstance().setAnalyticsData("read_news_detail", WelravikApplication.getCurrentTime(), newsId);
            }

            Log.d(TAG_ADS, "push_receivedpNewsId: " + bundleData.getString("pNewsId"));

        } else {
            // Without extras there is nothing to load, so it goes straight to MainActivity (which
            // also finishes this activity) and hides the empty body.
            activitySwitching(PushDetailsActivity.this, MainActivity.class, null);
            llPushDetailsBody.setVisibility(View.GONE);
            Log.d(TAG_ADS, "push_received  null");
        }
    }

    private void setActionbarTitle(String title) {
        tvToolbar_title.setText(title);
    }

    /**
     * getImageOption runs first so that options holds the newspaper's placeholder before
     * displayImage uses it. The URL is trimmed and its spaces are encoded, for example " a b.jpg "
     * becomes "a%20b.jpg". A URL that is empty after trimming hides the image area, and the body
     * is made visible only at the end.
     */
    public void setPushInfoDetails(BookMarkList bookMarkList) {

        getImageOption(bookMarkList.getNewspaper_id());
        setActionbarTitle(bookMarkList.getNews_paper_name());
        tvNewsDetailsNewsTitle.setText(bookMarkList.getNews_title());
        tvNewsDetailsDate.setText(bookMarkList.getBookmark_bangla_date());
        tvNewsDetailsNewsContent.setText(bookMarkList.getNews_content());
        if (!bookMarkList.getNews_image_url().trim().replaceAll(" ", "%20").equalsIgnoreCase("")) {
            llPushImageNewsDetails.setVisibility(View.VISIBLE);
            imageLoader.displayImage(bookMarkList.getNews_image_url().trim().replaceAll(" ", "%20"), imvNewsDetailsImage, options);
        } else
            llPushImageNewsDetails.setVisibility(View.GONE);
        llPushDetailsBody.setVisibility(View.VISIBLE);
    }

    /**
     * Does not call super: every back press starts MainActivity and finishes this activity.
     */
    @Override
    public void onBackPressed() {
        redirectToMainActivity();
    }

    // Launches MainActivity, passing the pushed news when present
    public void activitySwitching(PushDetailsActivity act, Class<MainActivity> newActivity, BookMarkList pushDetails) {
        // The extras use the same keys pushNotificationReceive reads, so MainActivity receives the
        // same news identity. finish follows startActivity, and the slide transition is applied
        // after both.
        Intent myIntent = new Intent(act, newActivity);
        if(pushDetails != null){
            myIntent.putExtra("pNewsId", pushDetails.getNews_id());
            myIntent.putExtra("pNewsPaperId", pushDetails.getNewspaper_id());
            myIntent.putExtra("pNewsPaperName", pushDetails.getNews_paper_name());
            myIntent.putExtra("pNewsPaperUrl", pushDetails.getNews_link());
        }
        startActivity(myIntent);
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
    /**
     * Same switch as activitySwitching with a null item: no extras and the same slide animation.
     */
    private void redirectToMainActivity() {
        Intent myIntent = new Intent(this, MainActivity.class);
        startActivity(myIntent);
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
    /**
     * The theme color string from preferences, for example "#3F51B5", is parsed for the
     * background, the toolbar and, on Lollipop and later, the system bars. setStatusbarColor then
     * replaces the status bar color with the 80% darker version. A parse failure throws out of the
     * try, so the steps after it are skipped and their default colors remain.
     */
    public void themeChange() {
        try{
            relLayPushNewsDetails.setBackgroundColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(con)));
            pushtoolbar.setBackgroundColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(con)));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setNavigationBarColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(con)));
                getWindow().setStatusBarColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(con)));
            }
            setStatusbarColor(this, Color.parseColor(SharePreferenceUtil.getAppThemeColor(con)));
        }catch (Exception ex){}
    }

    /**
     * Requires a "data" object holding every listed key; a missing key makes getString throw
     * JSONException to the caller before anything is shown. After the item is displayed, the
     * screen name "<source_newspaper_name> <push_details_creen text>" is tracked, and then the
     * overlay permission dialog may appear.
     */
    public void responsePushInfo(JSONObject response) throws org.json.JSONException {

        pushdetailsObj = new BookMarkList();
        JSONObject jObject = response.getJSONObject("data");
        pushdetailsObj.setNews_id(jObject.getString("id"));
        pushdetailsObj.setNews_paper_name(jObject.getString("source_newspaper_name"));
        pushdetailsObj.setNews_title(jObject.getString("news_title"));
        pushdetailsObj.setBookmark_bangla_date(jObject.getString("date_time"));
        pushdetailsObj.setNews_content(jObject.getString("news_content"));
        pushdetailsObj.setNews_image_url(jObject.getString("news_image_url"));
        pushdetailsObj.setNews_link(jObject.getString("news_link"));
        pushdetailsObj.setNewspaper_id(jObject.getString("newspaper_id"));
        setPushInfoDetails(pushdetailsObj);
        WelravikApplication.getInstance().trackScreenView(jObject.getString("source_newspaper_name") + " " + getResources().getString(R.string.push_details_creen));

        needPermissionDialog();
    }

    /**
     * Next step of the start-up chain: asks the rest client to update device info for the
     * "push_details_screen" screen.
     */
    public void getHashTagsSettings(){
        Log.d("hashKeySettings", "ResponseResult: getHashTagsSettings...: >>>>>>>");
        topBDNewsRestClient.updateDeviceInfoAdvertisement("push_details_screen");
    }
    // Starts the advertisements unless the in-app purchase is active
    public void loadTBDAdsLib(){
        // The same "Active" test that guards Appodeal.initialize in onCreate keeps ads off for
        // purchased users.
        if (!WelravikApplication.getInstance().getInAppBillingStatus(this).equals("Active")){
            startAdvertisement();
        }
    }
    /**
     * Preloading must come before each start call because startBannerAd and callRectangleAd read
     * the fields that preloading fills. When adConfigChange is set, it is cleared and the same
     * four steps run after a 5000 ms delay.
     */
    private void startAdvertisement() {
        if (!adConfigChange){
            preloadAdsData("1");
            startBannerAd();
            preloadAdsData("4");
            startRectangleAd();
        }else{
            adConfigChange = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    preloadAdsData("1");
                    startBannerAd();
                    preloadAdsData("4");
                    startRectangleAd();
                    Log.d(TAG_ADS, bottomBannerAdInfoObj + "I Ad:  " + "Null");
                }
            },5000);
        }
    }

    private void startBannerAd() {
        // ad_delay_time is only compared with "-1" in callBannerAd, where "-1" turns the banner
        // off; a missing key gives "" and does not.
        String bannerDelayTime = bottomBannerAdInfoObj.optString("ad_delay_time");
        callBannerAd(bannerDelayTime);

    }
    private void startRectangleAd() {
        callRectangleAd();
    }

    /**
     * Space "1" is the bottom banner and "4" the rectangle; any other id loads nothing.
     */
    private void preloadAdsData(String adSpaceId){
        if (adSpaceId.equals("1")){
            preLoadBannerAdData(adSpaceId);
        } else if (adSpaceId.equals("4"))
            preLoadRectangleAdData(adSpaceId);
    }
    /**
     * The result replaces bottomBannerAdInfoObj even when it is an empty object, which
     * getAdInfoForAdSpaceId returns on any error.
     */
    public void preLoadBannerAdData(String adSpaceId){
        try {
            bottomBannerAdInfoObj = getAdInfoForAdSpaceId(adSpaceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    private void preLoadRectangleAdData(String adSpaceId){
        try {
            rectangleAdInfoObj = getAdInfoForAdSpaceId(adSpaceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //get the ad info for the specific ad space id
    private JSONObject getAdInfoForAdSpaceId(String adSpaceId) throws JSONException {
        // The ad library instance is static, so it is shared by every instance of this activity
        // and created on first use. Any exception returns an empty object instead of throwing.
        JSONObject adInfoObj = new JSONObject();
        try{
            if (tbdAdsLib == null) {//check to initialize
                tbdAdsLib = new TBDAdsLib(con);//initialize
                adInfoObj = tbdAdsLib.getAdInfoBySpaceId(adSpaceId);//get details
            }else {
                adInfoObj = tbdAdsLib.getAdInfoBySpaceId(adSpaceId);
            }
        }catch (Exception ex){
        }

        return adInfoObj;
    }


    /**
     * The network name chooses the path: "admob", "facebook", "appodeal" or "double_click". Any
     * other value, including "" from an empty config, shows nothing. For example, an empty config
     * gives a delay of "", which is not "-1", so it passes the first test and then matches no
     * network.
     */
    private void callBannerAd(String bannerDelayTime) {
        String  adNetworkName = bottomBannerAdInfoObj.optString("ad_network_name");
        String  adDisplayType = bottomBannerAdInfoObj.optString("ad_display_type");
        String  adUnitID= bottomBannerAdInfoObj.optString("ad_unit_id");
        String  adSwitchIntervalTime= bottomBannerAdInfoObj.optString("ad_switch_interval_time");

        if (!bannerDelayTime.equals("-1")){
            if (adNetworkName.equals("admob")){
                // Shows the AdMob container and hides the other banners before the load request,
                // so only one banner network is visible.
                showBannerAdMob();

                // Loads unless the error flag is true and the count is 5 or more.
                if (!adsDataLoadedError || adsDataLoadedErrorCount< 5) {
                    bannerAdMobHandler = new BannerAdMobPushDetails(this, adUnitID, adDisplayType);
                    rlAdViewBannerAdmobPush.addView(bannerAdMobHandler.getAdView());
                    bannerAdMobHandler.loadAdMobBannerAd();
                    // The listener only tracks clicks; load success and failure are handled by the
                    // handler itself.
                    bannerAdMobHandler.setListener(new BannerAdMobPushDetails.BannerAdAdMobHandlerListener() {
                        @Override
                        public void onAdOpened() {
                            WelravikApplication.getInstance().trackEvent(getString(R.string.category_admob_banner_ad), getString(R.string.action_ad_clicked), getString(R.string.label_admob_banner_ad), 1L);
                        }
                    });
                }

            }else if (adNetworkName.equals("facebook")) {
                //facebook banner ad
                showBannerFacebook();

                if (!adsDataLoadedError || adsDataLoadedErrorCount < 5) {
                    bannerFacebookHandler = new BannerFacebookPushDetails(this,adUnitID,adDisplayType);
                    rlfacebookBannerPush.addView(bannerFacebookHandler.getAdView());
                    bannerFacebookHandler.loadFacebookBannerAd();
                    bannerFacebookHandler.setListener(new BannerFacebookPushDetails.BannerFacebookHandlerListener() {
                        @Override
                        public void onAdOpened() {
                            WelravikApplication.getInstance().trackEvent(getString(R.string.category_Facebook_banner_Ad), getString(R.string.action_ad_clicked), getString(R.string.label_Facebook_banner_Ad), 1L);
                        }
                    });
                }

            }
            else if (adNetworkName.equals("appodeal")) {
                //appodeal banner ad
                //show if adsDataLoadedError = false or the error count is below 5
                if (!adsDataLoadedError|| adsDataLoadedErrorCount< 5) {

                    // The success counter is updated as soon as the show is requested rather than
                    // in a load callback, which counts a ratio-type slot and preloads a fresh
                    // space-"1" config for the next start.
                    Appodeal.setBannerCallbacks(new AppodealBannerCallbacks(this));
                    showBannerAppodeal();
                    onBannerSuccessUpdateCounter();
                }
            }
            else if (adNetworkName.equals("double_click")) {
                AppLog.d(TAG, "BannerDoubleClick adNetworkName: " + adNetworkName);
                // Clears any earlier double-click banner before deciding whether to request a new
                // one.
                rlPushDetailsBannerDoubleClick.removeAllViews();
                // Uses the global double-click failure flag and counter in AppConstant: once it
                // has failed with a counter of 5 or more, no request is made. For a ratio-type
                // slot, onBannerErrorUpdateCounter then counts it, reloads the config and starts
                // the banner again, which may select another network.
                if (AppConstant.doubleClickBannerAdLoadedFailed && AppConstant.doubleClickBannerAdLoadedFailedCounterID >= 5) {
                    if (adDisplayType.equals("ratio")) {
                        onBannerErrorUpdateCounter();
                    }
                } else {
                    AppLog.d(TAG, "BannerDoubleClick Inside>>: " + adNetworkName);
                    bannerDoubleClickHandler = new BannerPushDetailsDoubleClickHandler(this, adUnitID);
                    bannerDoubleClickHandler.setListener(new BannerPushDetailsDoubleClickHandler.BannerPushDetailsDoubleClickHandlerListener() {
                        @Override
                        public void onAdLoaded() {
                            // The container is cleared again before adding the loaded view, so the
                            // view added right after the load request does not remain as a second
                            // copy.
                            rlPushDetailsBannerDoubleClick.setVisibility(View.VISIBLE);
                            rlPushDetailsBannerDoubleClick.removeAllViews();
                            rlPushDetailsBannerDoubleClick.addView(bannerDoubleClickHandler.getAdView());
                        }

                        @Override
                        public void onAdFailedToLoad() {
                            // A failed load only hides the container; no fallback network is tried
                            // from here.
                            rlPushDetailsBannerDoubleClick.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAdOpened() {

                        }
                    });
                    // The view is added right after the load request and once more in onAdLoaded
                    // after the container is cleared.
                    bannerDoubleClickHandler.loadDoubleClickBannerAd();
                    rlPushDetailsBannerDoubleClick.addView(bannerDoubleClickHandler.getAdView());
                    AppLog.d(TAG, ">>>DoubleClick rlAdViewBannerDoubleClick: " + adNetworkName);
                }
            }
        }


    }

    /**
     * Does nothing when there is no config or an empty one. A ratio-type slot is reported to the
     * ad library by its ad_id, and the space-"1" config is then reloaded so the next start can get
     * a different selection; the banner itself is not restarted.
     */
    public void onBannerSuccessUpdateCounter(){
        if (bottomBannerAdInfoObj != null && bottomBannerAdInfoObj.length() != 0) {
            String currentadtype = bottomBannerAdInfoObj.optString("ad_display_type");
            if (currentadtype.equals("ratio")) updateRatioBasedAdCounter(bottomBannerAdInfoObj.optString("ad_id"));
            preLoadBannerAdData("1");
        }
    }
    /**
     * Like onBannerSuccessUpdateCounter, but it also calls startBannerAd at once with the reloaded
     * config, so a failure moves straight on to whatever the library picks next. Errors while
     * counting are ignored.
     */
    public void onBannerErrorUpdateCounter(){
        if (bottomBannerAdInfoObj != null && bottomBannerAdInfoObj.length() != 0) {
            String currentadtype = bottomBannerAdInfoObj.optString("ad_display_type");
            String currentadnetworktype = bottomBannerAdInfoObj.optString("ad_network_name");
            if (currentadtype.equals("ratio"))
            {   try{
                updateRatioBasedAdCounter(bottomBannerAdInfoObj.optString("ad_id"));
            }catch (Exception ex){}
            }
            preLoadBannerAdData("1");
            startBannerAd();

        }

    }
    /**
     * Creates the shared library if no preload has done so. An empty ad_id, which optString
     * returns when the key is missing, is not reported.
     */
    public void updateRatioBasedAdCounter(String ad_id){
        if (tbdAdsLib == null)
            tbdAdsLib = new TBDAdsLib(con);
        try{
            if (!"".equals(ad_id)) tbdAdsLib.updateRatioBasedAdInfoOnSuccessfulAdDisplay(ad_id);
        }catch (Exception ex){}
    }

    //Admob Banner is showing here
    public void showBannerAdMob(){

        hideBannerAppodeal();
        hideBannerFacebook();
        hideBannerFlurry();
        rlAdViewBannerAdmobPush.setVisibility(View.VISIBLE);
    }
    //Facebook Banner is showing here
    public void showBannerFacebook(){

        hideBannerAppodeal();
        hideBannerAdMob();
        hideBannerFlurry();

        rlfacebookBannerPush.setVisibility(View.VISIBLE);

    }
    //Appodeal Banner is showing here, the others banner calling method should be invisible
    public void showBannerAppodeal(){
            hideBannerAdMob();
            hideBannerFacebook();
            hideBannerFlurry();

            Appodeal.show(PushDetailsActivity.this, Appodeal.BANNER_VIEW);
        }

    //AdMob Banner is hidden here
    public void hideBannerAdMob(){
        rlAdViewBannerAdmobPush.setVisibility(View.GONE);
    }
    //Appodeal Banner is hidden here
    public void hideBannerAppodeal(){
        Appodeal.hide(PushDetailsActivity.this, Appodeal.BANNER);
    }
    //Facebook Banner is hidden here
    public void hideBannerFacebook(){
        rlfacebookBannerPush.setVisibility(View.GONE);
    }
    //Flurry Banner is hidden here
    public void hideBannerFlurry(){
        framLayFlurrybannerPush.setVisibility(View.GONE);
    }


    //Rectangle Ad is showing here

    private void callRectangleAd(){ //Rectangle Ad is calling here for / close and start ad
        String  adNetworkName = rectangleAdInfoObj.optString("ad_network_name");
        String  adDisplayType = rectangleAdInfoObj.optString("ad_display_type");
        String  adUnitID= rectangleAdInfoObj.optString("ad_unit_id");
        String  adSwitchIntervalTime= rectangleAdInfoObj.optString("ad_switch_interval_time");
        String  adType= rectangleAdInfoObj.optString("ad_type");

        frmlayPushdetailsRecAdmob.setVisibility(View.GONE);
        llPushdetailsRecFacebook.setVisibility(View.GONE);

        admob_NativePushDetailsView.setVisibility(View.GONE);
        native_push_details_ad_view.setVisibility(View.GONE);

        if (adType.equals("banner")){
            showPushDetailsViewBannerAd(adNetworkName, adUnitID, adDisplayType);
        }
        else if (adType.equals("native")){
            showPushDetailsViewNativeAd(adNetworkName, adUnitID, adDisplayType);
        }
    }

    private void showPushDetailsViewBannerAd(String adNetworkName,String  adUnitID,String  adDisplayType){ //Rectangle Ad is calling here for / close and start ad

        if (adNetworkName.equals("admob")){
            rectangleNewsDetailsViewAdMobAd = new RectanglePushDetailsAdmobAd(con,adUnitID, adDisplayType);
            rectangleNewsDetailsViewAdMobAd.loadAdMobBannerAd();
            rectangleNewsDetailsViewAdMobAd.setListener(new RectanglePushDetailsAdmobAd.RectangleNewsDetailsViewAdMobAdListener() {
                @Override
                public void onAdLoaded() {
                    // The GONE check means only the first successful load after callRectangleAd
                    // adds the view, so a later load callback does not add it twice; exceptions
                    // while adding are swallowed.
                    try {
                        if (frmlayPushdetailsRecAdmob.getVisibility() == View.GONE) {
                            frmlayPushdetailsRecAdmob.setVisibility(View.VISIBLE);
                            frmlayPushdetailsRecAdmob.addView(rectangleNewsDetailsViewAdMobAd.getAdView());
                        }

                    } catch (Exception ex){}
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    frmlayPushdetailsRecAdmob.setVisibility(View.GONE);
                }

                @Override
                public void onAdOpened() {
                    // Click tracking resolves its strings through con, the activity that made this
                    // request.
                    WelravikApplication.getInstance().trackEvent(con.getResources().getString(R.string.category_admob_details_rectangle_ad)
                            , con.getResources().getString(R.string.action_ad_clicked)
                            , con.getResources().getString(R.string.label_admob_details_rectangle_ad), 1L);
                }
            });
        }

        else if (adNetworkName.equals("facebook")) {
            retangleNewsDetailsViewFaceBookAd = new RectanglePushDetailsFacebookAd(con,adUnitID);
            retangleNewsDetailsViewFaceBookAd.loadFaceBookRectangleAd();
            retangleNewsDetailsViewFaceBookAd.setListener(new RectanglePushDetailsFacebookAd.RectanglePushDetailsFacebookAdListener() {
                @Override
                public void onAdLoaded (com.facebook.ads.Ad ad){
                        if (llPushdetailsRecFacebook.getVisibility() == View.GONE) {
                            llPushdetailsRecFacebook.setVisibility(View.VISIBLE);
                            llPushdetailsRecFacebook.addView(retangleNewsDetailsViewFaceBookAd.getAdView());
                        }
                }

                @Override
                public void onError(AdError adError) {
                    llPushdetailsRecFacebook.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdOpened() {
                    WelravikApplication.getInstance().trackEvent(con.getResources().getString(R.string.category_facebook_details_rectangle_ad)
                            , con.getResources().getString(R.string.action_ad_clicked)
                            , con.getResources().getString(R.string.label_facebook_details_rectangle_ad), 1L);
                }


            });

        }
        else if (adNetworkName.equals("double_click")) {
            // Double-click rectangles are shown and hidden by the listener, while the view itself
            // is added to the container right after the load request.
            rectangleDetailsViewDoubleClickAd= new RectanglePushDetailsViewDoubleClickAd(con,adUnitID);

            rectangleDetailsViewDoubleClickAd.loadDoubleClickRectangleAd();
            rectangleDetailsViewDoubleClickAd.setListener(new RectanglePushDetailsViewDoubleClickAd.RectangleDetailsViewDoubleClicAdListener() {
                @Override
                public void onAdLoaded() {
                    rlPushDetailsRectangleDoubleClick.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    rlPushDetailsRectangleDoubleClick.setVisibility(View.GONE);
                }

                @Override
                public void onAdOpened() {

                }
            });
            rlPushDetailsRectangleDoubleClick.addView(rectangleDetailsViewDoubleClickAd.getAdView());
        }

    }

    /**
     * "admob" and "facebook" build and load their own native ads, while "appodeal" only registers
     * callbacks, and AppodealNativeCallbacks fills native_push_details_ad_view when a native ad is
     * shown.
     */
    private void showPushDetailsViewNativeAd(String adNetworkName,String  adUnitID,String  adDisplayType){ //Native Ad is calling here for / close and start ad
        if (adNetworkName.equals("admob")){
            nativePushDetailsViewAdMobAd = new NativePushDetailsViewAdMobAd(con, adUnitID,adDisplayType);
            nativePushDetailsViewAdMobAd.loadAdMobNativeAd();
            nativePushDetailsViewAdMobAd.setListener(new NativePushDetailsViewAdMobAd.NativeAdMobAdListener() {
                @Override
                public void onAdLoaded() {
                    try {
                        // Same first-load-only rule as the AdMob rectangle: the view is added only
                        // while the frame is still GONE from callRectangleAd.
                        if (admob_NativePushDetailsView.getVisibility() == View.GONE) {
                            admob_NativePushDetailsView.setVisibility(View.VISIBLE);
                            admob_NativePushDetailsView.addView(nativePushDetailsViewAdMobAd.getAdView());
                        }
                    } catch (Exception ex){}
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    admob_NativePushDetailsView.setVisibility(View.GONE);
                }

                @Override
                public void onAdOpened() {
                    WelravikApplication.getInstance().trackEvent(con.getResources().getString(R.string.category_Admob_Detail_View_Native_Ad)
                            , con.getResources().getString(R.string.action_ad_clicked)
                            , con.getResources().getString(R.string.label_Admob_Detail_View_Native_Ad), 1L);
                }
            });
        }
        else if (adNetworkName.equals("facebook")) {
            nativePushDetailsFacebookAd = new NativePushDetailsFacebookAd(con,adUnitID);
            nativePushDetailsFacebookAd.loadFaceBookNativeAd();
            nativePushDetailsFacebookAd.setListener(new NativePushDetailsFacebookAd.NativePushDetailsFacebookAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                    Log.d(TAG_ADS, "getFacebookNativeAd: Facebook onAdLoaded : " + ad);
                    // The container is shown before inflation, and inflation is skipped when the
                    // wrapper has no NativeAd.
                    llNativePushFacebookContainer.setVisibility(View.VISIBLE);
                    if (nativePushDetailsFacebookAd.getAdView() != null) {
                        inflateAd(llNativePushFacebookContainer, nativePushDetailsFacebookAd.getAdView());
                    }
                }

                @Override
                public void onError(Ad ad,AdError adError) {
                    Log.d(TAG_ADS, "getFacebookNativeAd: Facebook onError : " + adError);
                    llNativePushFacebookContainer.setVisibility(View.GONE);
                }
                @Override
                public void onAdOpened() {

                    WelravikApplication.getInstance().trackEvent(con.getResources().getString(R.string.category_Facebook_Detail_View_Native_Ad)
                            , con.getResources().getString(R.string.action_ad_clicked)
                            , con.getResources().getString(R.string.label_Facebook_Detail_View_Native_Ad), 1L);
                }
                @Override
                public void showAd() {
                }

            });
        }
        else if (adNetworkName.equals("appodeal")) {
            Appodeal.setNativeCallbacks(new AppodealNativeCallbacks());
        }
    }

    /**
     * Only onNativeShown and onNativeClicked act: the shown ad is bound to the content-stream view
     * and made visible, and clicks are tracked.
     */
    public class AppodealNativeCallbacks implements NativeCallbacks {
        @Override
        public void onNativeLoaded() {

        }

        @Override
        public void onNativeFailedToLoad() {
        }

        @Override
        public void onNativeShown(com.appodeal.ads.NativeAd nativeAd) {
            native_push_details_ad_view.setNativeAd(nativeAd);
            native_push_details_ad_view.setVisibility(View.VISIBLE);
        }

        @Override
        public void onNativeClicked(com.appodeal.ads.NativeAd nativeAd) {
            WelravikApplication.getInstance().trackEvent(con.getString(R.string.category_Appodeal_Detail_View_Native_Ad)
                    , con.getString(R.string.action_ad_clicked)
                    , con.getString(R.string.label_Appodeal_Detail_View_Native_Ad), 1L);

        }
    }

    /**
     * Holds the activity only to resolve the click-tracking strings; load, failure and shown
     * callbacks do nothing.
     */
    private class AppodealBannerCallbacks implements BannerCallbacks {
        private final Activity mActivity;
        AppodealBannerCallbacks(Activity activity) {
            mActivity = activity;
        }
        @Override
        public void onBannerLoaded(int height, boolean precache) {

        }

        @Override
        public void onBannerFailedToLoad() {
        }

        @Override
        public void onBannerShown() {
        }
        @Override
        public void onBannerClicked() {
            WelravikApplication.getInstance().trackEvent(mActivity.getString(R.string.category_appodeal_banner_ad)
                    , mActivity.getString(R.string.action_ad_clicked)
                    , mActivity.getString(R.string.label_appodeal_banner_ad), 1L);
        }
    }

    // Fetches the API key, stores it and then loads the pushed news
    public void getApiKeyFromLibs() {

        // On success the key is persisted so later allMethod runs skip this fetch, and the news
        // request and hashtag settings follow. Failure and error callbacks do nothing, so the
        // screen stays without content until another allMethod run.
        TbdLib tbdlib = new TbdLib(this);
        tbdlib.getAPIKey();
        tbdlib.setTBDLibListener(new TbdLib.TbdLibListener() {
            @Override
            public void onSuccess(String api_key) {
                PersistData.setStringData(con, AppConstant.API_KEY, api_key);
                pushNotificationReceive();

                WelravikApplication.getInstance().trackEvent(getString(R.string.category_push), getString(R.string.action_push), getString(R.string.label_push), 1L);
                topBDNewsRestClient.getHashTagsSettings("PushDetailsActivity");
            }

            @Override
            public void onFailure(String message) {

            }

            @Override
            public void onError(String error) {

            }
        });
    }


    /**
     * allMethod passes an empty title. The single OK button only dismisses the dialog.
     */
    public void showMessage(Context con, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(con);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(getResources().getString(R.string.net_info_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    public void getImageOption(String newspaper_id) {

        // Memory and disk caching are on in both branches, and RGB_565 stores 2 bytes per pixel
        // instead of 4 for ARGB_8888. The options field is replaced on every call and then used by
        // displayImage in setPushInfoDetails.
        Bitmap bitmap;


        // newspaper_id "12" gives "/Rectangle-logo12.jpg" in the app-private directory where
        // MainActivity saves the logos. When that file exists, it is shown while loading, for an
        // empty URI and on failure.
        String FILE_NAME = "/Rectangle-logo" + newspaper_id + ".jpg";
        File file = new File(getDir(WelravikApplication.getInstance().fileDirectory(), Context.MODE_PRIVATE) + FILE_NAME);
        if (file.exists()) {
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());

            BitmapDrawable logo = new BitmapDrawable(con.getResources(), bitmap);
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(logo)
                    .showImageForEmptyUri(logo)
                    .showImageOnFail(logo)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            Log.d(TAG_ADS, "Found Image................... ");
        } else {
            options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            Log.d(TAG_ADS, "Not Found............................*********** ");
        }
    }

    /**
     * Unregisters any earlier binding of this ad, inflates native_ad_layout_1 without attaching it
     * and then adds it to the container. The AdChoices icon goes in at index 0 so it comes first
     * in its container. A missing call to action uses INVISIBLE, which keeps the button's space,
     * and only the title and the call-to-action button are registered as clickable, with the media
     * and icon views given to the SDK.
     */
    public void inflateAd(LinearLayout llFacebookNativeAdContainer, NativeAd nativeAd) {

        // Unregister last ad
        nativeAd.unregisterView();

        //Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(con);
        // Inflate the Ad view.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout_1, llFacebookNativeAdContainer, false);
        llFacebookNativeAdContainer.addView(adView);

        // Add the AdChoices icon
        LinearLayout adChoicesContainer = (LinearLayout) adView.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(con, nativeAd, true);
        adChoicesContainer.addView(adChoicesView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = (AdIconView) adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    /**
     * Last step of the start-up chain: hides the progress bar and starts the ads.
     */
    public void updateDeviceInfoSuccessfully() {
        setProgressInVisible();
        //call advertisement once the device is updated successfully
        loadTBDAdsLib();
    }


    /**
     * Reads the boolean "is_connected" extra. A false or missing value (getBoolean defaults to
     * false) does nothing, while true reruns allMethod and so the whole load chain.
     */
    BroadcastReceiver netSwitchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // get the network status value from intent
            isConnectionAvailable = intent.getExtras().getBoolean("is_connected");
            if (isConnectionAvailable) {
                allMethod();
            }
        }
    };

    /**
     * The "package:" URI scopes the overlay settings page to this app, and the result returns to
     * onActivityResult under CODE_DRAW_OVER_OTHER_APP_PERMISSION.
     */
    private void systemOverlay() {
        Intent overlayIntent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                Uri.parse("package:" + getPackageName()));
        startActivityForResult(overlayIntent, CODE_DRAW_OVER_OTHER_APP_PERMISSION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The overlay result is only logged and the permission is not checked again here; other
        // request codes go to super.
        if (requestCode == CODE_DRAW_OVER_OTHER_APP_PERMISSION) {
            Log.d(TAG, "Overlay" + requestCode + " , " + (resultCode == RESULT_OK));
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    /**
     * Only on Android 6.0 and later, and only while the app cannot draw overlays. The dialog
     * cannot be dismissed by tapping outside it; OK opens the settings page and Cancel just closes
     * it. runOnUiThread makes sure the dialog is built on the main thread.
     */
    private void needPermissionDialog() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "Overlay runOnUiThread:");
                        AlertDialog.Builder builder = new AlertDialog.Builder(PushDetailsActivity.this);
                        builder.setMessage("You need to allow permission to show overlay notification");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                systemOverlay();
                            }
                        });
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });

                        builder.setCancelable(false);
                        builder.show();

                    }
                });

            }
        }
    }


    //===========Facebook Native Ad=================
    private void setFacebookNativeAdView(NativePushDetailsFacebookAd nativeAd, LinearLayout adView) {



    }
}
