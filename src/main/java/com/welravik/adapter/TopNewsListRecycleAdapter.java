/*
 * Binds a list of news items into a RecyclerView and places third-party ads into every twelfth row
 * when AppConstant.advertisement_loaded is set and the billing status is not "Active".
 * onBindViewHolder fills the text, picks a placeholder image for each newspaper and then runs
 * processAds. At list indices 3, 15, 27… processAds fetches an ad configuration from TBDAdsLib and
 * starts an asynchronous load; at indices 11, 23, 35… it shows whatever that load produced. The
 * two steps share state through AdObj, the per-network ad objects and the is…Loaded flags, which
 * the load callbacks set later. Ratio-type configurations report each display back to TBDAdsLib
 * through onBannerSuccessUpdateCounter.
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
import com.welravik.ads.RectangleListViewDoubleClickAd;
import com.welravik.ads.RectangleListViewFaceBookAd;
import com.welravik.model.NewTopNewsList;
import com.welravik.topmyanmarnews.R;
import com.welravik.utils.AppConstant;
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

/**
 * Every row uses the same layout, and ad state lives in the adapter rather than in the items, so
 * topNewsList holds only news and each adapter position maps one-to-one to a list index.
 */
public class TopNewsListRecycleAdapter extends RecyclerView.Adapter<TopNewsListRecycleAdapter.MyViewHolder> {
    /**
     * Optional; while it is null, row taps are ignored.
     */
    private OnRecycleItemTouchListener listener;
    /**
     * Shared Universal Image Loader singleton, initialised in the constructor before any row is
     * bound.
     */
    protected ImageLoader imageLoader;
    /**
     * The list passed to this adapter.
     */
    private List<NewTopNewsList> topNewsList = new ArrayList<>();
    /**
     * Used for resources, private file access, the ad SDK objects and the image loader
     * configuration.
     */
    private Context con;
    /**
     * These hold the most recent ad object for each network. Each request from a preload row
     * replaces the previous object, and the matching show branch reads it when the next display
     * row is bound.
     */
    private RectangleListViewAdMobAd adMobAd;
    private RectangleListViewFaceBookAd adfacebookAd;
    private NativeListViewAdMobAd adMobNativeAd;
    private NativeListViewFaceBookAd facebookNativeAd;
    private RectangleListViewDoubleClickAd adRectangleDoubleClick;
    /**
     * Static, so the font asset is read once and shared by every adapter and holder; it stays null
     * if loading fails.
     */
    private static Typeface typeFace;
    /**
     * Flips on each bind of a preload row: true requests ad space "3", false requests "5". For
     * example, the first bind of index 3 uses "3", index 15 then uses "5", and a later rebind of
     * index 3 uses "3" again. Because it flips per bind rather than per index, scrolling back and
     * forth can change which space a row asks for.
     */
    private boolean adObjectCalling = true;
    private String hash_tag = "";
    /**
     * Guards getAppodealNativeAd so the callbacks are registered with Appodeal only once for each
     * adapter.
     */
    public boolean isAppodealNativeLoadedCalls = false;
    /**
     * Holds at most one ad, the latest one stored by onNativeLoaded, for showListViewNativeAd to
     * show at later appodeal slots.
     */
    private List<NativeAd> appodealNativeAdList = new ArrayList<>();
    /**
     * Current ad configuration from TBDAdsLib, read through keys such as ad_network_name, ad_type,
     * ad_display_type, ad_unit_id and ad_id. It is null until a preload returns a configuration.
     */
    private JSONObject AdObj = null;


    //Ad related
    private boolean isAdmobLoaded = false;
    /**
     * Each flag is set true or false by its network's load callbacks and read by the show methods.
     * A display row bound before the callback arrives sees the earlier value.
     */
    private boolean isFacebookLoaded = false;
    private boolean isAdmobNativeLoaded = false;
    private boolean isFacebookNativeLoaded = false;
    private boolean isAppodealNativeLoaded = false;
    private boolean isDoubleClickLoaded = false;

