/*
 * Holds process-wide mutable state in public static fields: cached lists, screen and ad flags,
 * counters, settings objects, and string constants whose text mostly matches the field name. Any
 * class can read or reassign these fields directly, so a value set on one screen is seen on every
 * other until changed. Fields not given a value here start at Java defaults: false, 0, or null for
 * lists and objects.
 */
package com.welravik.utils;

import com.welravik.dao.AnalyticsData;
import com.welravik.model.ActionBasedAdSettings;
import com.welravik.model.AdwordsConversion;
import com.welravik.model.AnalyticsDataObject;
import com.welravik.model.CountryInfo;
import com.welravik.model.HashTag;
import com.welravik.model.HashKeySettings;
import com.welravik.model.NewTopNewsList;
import com.welravik.model.NewsPaperList;
import com.welravik.model.RewardedVideoAdSettings;
import com.welravik.model.SubscriptionUser;

import java.util.ArrayList;
import java.util.List;

public class AppConstant {
    /**
     * Null until assigned elsewhere, unlike the lists below that start empty, so readers must
     * check for null before iterating.
     */
    public static List<NewsPaperList> newsPaperList;
    public static List<String> searchNewsPaperList;
    /**
     * Start as empty lists, so iterating them before any data arrives does nothing instead of
     * throwing.
     */
    public static List<AdwordsConversion> conversionList = new ArrayList<>();
    public static List<AdwordsConversion> adwordsConversionList = new ArrayList<>();

    public static RewardedVideoAdSettings rewardedVideoAdSettings = new RewardedVideoAdSettings();
    /**
     * Empty rather than null, so equals and concatenation work before a network is chosen.
     */
    public static String currentAdNetwork = "";

    /**
     * Holds the text subscription_name, which differs from the field name.
     */
    public static String subscriber_name="subscription_name";
    public static String subscriber_email="subscriber_email";
    public static String subscriber_login_status="subscriber_login_status";
    public static String subscriber_profile_image="subscriber_profile_image";
    public static String subscriber_phone="subscriber_phone";

    public static String advertId = "advertId";
    public static String paperId = "paperId";
    public static String paperTitle = "paperTitle";

    public static String campaign_medium = "campaign_medium";
    public static String campaign_source = "campaign_source";
    public static String campaign_name = "campaign_name";
    public static String campaign_term = "campaign_term";
    public static String campaign_content = "campaign_content";
    public static String campaign_install = "campaign_install";
    public static String campaign_referral = "campaign_referral";
    public static String campaign_install_action = "campaign_install_action";
    public static String campaign_install_device_update = "campaign_install_device_update";
    /**
     * Holds the text API_KEY, the same as its name, not a credential value.
     */
    public static String API_KEY = "API_KEY";
    public static String subscriber_User_id = "subscriber_User_id";
    public static String subscriber_verified_by = "subscriber_verified_by";
    public static String subscriber_password = "subscriber_password";

    /**
     * All these screen flags start false and stay so until some caller sets them.
     */
    public static boolean instanceForBookMark, instanceForNewsDetails, instanceForWebView, instanceForContact, mostReadNewsClick,instanceForBookMarkDetails;
    public static boolean pushScreenOnBookMarkDetails /*push page view check for notification, if this flag false then not send to previous page>notification page>previous page*/;
    public static boolean hashtagListFragment,hashtagNewsListFragment,hashtagBookmarkListFragment, bookMarkSelected;
    public static List<HashTag> hashTagsList = new ArrayList<>();
    public static List<NewTopNewsList> mNewTopNewsList = new ArrayList<>();
    public static int details_view_counter, web_view_counter;
    public static boolean bookMarkNews;
    public static boolean hashtagSettingsApiCalled;
    public static HashKeySettings hashKeySettings = new HashKeySettings();

    /**
     * Starts empty, so callers comparing or concatenating it see an empty string until a token is
     * stored.
     */
    public static String access_token = "";

    public static List<Integer> textWeightList = new ArrayList<Integer>();
    public static boolean hash_tag_bookmark;


    /**
     * Null until assigned, unlike hashKeySettings and rewardedVideoAdSettings, which are created
     * here.
     */
    public static ActionBasedAdSettings actionBasedAdSettingsApp;

    //coupon counter redeem
    public static String redeemCouponCounter = "redeemCouponCounter";

    //rate us app use counter
    public static String appUseCountForRateOurApp = "appUseCountForRateOurApp";
    public static String appIsFirstTimeUse = "appIsFirstTimeUse";
    public static String appIsRatedByUser = "appIsRatedByUser";
    public static String USER_LAST_APP_USE_TIME = "USER_LAST_APP_USE_TIME";
    public static long rateUsAppUseTime;

