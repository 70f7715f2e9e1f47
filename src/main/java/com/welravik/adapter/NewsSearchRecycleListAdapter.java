/*
 * Binds a list of news items into RecyclerView rows and places ads in a repeating 12-row cycle.
 * For each bound row it picks a placeholder image (a stored newspaper logo or a default), fills
 * the title and source/date text, and starts the article image load. Unless the in-app billing
 * status is "Active", it then runs the ad logic. At positions 3, 15, 27, … an ad description is
 * fetched from TBDAdsLib by alternating space ids, stored in AdObj, and used to start an AdMob,
 * Facebook or Appodeal load. At positions 11, 23, 35, … the row shows whatever that network's
 * loader has finished, read through loaded flags that the network callbacks set, and ratio-type
 * ads then report a display to the ad library.
 */
package com.welravik.adapter;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.NativeAd;
import com.appodeal.ads.NativeCallbacks;
import com.appodeal.ads.native_ad.views.NativeAdViewContentStream;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.welravik.ads.NativeListViewAdMobAd;
import com.welravik.ads.NativeListViewFaceBookAd;
import com.welravik.ads.RectangleListViewAdMobAd;
import com.welravik.ads.RectangleListViewFaceBookAd;
import com.welravik.model.NewTopNewsList;
import com.welravik.topmyanmarnews.R;
import com.welravik.utils.WelravikApplication;
import com.welravik.utils.TabletInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.technobd.tbdadslib.TBDAdsLib;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsSearchRecycleListAdapter extends RecyclerView.Adapter<NewsSearchRecycleListAdapter.MyViewHolder> {

    // Update Appodeal Ad
    public boolean isAppodealNativeLoadedCalls=false;

    /**
     * The list passed to this adapter.
     */
    private List<NewTopNewsList> topNewsList = new ArrayList<>();

    /**
     * Created lazily by whichever of getAdInfoForAdSpaceId or updateRatioBasedAdCounter runs
     * first, then reused by both.
     */
    TBDAdsLib tbdAdsLib = null;

    /**
     * Written only by onNativeLoaded, which clears it before adding one ad, so it holds zero or
     * one ad.
     */
    List<NativeAd> appodealNativeAdList = new ArrayList<>();


    /**
     * Flips each time a preload row is bound, so successive preloads alternate between space ids
     * "3" and "5". It follows bind order, not position, so scrolling back and rebinding a preload
     * row also flips it.
     */
    private boolean adObjectCalling = true;


    // News Item Click
    private OnRecycleItemTouchListener listener;

    private String hash_tag = "";

    protected ImageLoader imageLoader;

    private String TAG="TBDAdLibRec";
    private String TAG_ADS="TBDAdLibNative";




    /**
     * Static and shared by all adapter instances; initTypeFace loads it at most once, and every
     * holder applies it to its title and source/date views.
     */
    private static Typeface typeFace;

    /**
     * Each banner preload replaces these with a new loader; the show step always reads the most
     * recent one.
     */
    RectangleListViewAdMobAd adMobAd;
    RectangleListViewFaceBookAd adfacebookAd;

    /**
     * Like the banner loaders, these are replaced on each native preload and read later by
     * showListViewNativeAd.
     */
    NativeListViewAdMobAd adMobNativeAd;

    NativeListViewFaceBookAd facebookNativeAd;




    /**
     * Ad description from the most recent preload. processAds, callRectangleAd and
     * onBannerSuccessUpdateCounter read ad_network_name, ad_type, ad_display_type, ad_unit_id and
     * ad_id from it.
     */
    private JSONObject AdObj = null;

    // preLoad RectangleAd
    private boolean  isAdmobLoaded=false;
    private boolean  isFacebookLoaded=false;

    private boolean  isTbdAdNetworkLoaded=false;
    /**
     * Each flag is written only by its own network's load callbacks, so it reflects the latest
     * completed load, not necessarily the loader currently stored in the field.
     */
    private boolean  isAdmobNativeLoaded=false;
    private boolean  isFacebookNativeLoaded=false;
    private boolean  isAppodealNativeLoaded=false;

    /**
     * Set once in the constructor; it selects the bold two-line header and the ad-only tablet row
     * layout.
     */
    private boolean isTablet=false;

    /**
     * If loading fails, the stack trace is printed and typeFace stays null, so the next call, for
     * example from another constructor, tries again.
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
     * Replaces any earlier listener; when none is set, row clicks do nothing.
     */
    public void setOnRecycleItemTouchListener(OnRecycleItemTouchListener listener) {
        this.listener = listener;
    }

    /**
     * Rebuilt by getImageOption on every bind and read by displayImage for that same row, so those
     * two calls must keep their order.
     */
    private DisplayImageOptions options;
    private Context con;

    /**
     * The context is kept for resources, private files, ad loaders and the ad library, so it must
     * stay valid for as long as the adapter is used.
     */
    public NewsSearchRecycleListAdapter(Context context, List<NewTopNewsList> newsList, String hashTag) {
        this.con = context;
        topNewsList = newsList;

        this.hash_tag = hashTag;

        // ImageLoader is a process-wide singleton, and init is called on it with the default
        // configuration on every construction.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        initTypeFace(context);
        if(TabletInfo.isTablet(context)){
            isTablet=true;
        }else{
            isTablet=false;
        }



    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses one layout that holds both the news views and all ad containers; viewType
        // is never consulted.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_top_news_screen, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // This local shadows the field, which is why the field is reached through this.
        final NewTopNewsList topNewsList = this.topNewsList.get(position);

        // Must run before displayImage below, because it sets the shared options field that
        // displayImage reads.
        getImageOption(topNewsList.getNewspaper_id());
        if(isTablet){
            // Tablet shows the name in bold above the date, e.g. "<b>NAME</b><br>DATE"; phone
            // shows "NAME-DATE" on a single line.
            holder.row_news_paper_name_and_date.setText(Html.fromHtml("<b>" + topNewsList.getSource_newspaper_name() + "</b><br>" + topNewsList.getDate_time().toString()));
        }else{
            holder.row_news_paper_name_and_date.setText(Html.fromHtml(topNewsList.getSource_newspaper_name() + "-" + topNewsList.getDate_time().toString()));
        }
        holder.row_news_title.setText(Html.fromHtml(topNewsList.getNews_title()));
        // The URL is trimmed and its spaces encoded, e.g. " img/a b.jpg " becomes "img/a%20b.jpg";
        // getNews_image_url must not return null here.
        imageLoader.displayImage(topNewsList.getNews_image_url().trim().replaceAll(" ","%20"), holder.row_news_img, options);





        // To skip Ads if User has purchased
        if(!WelravikApplication.getInstance().getInAppBillingStatus(con).equals("Active")){

            // Admob Banner and Facebook Banner Ads
            processAds(holder, position, holder.llNativeFacebookContainer);
        }

        // position is captured at bind time, so the listener receives the index the row had when
        // it was last bound.
        holder.llHomeNewsList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts only news items. Ads add no rows; they reuse positions 11, 23, … inside the news
        // row layout.
        return topNewsList.size();
    }


    /**
     * Looks for a cached logo named "Rectangle-logo<id>.jpg"; id "7", for example, reads
     * "Rectangle-logo7.jpg". If it decodes, it is used for the loading, empty-URI and failure
     * states; otherwise R.drawable.noimage is used for all three. Both variants cache in memory
     * and on disk and decode as RGB_565.
     */
    public void getImageOption(String newspaperId) {

        // The logo file is opened and decoded again on every bind, on the thread that binds rows.
        Bitmap storedLogo = loadImageFromStorage("Rectangle-logo" + newspaperId + ".jpg");

        if (storedLogo != null) {
            BitmapDrawable logoDrawable = new BitmapDrawable(con.getResources(), storedLogo);

            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(logoDrawable)
                    .showImageForEmptyUri(logoDrawable)
                    .showImageOnFail(logoDrawable)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();

        } else {
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.noimage)
                    .showImageForEmptyUri(R.drawable.noimage)
                    .showImageOnFail(R.drawable.noimage)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
    }


    /**
     * Returns null when the file is missing, because the exception is caught and bitmap stays null.
     */
    private Bitmap loadImageFromStorage(String path) {
        Bitmap bitmap = null;
        ContextWrapper cw = new ContextWrapper(con);
        // The file sits in the app-private directory named by fileDirectory(); getDir creates that
        // directory if it does not exist.
        File directory = cw.getDir(WelravikApplication.getInstance().fileDirectory(), Context.MODE_PRIVATE);

        try {
            File f = new File(directory.getPath(), path);
            try (FileInputStream in = new FileInputStream(f)) {
                // try-with-resources closes the stream. decodeStream returns null for data it
                // cannot decode, so a corrupt file also yields null.
                bitmap = BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * All five ad containers are hidden first because holders are recycled and may still show an
     * ad from another row.
     */
    private void processAds(MyViewHolder holder, int position, LinearLayout llNativeFacebookContainer){
        holder.framelay_rectangleAdmob.setVisibility(View.GONE);
        holder.framelay_news_facebook_ads.setVisibility(View.GONE);
        holder.admob_NativeAdmob.setVisibility(View.GONE);
        holder.llNativeFacebookContainer.setVisibility(View.GONE);
        holder.native_ad_view_content_stream.setVisibility(View.GONE);


        // Tablet list view
        if(isTablet){

            // Tablet ad rows are positions 11, 23, 35, …, since (11+1)%12==0. There the news
            // details and divider are hidden and the ad title shown, so the row holds only the ad.
            if((position+1) % 12 == 0 && position > 1) {
                holder.tvListViewAdViewTitle.setVisibility(View.VISIBLE);
                holder.rlvHomeNewsDetails.setVisibility(View.GONE);
                holder.viewDivider.setVisibility(View.GONE);

            }
            else{
                // News
                holder.tvListViewAdViewTitle.setVisibility(View.GONE);
                holder.rlvHomeNewsDetails.setVisibility(View.VISIBLE);
                holder.viewDivider.setVisibility(View.VISIBLE);

            }

        }else{
            // News
            holder.tvListViewAdViewTitle.setVisibility(View.GONE);
            holder.rlvHomeNewsDetails.setVisibility(View.VISIBLE);
            holder.viewDivider.setVisibility(View.VISIBLE);

        }


        // Ad -- Preloaded Pattern (Rectangle Ads)
        if((position+9) % 12 == 0 && position > 1) {

            Log.d(TAG,"1. ### " + "processAds---------------------------------    Process Start Position: " + position  +"   ------------------------------------");


            // The first preload uses space "3", the next uses "5", then "3" again, and so on.
            if(adObjectCalling){
                adObjectCalling= false;

                preloadRectangleAdData(holder, "3",position, llNativeFacebookContainer);

            }
            else{
                adObjectCalling= true;

                preloadRectangleAdData(holder, "5",position, llNativeFacebookContainer);
            }

        }

        // ListViewAd Pattern (Banner,Native Ads)
        if((position+1) % 12 == 0 && position > 1 && AdObj != null) {

            // AdObj is only assigned in preloadRectangleAdData, so this reads whatever the most
            // recent preload stored, not necessarily the one made for position - 8. While it is still
            // null (no preload yet, or a failed lookup) the row shows no ad.
            String adNetworkName = AdObj.optString("ad_network_name");
            String ad_type = AdObj.optString("ad_type");
            Log.d(TAG_ADS,"@@@@@@ " + "processAds-------  adNetworkName: "+ adNetworkName + "  ad_type " + ad_type);

            if(ad_type.equals("banner")) {
                showListViewBannerAd(holder, adNetworkName, position);
            }else if(ad_type.equals("native")) {
                Log.d(TAG_ADS, "Inside ...." + "processAds-------"+ ad_type);

                showListViewNativeAd(holder, adNetworkName, position,  llNativeFacebookContainer);
            }

        }

    }




    // ----- Show ListView BB_Ads --------
    public void showListViewBannerAd(MyViewHolder holder, String adNetworkName, int position){

        try {
            if(adNetworkName.equals("admob")) {


                // ---- Show Ad For Admob --------
                if (isAdmobLoaded) {
                    // Clearing first keeps a recycled container from holding two ad views.
                    holder.framelay_rectangleAdmob.removeAllViews();
                    holder.framelay_rectangleAdmob.addView(adMobAd.getAdView());
                    holder.framelay_rectangleAdmob.setVisibility(View.VISIBLE);

                    // Update Ad Counter
                    onBannerSuccessUpdateCounter();

                } else {
                    holder.framelay_rectangleAdmob.setVisibility(View.GONE);

                    // Update Ad Counter
                    onBannerSuccessUpdateCounter();

                }
                // ---- Show Ad For Admob End --------

            } else if(adNetworkName.equals("facebook")) {


                // ---- Show Ad For Facewook --------
                if (isFacebookLoaded) {
                    holder.framelay_news_facebook_ads.removeAllViews();
                    holder.framelay_news_facebook_ads.addView(adfacebookAd.getAdView());
                    holder.framelay_news_facebook_ads.setVisibility(View.VISIBLE);

                    // Update Ad Counter
                    onBannerSuccessUpdateCounter();

                } else {
                    holder.framelay_news_facebook_ads.setVisibility(View.GONE);
                    // Update Ad Counter
                    onBannerSuccessUpdateCounter();
                }

                // ---- Show Ad For Facewook End --------

            }
        } catch (Exception e) {
        }

    }
    // ----- Show ListView BB_Ads End--------



    // ----- Show ListView Native_Ads --------
    public void showListViewNativeAd(MyViewHolder holder, String adNetworkName, int position, LinearLayout llNativeFacebookContainer){

        try {
            if(adNetworkName.equals("admob")) {


                Log.d(TAG,"ADMOB ### " + "processAds---------------------------------    Process Start Position: " + position  +" : " + adNetworkName.equals("tbdadnetwork") +"-----------------------" + isAdmobLoaded + " Position " +position);


                // ---- Show Ad For Admob --------
                if (isAdmobNativeLoaded) {

                    Log.d(TAG,"ADMOB Pre ### " + "processAds---------------------------------    Process Start Position: " + position  +" : " + adNetworkName.equals("tbdadnetwork") +"-----------------------" + isAdmobLoaded + " Position " +position);


                    holder.admob_NativeAdmob.removeAllViews();
                    holder.admob_NativeAdmob.addView(adMobNativeAd.getAdView());
                    holder.admob_NativeAdmob.setVisibility(View.VISIBLE);

                    // Update Ad Counter
                    onBannerSuccessUpdateCounter();

                    Log.d(TAG,"ADMOB After ### " + "processAds---------------------------------    Process Start Position: " + position  +" : " + adNetworkName.equals("tbdadnetwork") +"-----------------------" + isAdmobLoaded + " Position " +position);

                } else {
                    holder.admob_NativeAdmob.setVisibility(View.GONE);

                    // Update Ad Counter
                    onBannerSuccessUpdateCounter();

                }


            }

            else if(adNetworkName.equals("facebook")){


                // ---- Show Ad For Facebook --------
                if(isFacebookNativeLoaded) {

                    // Rebuilds the ad layout inside this holder's container; inflateAd first
                    // unregisters the ad from the row it was registered on earlier.
                    setFacebookNativeAdContent(holder);
                    holder.llNativeFacebookContainer.setVisibility(View.VISIBLE);

                    // Update Ad Counter
                    onBannerSuccessUpdateCounter();
                }
                else{
                    // This is the container passed in, which processAds supplies as the holder's
                    // own llNativeFacebookContainer.
                    llNativeFacebookContainer.setVisibility(View.GONE);
                    llNativeFacebookContainer.removeAllViews();

                    // Update Ad Counter
                    onBannerSuccessUpdateCounter();

                }
                // ---- Show Ad For Facebook End --------

            }
            else if(adNetworkName.equals("appodeal")){

                // ---- Show Ad For Appodeal --------
                Log.d(TAG,"2. Process Start Position: " + position  +" : " + adNetworkName.equals("appodeal") +"-----------------------" + isAppodealNativeLoaded + " Position " +position);
                if(isAppodealNativeLoaded) {
                    Log.d(TAG,"3.### " + "processAds---------------------------------    Show Ad: " + position  +"   ------------------------------------" + position);
                    // When called from processAds, this view has just been set to GONE, so in
                    // practice only the non-empty list decides whether the stored ad is bound.
                    if((holder.native_ad_view_content_stream.getVisibility() == View.GONE) && appodealNativeAdList.size() != 0){
                        holder.native_ad_view_content_stream.setVisibility(View.VISIBLE);
                        holder.native_ad_view_content_stream.setNativeAd(appodealNativeAdList.get(0));
                    }


                    // Update Ad Counter
                    onBannerSuccessUpdateCounter();

                    Log.d(TAG,"3.1 ### " + "processAds---------------------------------    Show Ad: " + position  +"   ------------------------------------" + position);

                } else {
                    // Update Ad Counter
                    onBannerSuccessUpdateCounter();
                }
                // ---- Show Ad For Appodeal End --------


            }
        } catch (Exception e) {
        }




    }
    // ----- Show ListView Native_Ads End--------


    private void setFacebookNativeAdContent(MyViewHolder holder) {

        if (facebookNativeAd != null) {
            inflateAd(holder,facebookNativeAd.getAdView());
        }
    }


    /**
     * Inflates a native ad into the layout.
     */
    public void inflateAd(MyViewHolder holder, com.facebook.ads.NativeAd nativeAd) {

        nativeAd.unregisterView();




        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(con);
        // Inflate the Ad view.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout_1, holder.llNativeFacebookContainer, false);
        holder.llNativeFacebookContainer.removeAllViews();
        holder.llNativeFacebookContainer.addView(adView);




        // Add the AdChoices icon
        LinearLayout adChoicesContainer = (LinearLayout) adView.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(con, nativeAd, true);
        // Index 0 places the AdChoices icon first in its container.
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
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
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



    // ----- Preload RectangleAd Info --------
    private void preloadRectangleAdData(MyViewHolder holder, String adSpaceId, int position, LinearLayout llNativeFacebookContainer) {
        try {

            // The net rule: an existing non-empty AdObj is kept when the lookup for this space id
            // comes back empty or null. Otherwise it is replaced by the new lookup, which can itself
            // be empty or null.
            JSONObject adInfo = getAdInfoForAdSpaceId(adSpaceId);
            if(AdObj != null){
                if(AdObj.length() == 0 &&   adInfo != null && adInfo.length() != 0){
                    AdObj = adInfo;
                }else if(AdObj.length() == 0  ||   adInfo != null && adInfo.length() != 0){
                    AdObj = adInfo;
                }
            }else{
                AdObj = adInfo;
            }

            // Runs even when the lookup returned null; it then reloads from the kept AdObj, or
            // does nothing if AdObj is null.
            callRectangleAd(holder,position,llNativeFacebookContainer);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // ----- Get AdSpaceId --------
    private  JSONObject getAdInfoForAdSpaceId(String adSpaceId) throws JSONException {
        try{
            if(tbdAdsLib == null){
                tbdAdsLib = new TBDAdsLib(con);
                return tbdAdsLib.getAdInfoBySpaceId(adSpaceId);

            }else{
                return tbdAdsLib.getAdInfoBySpaceId(adSpaceId);
            }

        }catch (Exception e){

        }
        return null;
    }
    // ----- Get AdSpaceId End--------


    private void callRectangleAd(MyViewHolder holder, int position, LinearLayout llNativeFacebookContainer){
        if(AdObj != null) {

            String adNetworkName = AdObj.optString("ad_network_name");
            String ad_display_type = AdObj.optString("ad_display_type");
            String ad_unit_id = AdObj.optString("ad_unit_id");
            String adType = AdObj.optString("ad_type");



            Log.d(TAG_ADS,"@@@@@@ " + "Type Name: "+ adNetworkName + "   Type: "+ adType );

            if (adType.contains("banner")){

                listviewPreloadDataBanner(holder, adNetworkName, ad_unit_id, ad_display_type, position);

            }
            else if (adType.contains("native")){

                listviewPreloadDataNative(holder, adNetworkName, ad_unit_id, ad_display_type,position, llNativeFacebookContainer);

            }


        }

    }

    /**
     * Only "admob" and "facebook" start a banner load; any other name leaves the existing loaders
     * and flags as they are.
     */
    private void listviewPreloadDataBanner(MyViewHolder holder, String adNetworkName, String adUnitId, String adDisplayType, int position){

        if(adNetworkName.equals("admob")) {

            getAdmobAd(adUnitId, adDisplayType, position);

        }
        else if(adNetworkName.equals("facebook")) {

            getFacebookAd(adUnitId, adDisplayType, position);
        }


    }


    /**
     * For "appodeal", the unit id and display type are not passed on; only the one-time callback
     * registration in getAppodealNativeAd happens.
     */
    private void listviewPreloadDataNative(MyViewHolder holder, String adNetworkName, String adUnitId, String adDisplayType, int position, LinearLayout llNativeFacebookContainer){


        if(adNetworkName.equals("admob")) {

            getAdmobNativeAd(adUnitId, adDisplayType, position);

        }
        else if(adNetworkName.equals("facebook")) {

            getFacebookNativeAd(adUnitId, adDisplayType, position, llNativeFacebookContainer);
        }
        else if(adNetworkName.equals("appodeal")){

            getAppodealNativeAd(holder);
        }

    }


    // ---------------------------------- Admob ------------------------------------------------


    // ----- Get Admob Ad --------
    public void getAdmobAd(String adUnit, String adDisplayType, final int position) {


        adMobAd = new RectangleListViewAdMobAd(con, adUnit, adDisplayType);
        adMobAd.loadAdMobBannerAd();
        // Track the load state
        adMobAd.setListener(new RectangleListViewAdMobAd.RectangleListViewAdMobAdListener() {
            @Override
            public void onAdOpened() {
                WelravikApplication.getInstance().trackEvent(con.getResources().getString(R.string.category_admob_list_rectangle_ad),
                        con.getResources().getString(R.string.action_ad_clicked),
                        con.getResources().getString(R.string.label_admob_list_rectangle_ad), 1L);
            }

            @Override
            public void onAdLoaded() {
                Log.d(TAG, "Analytics: admob onAdLoaded() Open" + position);
                isAdmobLoaded = true;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                isAdmobLoaded = false;
            }
        });

    }
    // ----- Get Admob Ad End--------


    // ---------------------------------- Facebook ------------------------------------------------


    // ----- Get Facebook Ad --------
    private void getFacebookAd(String adUnit, String adDisplayType, final int position) {
        Log.d(TAG, "Analytics: Facebook onError ");
        adfacebookAd = new RectangleListViewFaceBookAd(con, adUnit);
        adfacebookAd.loadFaceBookRectangleAd();

        adfacebookAd.setListener(new RectangleListViewFaceBookAd.RectangleListViewFaceBookAdListener() {
            @Override
            public void onAdOpened() {

                WelravikApplication.getInstance().trackEvent(
                        con.getResources().getString(R.string.category_Facebook_Rectangle_Ad),
                        con.getResources().getString(R.string.action_ad_clicked),
                        con.getResources().getString(R.string.label_Facebook_Rectangle_Ad),
                        1L);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d(TAG, "Analytics: Facebook onError ");
                isFacebookLoaded = false;


            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "Analytics: Facebook onAdLoaded");
                isFacebookLoaded = true;



            }
        });
    }
    // ----- Get Facebook Ad End--------


    // ---------------------------------- Native Ads ------------------------------------------------
    // ----- Get Admob Native Ad --------
    public void getAdmobNativeAd(String adUnit, String adDisplayType, final int position) {


        adMobNativeAd = new NativeListViewAdMobAd(con, adUnit, adDisplayType);
        adMobNativeAd.loadAdMobNativeAd();
        // Track the load state
        adMobNativeAd.setListener(new NativeListViewAdMobAd.NativeAdMobAdListener() {
            @Override
            public void onAdOpened() {
                WelravikApplication.getInstance().trackEvent(con.getResources().getString(R.string.category_Admob_List_View_Native_Ad),
                        con.getResources().getString(R.string.action_ad_clicked),
                        con.getResources().getString(R.string.label_Admob_List_View_Native_Ad), 1L);
            }

            @Override
            public void onAdLoaded() {
                Log.d(TAG, "Analytics: admob onAdLoaded() Open" + position);
                isAdmobNativeLoaded = true;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                isAdmobNativeLoaded = false;
            }
        });

    }
    // ----- Get Admob Native Ad End--------




    // ----- Get Facebook Native Ad --------
    private void getFacebookNativeAd(String adUnit, String adDisplayType, final int position,LinearLayout llNativeFacebookContainer) {

        Log.d(TAG_ADS,"getFacebookNativeAd: Calling ........");
        facebookNativeAd = new NativeListViewFaceBookAd(con, adUnit);
        facebookNativeAd.loadFaceBookNativeAd();

        facebookNativeAd.setListener(new NativeListViewFaceBookAd.NativeListViewFaceBookAdListener() {
            @Override
            public void onAdOpened() {

                WelravikApplication.getInstance().trackEvent(
                        con.getResources().getString(R.string.category_Facebook_List_View_Native_Ad),
                        con.getResources().getString(R.string.action_ad_clicked),
                        con.getResources().getString(R.string.label_Facebook_List_View_Native_Ad),
                        1L);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                isFacebookNativeLoaded = false;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                isFacebookNativeLoaded = true;

            }

            @Override
            public void showAd() {

            }
        });
    }
    // ----- Get Facebook Native Ad End--------



    // ---------------------------------- Appodeal Native ------------------------------------------------


    // ----- Get Appodeal Native Ad --------
    private void getAppodealNativeAd(MyViewHolder holder) {

     if(!isAppodealNativeLoadedCalls){
         isAppodealNativeLoadedCalls = true;
         Appodeal.setNativeCallbacks(new AppodealNativeCallbacks(holder));
         Log.d(TAG, "************************:getAppodealNativeAd:******************************");
     }


    }
    // ----- Get Appodeal Native Ad End--------





    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView row_news_img;

        TextView row_news_title,row_news_paper_name_and_date;
        FrameLayout framelay_rectangleAdmob;
        FrameLayout framelay_news_facebook_ads;
        FrameLayout admob_NativeAdmob;

        RelativeLayout rlAdViewRectangleDoubleClick, rlvHomeNewsDetails;
        TextView tvListViewAdViewTitle;
        View viewDivider;

        // Native Ads
        LinearLayout llNativeFacebookContainer;

        //News List Item Link
        LinearLayout llHomeNewsList;


        //Appodeal Native Ad
        NativeAdViewContentStream native_ad_view_content_stream;


        public MyViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);


            rlvHomeNewsDetails = (RelativeLayout) itemView.findViewById(R.id.rlvHomeNewsDetails);
            tvListViewAdViewTitle = (TextView) itemView.findViewById(R.id.tvListViewAdViewTitle);
            viewDivider = itemView.findViewById(R.id.viewDivider);


            row_news_title = (TextView) itemView.findViewById(R.id.row_news_title);
            // The shared typeface is applied here, so initTypeFace must already have run, as the
            // adapter constructor ensures.
            row_news_title.setTypeface(typeFace);
            row_news_paper_name_and_date = (TextView) itemView.findViewById(R.id.row_news_paper_name_and_date);
            row_news_paper_name_and_date.setTypeface(typeFace);


            // Admob
            framelay_rectangleAdmob = (FrameLayout) itemView.findViewById(R.id.framelay_rectangleAdmob);

            // Facebook
            framelay_news_facebook_ads = (FrameLayout) itemView.findViewById(R.id.framelay_news_facebook_ads);



            row_news_img = (ImageView) itemView.findViewById(R.id.rowTopNewsImgView);
            rlAdViewRectangleDoubleClick = (RelativeLayout) itemView.findViewById(R.id.rlAdViewRectangleDoubleClick);
            admob_NativeAdmob = (FrameLayout) itemView.findViewById(R.id.admob_NativeAdmob);
            llNativeFacebookContainer = (LinearLayout) itemView.findViewById(R.id.llNativeFacebookContainer);


            //News Link
            llHomeNewsList =(LinearLayout) itemView.findViewById(R.id.llHomeNewsList);

            //Appodeal Native
            native_ad_view_content_stream = (NativeAdViewContentStream) itemView.findViewById(R.id.native_ad_view_content_stream);

        }

    }

    /**
     * Counts a display only for ratio-type ads. ad_id is read with optString, so a missing id
     * gives "" and updateRatioBasedAdCounter skips the update. AdObj must not be null here;
     * processAds calls the show methods only when it is set.
     */
    public void onBannerSuccessUpdateCounter() {
        if(AdObj.length() != 0 && AdObj.optString("ad_display_type").equals("ratio")) {
            updateRatioBasedAdCounter(AdObj.optString("ad_id"));

        }
    }


    /**
     * Creates the library if needed. An empty id is ignored, and any exception from the update is
     * swallowed.
     */
    public void updateRatioBasedAdCounter(String adId) {
        if(tbdAdsLib == null){
            tbdAdsLib = new TBDAdsLib(con);
        }

        try {
            if (!"".equals(adId)){
                tbdAdsLib.updateRatioBasedAdInfoOnSuccessfulAdDisplay(adId);
            }
        } catch (Exception e) {
        }
    }


    // News Item Click
    public interface OnRecycleItemTouchListener {
        /**
         * Receives the clicked view and the position captured when the row was bound.
         */
        void onItemClick(View v, int position);
    }



    // Appodeal Callback
    public class AppodealNativeCallbacks implements NativeCallbacks {

        MyViewHolder holder;
        public AppodealNativeCallbacks(MyViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onNativeLoaded() {
            try {
                // Clearing before adding keeps only the newest ad. If getNativeAds(1) returns an
                // empty list, get(0) throws, and the catch leaves the list empty and the loaded
                // flag unchanged.
                appodealNativeAdList.clear();
                // Get a single Native ad
                appodealNativeAdList.add(Appodeal.getNativeAds(1).get(0));

                isAppodealNativeLoaded = true;
                holder.native_ad_view_content_stream.setNativeAd(Appodeal.getNativeAds(1).get(0));
                holder.native_ad_view_content_stream.setVisibility(View.VISIBLE);
            }catch (Exception ignored){
            }

        }

        @Override
        public void onNativeFailedToLoad() {


            // Hides the ad on the registered holder. The stored list is kept, but
            // showListViewNativeAd checks this flag before using it.
            isAppodealNativeLoaded = false;
            holder.native_ad_view_content_stream.setVisibility(View.GONE);
        }

        @Override
        public void onNativeShown(NativeAd nativeAd) {

        }

        @Override
        public void onNativeClicked(NativeAd nativeAd) {
            // Records an Appodeal native click in analytics, using string resources read from the
            // stored context.
            WelravikApplication.getInstance().trackEvent(
                    con.getString(R.string.category_Appodeal_List_View_Native_Ad),
                    con.getString(R.string.action_ad_clicked),
                    con.getString(R.string.label_Appodeal_List_View_Native_Ad), 1L);
        }
    }


}