    /**
     * Created lazily by getAdInfoForAdSpaceId or updateRatioBasedAdCounter and reused after that.
     */
    private TBDAdsLib tbdAdsLib = null;
    /**
     * Fixed at construction. It decides the format of the date line and whether ad slots hide the
     * news content.
     */
    private boolean isTablet = false;

    public TopNewsListRecycleAdapter(Context con, List<NewTopNewsList> topNewsList, String hash_tag) {
        this.con = con;
        this.topNewsList = topNewsList;
        this.hash_tag = hash_tag;


        // The loader is initialised with the default configuration; displayImage in
        // onBindViewHolder depends on this.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(con));
        initTypeFace(con);

        if (TabletInfo.isTablet(con)) {
            isTablet = true;
        } else {
            isTablet = false;
        }
    }

    public void setOnRecycleItemTouchListener(OnRecycleItemTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public TopNewsListRecycleAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // News rows and ad rows inflate the same layout; processAds then switches the visibility
        // of the ad containers inside it.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_top_news_screen, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final TopNewsListRecycleAdapter.MyViewHolder holder, final int position) {

        NewTopNewsList newTopNewsList = topNewsList.get(position);
        // Any exception from binding or ad handling is swallowed, so a bad item leaves the row
        // partly filled instead of crashing. The click listener below sits outside the try and is
        // still attached.
        try {
            // Sets the shared options field that displayImage uses two lines below, so it must run
            // before that call for each row.
            getImageOption(newTopNewsList.getNewspaper_id());
            if (isTablet) {
                // On a tablet the newspaper name is bold and the date goes on a new line; on a
                // phone the name and date are joined by a hyphen.
                holder.row_news_paper_name_and_date.setText(Html.fromHtml("<b>" + newTopNewsList.getSource_newspaper_name() + "</b><br>" + newTopNewsList.getDate_time().toString()));
            } else {
                holder.row_news_paper_name_and_date.setText(Html.fromHtml(newTopNewsList.getSource_newspaper_name() + "-" + newTopNewsList.getDate_time().toString()));
            }

            holder.row_news_title.setText(Html.fromHtml(newTopNewsList.getNews_title()));
            // Trims the URL and encodes its spaces: " img/a b.jpg " becomes "img/a%20b.jpg".
            imageLoader.displayImage(newTopNewsList.getNews_image_url().trim().replaceAll(" ", "%20"), holder.row_news_img, options);

            // Ads are handled only when the billing status is anything other than "Active" and the
            // ad setup flag is set. Otherwise the ad containers keep the visibility they already
            // have.
            if (!WelravikApplication.getInstance().getInAppBillingStatus(con).equals("Active") && AppConstant.advertisement_loaded) {

                processAds(holder, position, holder.llNativeFacebookContainer);
            }
        } catch (Exception ex) {

        }

        // position is captured when the row is bound, so the listener reports the index the row
        // had at bind time.
        holder.llHomeNewsList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(view, position);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return topNewsList.size();
    }