    public static String LAST_RECORDED_VERSION_KEY = "LAST_RECORDED_VERSION_KEY";

    //account kit
    public static String fb_accountkit_verified_phone_number = "";
    public static String fb_accountkit_id = "";

    public static String PUSH_ID = "PUSH_ID";

    public static String hash_preload_image = "hash_preload_image";

    /**
     * ON_DENIED is not final while the two below are, so only those two are compile-time constants
     * usable as switch case labels.
     */
    public static String ON_DENIED = "ON_DENIED";
    public static final String ON_DENIED_SMS_READ = "ON_DENIED_SMS_READ";
    public static final String ON_DENIED_CAMERA = "ON_DENIED_CAMERA";

    //data send time set for action based ad Analytics
    public static long analyticsDataSendTime;

    /**
     * Starts at 3; it is an ordinary mutable int, so any class may change it.
     */
    public static int subscription_counter=3;
    public static String updateDevice="";

    public static boolean breakingNews;

    public static String session_id="";

    //screen condition for alert dialog
    public static boolean currentViewIsWebView;

    public static String phone_number_verification_type="technobd";

    public static String AD_HASH = "AD_HASH";
    public static String AD_CLICKED_DATE = "AD_CLICKED_DATE";
    public static boolean PRELOAD_ADVIEW_CLICKED = false;

    /* Advertisement part start */
    public static boolean advertisement_loaded;
    /**
     * Unlike the flags around it, this starts true.
     */
    public static boolean advertisemetGlobalTimmerOn = true;
    public static boolean advertisemetRewardedOn;
    /* Advertisement part end */

    public static List<String> countryNameList;
    public static String COUNTRY_CODE = "COUNTRY_CODE";
    /**
     * Null until assigned, like countryNameList above.
     */
    public static ArrayList<CountryInfo> countryInfoList;

    /**
     * These objects and the list below are created at class load, so they are non-null until a
     * caller reassigns them.
     */
    public static AnalyticsDataObject analyticsData = new AnalyticsDataObject();
    public static List<AnalyticsData> analyticsModelList = new ArrayList<>();

    /**
     * Defaults to the text BAN until a caller replaces it.
     */
    public static String searchKeyword = "BAN";
    public static SubscriptionUser subscriptionUser = new SubscriptionUser();

    public static String subscriptionState="subscriptionState";

    public static String IN_APP_PURCHASE_ACTIVE = "IN_APP_PURCHASE_ACTIVE";

    /**
     * Each ad network and format has a failed counter starting at 1 here and a matching failed
     * flag below starting false; the eleven counters pair with the eleven flags by network and
     * format.
     */
    public static int admobBannerAdLoadedFailedCounterID = 1;
    public static int doubleClickBannerAdLoadedFailedCounterID = 1;
    public static int facebookBannerAdLoadedFailedCounterID = 1;
    public static int admobInterstitialAdLoadedFailedCounterID = 1;
    public static int facebookInterstitialAdLoadedFailedCounterID = 1;
    public static int appodelaBannerAdLoadedFailedCounterID = 1;
    public static int appodelaInterstitialAdLoadedFailedCounterID = 1;
    public static int flurryBannerAdLoadedFailedCounterID = 1;
    public static int flurryInterstitialAdLoadedFailedCounterID = 1;
    public static int tbdAdNetworkBannerAdLoadedFailedCounterID = 1;
    public static int doubleclickInterstitialAdLoadedFailedCounterID = 1;

    public static boolean admobBannerAdLoadedFailed;
    public static boolean doubleClickBannerAdLoadedFailed;
    public static boolean facebookBannerAdLoadedFailed;
    public static boolean admobInterstitialAdLoadedFailed;
    public static boolean facebookInterstitialAdLoadedFailed;
    public static boolean appodealBannerAdLoadedFailed;
    public static boolean appodealInterstitialAdLoadedFailed;
    public static boolean flurryBannerAdLoadedFailed;
    public static boolean flurryInterstitialAdLoadedFailed;
    public static boolean tbdAdNetworkBannerAdLoadedFailed;
    public static boolean doubleclickInterstitialAdLoadedFailed;
    /**
     * This position and the counters and ids below start at 0.
     */
    public static int pagerPosition;

    public static int interstitial_ad_showing_counter;
    public static int admobRectId;
    public static int facebookRectId;
    /**
     * Starts true, unlike the default of false.
     */
    public static boolean show_ad_without_login_reg=true;
}