    /**
     * Looks up every view of row_top_news_screen once per inflated row, and gives the two text
     * views the shared typeface.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rlvHomeNewsDetails;
        TextView tvListViewAdViewTitle;
        View viewDivider;

        TextView row_news_title;
        TextView row_news_paper_name_and_date;
        FrameLayout framelay_rectangleAdmob;
        FrameLayout framelay_news_facebook_ads;

        FrameLayout admob_NativeAdmob;
        ImageView row_news_img;
        LinearLayout llNativeFacebookContainer;
        NativeAdViewContentStream native_ad_view_content_stream;
        RelativeLayout rlAdViewRectangleDoubleClick;
        LinearLayout llHomeNewsList;

        public MyViewHolder(View view) {
            super(view);

            rlvHomeNewsDetails = (RelativeLayout) view.findViewById(R.id.rlvHomeNewsDetails);
            tvListViewAdViewTitle = (TextView) view.findViewById(R.id.tvListViewAdViewTitle);
            viewDivider = view.findViewById(R.id.viewDivider);

            row_news_title = (TextView) view.findViewById(R.id.row_news_title);
            row_news_title.setTypeface(typeFace);

            row_news_paper_name_and_date = (TextView) view.findViewById(R.id.row_news_paper_name_and_date);
            row_news_paper_name_and_date.setTypeface(typeFace);

            framelay_rectangleAdmob = (FrameLayout) view.findViewById(R.id.framelay_rectangleAdmob);

            framelay_news_facebook_ads = (FrameLayout) view.findViewById(R.id.framelay_news_facebook_ads);

            row_news_img = (ImageView) view.findViewById(R.id.rowTopNewsImgView);
            admob_NativeAdmob = (FrameLayout) view.findViewById(R.id.admob_NativeAdmob);
            llNativeFacebookContainer = (LinearLayout) view.findViewById(R.id.llNativeFacebookContainer);

            llHomeNewsList = (LinearLayout) view.findViewById(R.id.llHomeNewsList);
            native_ad_view_content_stream = (NativeAdViewContentStream) view.findViewById(R.id.native_ad_view_content_stream);

            rlAdViewRectangleDoubleClick = (RelativeLayout) view.findViewById(R.id.rlAdViewRectangleDoubleClick);
        }
    }

    /**
     * Implemented by the list's host to react to row taps.
     */
    public interface OnRecycleItemTouchListener {
        public void onItemClick(View callerView, int position);
    }

    /**
     * Does nothing once a typeface is loaded. On failure it logs the error and leaves typeFace
     * null, so the next adapter construction tries again.
     */
    public static void initTypeFace(Context context) {
        if (typeFace == null) {
            try {
                typeFace = Typeface.createFromAsset(context.getAssets(), "SolaimanLipi.ttf");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    /**
     * Rebuilt on every bind by getImageOption and read right after by displayImage. It is shared
     * across rows, so it only applies to the row being bound.
     */
    private DisplayImageOptions options;

    /**
     * Uses the newspaper's saved logo as the image for loading, for an empty URL and for a failed
     * load. For example, id 7 reads Rectangle-logo7.jpg. When that file is missing or cannot be
     * read, the app icon is used instead.
     */
    public void getImageOption(String newspaperId) {
        Bitmap myBitmap = loadImageFromStorage("Rectangle-logo" + newspaperId + ".jpg");
        if (myBitmap != null) {
            BitmapDrawable background = new BitmapDrawable(con.getResources(), myBitmap);

            // RGB_565 drops alpha and stores 2 bytes per pixel; images are cached both in memory
            // and on disk.
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(background)
                    .showImageForEmptyUri(background)
                    .showImageOnFail(background)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        } else {
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.app_icon)
                    .showImageForEmptyUri(R.mipmap.app_icon)
                    .showImageOnFail(R.mipmap.app_icon)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }

    }


    /**
     * Sets all six ad containers to GONE first because holders are recycled; without this, an ad
     * from an earlier row would stay visible. It then picks the row's role by index:
     * (position+9)%12==0 marks a preload row (3, 15, 27) and (position+1)%12==0 marks a display
     * row (11, 23, 35).
     */
    private void processAds(final TopNewsListRecycleAdapter.MyViewHolder holder, final int position, LinearLayout llNativeFacebookContainer) {

        holder.framelay_rectangleAdmob.setVisibility(View.GONE);
        holder.framelay_news_facebook_ads.setVisibility(View.GONE);
        holder.rlAdViewRectangleDoubleClick.setVisibility(View.GONE);
        holder.admob_NativeAdmob.setVisibility(View.GONE);
        holder.llNativeFacebookContainer.setVisibility(View.GONE);
        holder.native_ad_view_content_stream.setVisibility(View.GONE);


        // On a tablet an ad slot shows the ad title in place of the news details and divider;
        // index 11 qualifies because (11+1)%12 == 0. On a phone the news stays visible in the same
        // row as the ad.
        if (isTablet) {
            if ((position + 1) % 12 == 0 && position > 1) {

                holder.tvListViewAdViewTitle.setVisibility(View.VISIBLE);
                holder.rlvHomeNewsDetails.setVisibility(View.GONE);
                holder.viewDivider.setVisibility(View.GONE);
            } else {
                holder.tvListViewAdViewTitle.setVisibility(View.GONE);
                holder.rlvHomeNewsDetails.setVisibility(View.VISIBLE);
                holder.viewDivider.setVisibility(View.VISIBLE);
            }
        } else {
            holder.tvListViewAdViewTitle.setVisibility(View.GONE);
            holder.rlvHomeNewsDetails.setVisibility(View.VISIBLE);
            holder.viewDivider.setVisibility(View.VISIBLE);
        }

        // Each preload row sits eight rows before a display row: index 3 feeds 11 and index 15
        // feeds 23. The load is asynchronous, so the ad is ready at the display row only if its
        // callback has arrived by then.
        if ((position + 9) % 12 == 0 && position > 1) {
            if (adObjectCalling) {
                adObjectCalling = false;

                preloadRectangleAdData(holder, "3", position, llNativeFacebookContainer);
            } else {
                adObjectCalling = true;
                preloadRectangleAdData(holder, "5", position, llNativeFacebookContainer);
            }
        }


        // AdObj is read here. On index 11 it was set by the request at index 3, unless that
        // request failed; while it is still null the row shows no ad.
        if ((position + 1) % 12 == 0 && position > 1 && AdObj != null) {
            // optString returns "" for a missing key, so an incomplete configuration matches
            // neither branch and the row shows no ad.
            String ad_network_name = AdObj.optString("ad_network_name");
            String ad_type = AdObj.optString("ad_type");

            if (ad_type.equals("banner")) {
                showListViewBannerAd(holder, ad_network_name, position);
            } else if (ad_type.equals("native")) {
                showListViewNativeAd(holder, ad_network_name, position, llNativeFacebookContainer);
            }
        }

    }

    /**
     * When the named network's flag is true, the container is cleared and the preloaded view is
     * attached. For example, at index 11 with network "facebook" and isFacebookLoaded true,
     * adfacebookAd's view is added and the ratio counter is updated. An unknown network name
     * changes nothing.
     */
    public void showListViewBannerAd(MyViewHolder holder, String network_name, int position) {

        if (network_name.equals("admob")) {
            if (isAdmobLoaded) {
                holder.framelay_rectangleAdmob.removeAllViews();
                holder.framelay_rectangleAdmob.addView(adMobAd.getAdView());
                holder.framelay_rectangleAdmob.setVisibility(View.VISIBLE);

                onBannerSuccessUpdateCounter();
            } else {
                holder.framelay_rectangleAdmob.setVisibility(View.GONE);
                onBannerSuccessUpdateCounter();
            }
        } else if (network_name.equals("facebook")) {
            if (isFacebookLoaded) {
                holder.framelay_news_facebook_ads.removeAllViews();
                holder.framelay_news_facebook_ads.addView(adfacebookAd.getAdView());

                holder.framelay_news_facebook_ads.setVisibility(View.VISIBLE);
                onBannerSuccessUpdateCounter();
            } else {
                holder.framelay_news_facebook_ads.setVisibility(View.GONE);
                onBannerSuccessUpdateCounter();
            }
        } else if (network_name.equals("double_click")) {
            // Unlike the admob and facebook branches, this branch updates the counter only when
            // the ad has loaded.
            if (isDoubleClickLoaded) {
                holder.rlAdViewRectangleDoubleClick.setVisibility(View.VISIBLE);
                holder.rlAdViewRectangleDoubleClick.removeAllViews();
                holder.rlAdViewRectangleDoubleClick.addView(adRectangleDoubleClick.getAdView());

                onBannerSuccessUpdateCounter();
            } else {
                holder.rlAdViewRectangleDoubleClick.setVisibility(View.GONE);
                holder.rlAdViewRectangleDoubleClick.removeAllViews();
            }
        }


    }

    /**
     * Follows the same pattern as showListViewBannerAd, but for native ads. All three known
     * networks update the ratio counter whether or not their ad has loaded. Exceptions are
     * swallowed, leaving the containers hidden as processAds set them.
     */
    public void showListViewNativeAd(MyViewHolder holder, String network_name, int position, LinearLayout llNativeFacebookContainer) {

        try {
            if (network_name.equals("admob")) {
                if (isAdmobNativeLoaded) {
                    holder.admob_NativeAdmob.removeAllViews();
                    holder.admob_NativeAdmob.addView(adMobNativeAd.getAdView());
                    holder.admob_NativeAdmob.setVisibility(View.VISIBLE);
                    onBannerSuccessUpdateCounter();
                } else {
                    holder.admob_NativeAdmob.setVisibility(View.GONE);
                    onBannerSuccessUpdateCounter();
                }
            } else if (network_name.equals("facebook")) {

                if (isFacebookNativeLoaded) {
                    setFacebookNativeAdContent(holder);
                    holder.llNativeFacebookContainer.setVisibility(View.VISIBLE);
                    onBannerSuccessUpdateCounter();
                } else {
                    holder.llNativeFacebookContainer.setVisibility(View.GONE);
                    holder.llNativeFacebookContainer.removeAllViews();
                    onBannerSuccessUpdateCounter();
                }

            } else if (network_name.equals("appodeal")) {
                if (isAppodealNativeLoaded) {
                    // processAds has just set this view GONE, so on a fresh bind the check passes
                    // whenever an ad is stored; that ad is the single one kept by onNativeLoaded.
                    if (holder.native_ad_view_content_stream.getVisibility() == View.GONE && appodealNativeAdList.size() != 0) {
                        holder.native_ad_view_content_stream.setVisibility(View.VISIBLE);
                        holder.native_ad_view_content_stream.setNativeAd(appodealNativeAdList.get(0));
                    }
                    onBannerSuccessUpdateCounter();
                } else {
                    onBannerSuccessUpdateCounter();

                }
            }
        } catch (Exception ex) {
        }

    }

    /**
     * Does nothing when no facebook native request has been made yet.
     */
    private void setFacebookNativeAdContent(MyViewHolder holder) {
        if (facebookNativeAd != null) {
            inflateAd(holder, facebookNativeAd.getAdView());
        }
    }

    public void inflateAd(MyViewHolder holder, com.facebook.ads.NativeAd nativeAd) {

        // Unregister last ad
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(con);
        // Inflate the Ad view.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout_1, holder.llNativeFacebookContainer, false);
        // Clearing first means a recycled container holds only one ad layout.
        holder.llNativeFacebookContainer.removeAllViews();
        holder.llNativeFacebookContainer.addView(adView);

        // Add the AdChoices icon
        LinearLayout adChoicesContainer = (LinearLayout) adView.findViewById(R.id.ad_choices_container);
        // Index 0 places the AdChoices icon before any other child of its container.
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
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action are clickable; the media and icon views are passed
        // separately to the registration below.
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
     * Chooses which ad info to keep. If the current info is empty and the new info is not, the new
     * one is used. If the current info is non-empty and the new info is empty or null, the current
     * one is kept. In all other cases the new one replaces it.
     */
    private void preloadRectangleAdData(final MyViewHolder holder, final String adSpaceId, final int position, LinearLayout llNativeFacebookContainer) {

        // Both ad spaces share AdObj, so each request may overwrite the configuration left by an
        // earlier one. If space "3" left a banner configuration and space "5" returns an empty
        // object, AdObj keeps the banner; if "5" returns a native configuration, it replaces the
        // banner. A load is then started from whatever AdObj holds.
        try {
            JSONObject adInfo = getAdInfoForAdSpaceId(adSpaceId);
            if (AdObj != null) {
                if (AdObj.length() == 0 && adInfo != null && adInfo.length() != 0) {
                    AdObj = adInfo;
                } else if (AdObj.length() != 0 && (adInfo == null || adInfo.length() == 0)) {
                    // keep the current ad info when the new one is empty or missing
                } else {
                    AdObj = adInfo;
                }
            } else {
                AdObj = adInfo;
            }

            callRectangleAd(holder, position, llNativeFacebookContainer);

        } catch (JSONException e1) {
        }
    }

    /**
     * Returns null when the library call throws. The first call creates TBDAdsLib with the
     * adapter's context.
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
        } catch (Exception ex) {

        }

        return adInfoObj;
    }

    /**
     * Reads the network, display type, unit id and ad type from AdObj and starts the matching
     * load; ad_type is matched by substring here. A null AdObj starts nothing.
     */
    private void callRectangleAd(MyViewHolder holder, int position, LinearLayout llNativeFacebookContainer) {
        if (AdObj != null) {
            String network_name = AdObj.optString("ad_network_name");
            String rectangle_type_String = AdObj.optString("ad_display_type");
            String rectangle_ad_unit_id = AdObj.optString("ad_unit_id");
            String ad_type = AdObj.optString("ad_type");

            if (ad_type.contains("banner")) {
                //try to load rectangle ad
                listviewPreloadDataBanner(holder, network_name, rectangle_ad_unit_id, rectangle_type_String, position);

            } else if (ad_type.contains("native")) {
                //try to load native ad
                listviewPreloadDataNative(holder, network_name, rectangle_ad_unit_id, rectangle_type_String, position, llNativeFacebookContainer);

            }
        }
    }

    /**
     * Dispatches on the exact network name; any other name starts no request.
     */
    private void listviewPreloadDataBanner(MyViewHolder holder, String network_name, String rectangle_ad_unit_id, String rectangle_type_String, int position) {
        if (network_name.equals("admob")) {
            getAdmobAd(rectangle_ad_unit_id, rectangle_type_String, position);
        } else if (network_name.equals("facebook")) {
            getFacebookAd(rectangle_ad_unit_id, rectangle_type_String, position);
        } else if (network_name.equals("double_click")) {
            getRecDoubleClickAd(rectangle_ad_unit_id, rectangle_type_String, position);
        }
    }

    /**
     * The appodeal branch takes no unit id; it only registers callbacks.
     */
    private void listviewPreloadDataNative(MyViewHolder holder, String network_name, String rectangle_ad_unit_id, String rectangle_type_String, int position, LinearLayout llNativeFacebookContainer) {
        if (network_name.equals("admob")) {
            getAdmobNativeAd(holder, rectangle_ad_unit_id, rectangle_type_String, position);
        } else if (network_name.equals("facebook")) {
            getFacebookNativeAd(holder, rectangle_ad_unit_id, rectangle_type_String, position, llNativeFacebookContainer);
        } else if (network_name.equals("appodeal")) {
            getAppodealNativeAd(holder);
        }
    }

    public void getAdmobAd(final String adUnitId, final String type, final int position) {
        // Replaces adMobAd with a new object and starts loading it. The listener then sets
        // isAdmobLoaded for the next display row and reports opens to the analytics tracker as a
        // click event with value 1.
        adMobAd = new RectangleListViewAdMobAd(con, adUnitId, type);
        adMobAd.loadAdMobBannerAd();

        adMobAd.setListener(new RectangleListViewAdMobAd.RectangleListViewAdMobAdListener() {
            @Override
            public void onAdOpened() {

                //google tracker
                WelravikApplication.getInstance().trackEvent(con.getResources().getString(R.string.category_admob_list_rectangle_ad),
                        con.getResources().getString(R.string.action_ad_clicked), con.getResources().getString(R.string.label_admob_list_rectangle_ad), 1L);

            }

            @Override
            public void onAdLoaded() {
                isAdmobLoaded = true;


            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                isAdmobLoaded = false;

            }

        });
    }

    private void getFacebookAd(final String adUnitId, final String type, final int position) {
        // Follows the same flow for the facebook rectangle ad; isFacebookLoaded follows onAdLoaded
        // and onError.
        adfacebookAd = new RectangleListViewFaceBookAd(con, adUnitId);
        adfacebookAd.loadFaceBookRectangleAd();

        adfacebookAd.setListener(new RectangleListViewFaceBookAd.RectangleListViewFaceBookAdListener() {
            @Override
            public void onAdOpened() {

                //google tracker
                WelravikApplication.getInstance().trackEvent(con.getResources().getString(R.string.category_Facebook_Rectangle_Ad),
                        con.getResources().getString(R.string.action_ad_clicked), con.getResources().getString(R.string.label_Facebook_Rectangle_Ad), 1L);

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                isFacebookLoaded = false;

            }

            @Override
            public void onAdLoaded(Ad ad) {
                isFacebookLoaded = true;

            }
        });

    }

    public void getRecDoubleClickAd(final String adUnitId, final String type, final int position) {
        // Here the listener is attached before loading starts, and opens are not tracked.
        adRectangleDoubleClick = new RectangleListViewDoubleClickAd(con, adUnitId);
        adRectangleDoubleClick.setListener(new RectangleListViewDoubleClickAd.RectangleListViewDoubleClicAdListener() {
            @Override
            public void onAdLoaded() {
                isDoubleClickLoaded = true;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                isDoubleClickLoaded = false;
            }

            @Override
            public void onAdOpened() {
            }
        });
        adRectangleDoubleClick.loadDoubleClickRectangleAd();
    }

    //Ad request
    public void getAdmobNativeAd(MyViewHolder holder, final String rectangle_ad_unit_id, final String rectangle_type_String, int position) {
        // Replaces the admob native ad; showListViewNativeAd reads its flag at the next display
        // row.
        adMobNativeAd = new NativeListViewAdMobAd(con, rectangle_ad_unit_id, rectangle_type_String);
        adMobNativeAd.loadAdMobNativeAd();

        adMobNativeAd.setListener(new NativeListViewAdMobAd.NativeAdMobAdListener() {
            @Override
            public void onAdOpened() {

                //google tracker
                WelravikApplication.getInstance().trackEvent(con.getResources().getString(R.string.category_Admob_List_View_Native_Ad),
                        con.getResources().getString(R.string.action_ad_clicked), con.getResources().getString(R.string.label_Admob_List_View_Native_Ad), 1L);
            }

            @Override
            public void onAdLoaded() {
                isAdmobNativeLoaded = true;

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                isAdmobNativeLoaded = false;

            }


        });
    }

    private void getFacebookNativeAd(MyViewHolder holder, String rectangle_ad_unit_id, String rectangle_type_String, int position, LinearLayout llNativeFacebookContainer) {

        // showAd has an empty body; inflateAd places the ad when a display row is bound.
        facebookNativeAd = new NativeListViewFaceBookAd(con, rectangle_ad_unit_id);
        facebookNativeAd.loadFaceBookNativeAd();
        facebookNativeAd.setListener(new NativeListViewFaceBookAd.NativeListViewFaceBookAdListener() {
            @Override
            public void onAdOpened() {

                //google tracker
                WelravikApplication.getInstance().trackEvent(con.getResources().getString(R.string.category_Facebook_List_View_Native_Ad),
                        con.getResources().getString(R.string.action_ad_clicked), con.getResources().getString(R.string.label_Facebook_List_View_Native_Ad), 1L);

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

    /**
     * Registers callbacks with the Appodeal SDK only once. They keep the holder given on the first
     * call, so later loads and failures update that holder's view even after it is recycled for
     * another row.
     */
    private void getAppodealNativeAd(MyViewHolder holder) {
        if (!isAppodealNativeLoadedCalls) {
            isAppodealNativeLoadedCalls = true;
            Appodeal.setNativeCallbacks(new AppodealNativeCallbacks(holder));
        }


    }

    //Ad Calls
    public class AppodealNativeCallbacks implements NativeCallbacks {
        MyViewHolder holder;

        public AppodealNativeCallbacks(MyViewHolder holder) {
            this.holder = holder;
            Log.d("AppodealNative", "1. AppodealNativeCallbacks:");
        }

        @Override
        public void onNativeLoaded() {

            // Replaces the stored ad with the first result of getNativeAds(1) and shows it in the
            // captured holder. If the SDK returns no ad, get(0) throws and the exception is
            // swallowed; the list is left empty and isAppodealNativeLoaded keeps its old value.
            try {
                appodealNativeAdList.clear();
                appodealNativeAdList.add(Appodeal.getNativeAds(1).get(0));

                isAppodealNativeLoaded = true;
                holder.native_ad_view_content_stream.setNativeAd(Appodeal.getNativeAds(1).get(0));
                holder.native_ad_view_content_stream.setVisibility(View.VISIBLE);

            } catch (Exception ex) {

            }

        }

        @Override
        public void onNativeFailedToLoad() {
            // Hides the captured holder's ad view; later appodeal slots then only update the
            // counter.
            isAppodealNativeLoaded = false;
            holder.native_ad_view_content_stream.setVisibility(View.GONE);
            Log.d("AppodealNative", "1. onNativeFailedToLoad:");
        }

        @Override
        public void onNativeShown(NativeAd nativeAd) {
            Log.d("AppodealNative", "1. onNativeShown:");
        }

        /**
         * Clicks are reported to the analytics tracker, in the same way the other networks report
         * opens.
         */
        @Override
        public void onNativeClicked(NativeAd nativeAd) {
            //google tracker
            WelravikApplication.getInstance().trackEvent(con.getString(R.string.category_Appodeal_List_View_Native_Ad),
                    con.getString(R.string.action_ad_clicked), con.getString(R.string.label_Appodeal_List_View_Native_Ad), 1L);
        }
    }

    /**
     * Records a display only when AdObj is non-empty and its ad_display_type is "ratio", passing
     * on the ad_id from the current AdObj. Within this class it is reached only from the show
     * methods, which processAds calls only when AdObj is non-null.
     */
    public void onBannerSuccessUpdateCounter() {
        if (AdObj.length() != 0) {
            if (AdObj.optString("ad_display_type").equals("ratio")) {
                String ad_id = AdObj.optString("ad_id");

                updateRatioBasedAdCounter(ad_id);
            }
        }
    }

    /**
     * An empty id, which optString returns for a missing ad_id, is skipped; library errors are
     * swallowed.
     */
    public void updateRatioBasedAdCounter(String adId) {

        if (tbdAdsLib == null) {
            tbdAdsLib = new TBDAdsLib(con);
        }

        try {
            if (!"".equals(adId)) {
                tbdAdsLib.updateRatioBasedAdInfoOnSuccessfulAdDisplay(adId);
            }

        } catch (Exception e) {

        }


    }

    /**
     * Reads from the app's private directory named by fileDirectory(). A missing or unreadable
     * file logs the stack trace and returns null, and try-with-resources closes the stream on both
     * paths.
     */
    private Bitmap loadImageFromStorage(String image_name) {
        Bitmap bitmap = null;
        ContextWrapper cw = new ContextWrapper(con);
        File directory = cw.getDir(WelravikApplication.getInstance().fileDirectory(), Context.MODE_PRIVATE);
        try {
            File f = new File(directory.getPath(), image_name);
            try (FileInputStream in = new FileInputStream(f)) {
                bitmap = BitmapFactory.decodeStream(in);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }



}
