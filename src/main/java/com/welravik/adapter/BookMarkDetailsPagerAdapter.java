/*
 * Builds one ViewPager page per bookmarked article: the adapter inflates the row layout, fills the
 * title, date and HTML body in a shared typeface, loads the article image with the newspaper's
 * stored logo as placeholder, and routes the arrow and read-more rows to the
 * BookmarkDetailsFragment singleton. When the billing status is not "Active" and
 * AppConstant.advertisement_loaded is set, each new page also runs processAds. processAds fetches
 * the ad config for space "4" through TBDAdsLib, starts a banner or native load for the configured
 * network, and shows the matching container. The view fields and ad objects are shared state that
 * each instantiateItem call overwrites, so the ad code has to run after the page's views are
 * looked up, as it does at the end of instantiateItem.
 */
package com.welravik.adapter;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.NativeCallbacks;
import com.appodeal.ads.native_ad.views.NativeAdViewContentStream;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.analytics.Tracker;
import com.welravik.ads.NativeBookmarkDetailsFacebookAd;
import com.welravik.ads.NativeBookmarkDetailsViewAdMobAd;
import com.welravik.ads.RectangleBookmarkDetailsAdMobAd;
import com.welravik.ads.RectangleBookmarkDetailsFaceBookAd;
import com.welravik.dao.BookMarkList;
import com.welravik.fragments.BookmarkDetailsFragment;
import com.welravik.topmyanmarnews.MainActivity;
import com.welravik.topmyanmarnews.R;
import com.welravik.utils.AppConstant;
import com.welravik.utils.WelravikApplication;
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
 * Pager over bookmarked articles, one page per list item. The view fields below are overwritten
 * each time a page is instantiated, so they always point at the most recently built page. Ad
 * callbacks keep the containers of the page that asked for the ad; only the Appodeal callbacks,
 * which Appodeal keeps globally, act on the page built last.
 */
public class BookMarkDetailsPagerAdapter extends PagerAdapter {

    /**
     * Article of the page being built; instantiateItem reassigns it, and getImageOption and the
     * text setters read it in that call.
     */
    BookMarkList bookMarkListObj;
    TableRow trBookmarkImageNewsDetails;
    ImageView imvBookmarkNewsDetailsImage;
    TextView tvBookmarkNewsDetailsTitle;
    TextView tvBookmarkNewsDetailsDate;
    TextView tvBookmarkNewsDetailsNewsContent;
    List<BookMarkList> bookMarkListData;
    Context context;
    LinearLayout llNativeBookmarkFacebookContainer;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    TextView tvBookmarkReadmore;
    TextView tvBookmarkReadmoreBottom;
    private TableRow trBookmarkReadmore;
    private TableRow trBookmarkReadmoreBottom;
    private LayoutInflater inflater;
    private FrameLayout framelay_bookmark_details_rectangleAdmob;
    private LinearLayout lltop_bookmark_details_facebook_ads;
    private FrameLayout admob_native_bookmark_DetailsView;

    //For Ad's
    private LinearLayout adView;
    /**
     * Static, so every adapter instance shares one font; initTypeFace fills it at most once
     * successfully and leaves it null if the asset cannot be loaded.
     */
    private static Typeface typeFace;
    private Tracker mTracker;
    private RectangleBookmarkDetailsAdMobAd rectangleBookmarkDetailsAdMobAd;
    private RectangleBookmarkDetailsFaceBookAd rectangleBookmarkDetailsFaceBookAd;
    NativeBookmarkDetailsViewAdMobAd nativeBookmarkDetailsViewAdMobAd;
    NativeBookmarkDetailsFacebookAd nativeBookmarkDetailsFacebookAd;
    private String TAG_ADS = "NativeBookmark";
    /**
     * processAds flips this on every call; both branches request the same ad space, so the flag
     * only alternates and selects nothing different.
     */
    private boolean adObjectCalling = true;
    private ImageView imvBookmarkNewsLeftArrow;
    private ImageView imvBookmarkNewsRightArrow;
    /**
     * Set true only by the Facebook native onAdLoaded callback and false by onError; processAds
     * reads it before it shows the Facebook native container of a page.
     */
    boolean facebookNativeAdLoaded = false;

    /**
     * One-shot switch: "no" until the first Facebook native request. After that, later pages reuse
     * the same NativeBookmarkDetailsFacebookAd instead of starting a new load.
     */
    public String facebookNative="no";

    /**
     * Ad config for the details screen, kept across pages. The keys read are ad_network_name,
     * ad_type, ad_display_type, ad_unit_id and ad_id; null or an empty object means no ad is
     * shown.
     */
    private JSONObject bookmarkPagerViewRectangleObj = null;
    /**
     * Created lazily by getAdInfoForAdSpaceId or updateRatioBasedAdCounter, whichever runs first,
     * then reused.
     */
    TBDAdsLib tbdAdsLib = null;

    NativeAdViewContentStream native_bookmark_details_ad_view;

    /**
     * Keeps the caller's list and activity, loads the shared typeface, and initialises the global
     * ImageLoader with a default configuration before any page can request an image.
     */
    public BookMarkDetailsPagerAdapter(FragmentActivity activity, List<BookMarkList> bookMarkListData, int pos) {
        this.bookMarkListData = bookMarkListData;
        this.context = activity;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initTypeFace(activity);
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(activity));
    }

    @Override
    public int getCount() {
        // One page per bookmark, so an empty list gives a pager with no pages and instantiateItem
        // is never called.
        return bookMarkListData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as the key object, so equality with the
        // view identifies the page.
        return view.equals(o);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaches the page view when the pager drops it from its offscreen window; no other
        // cleanup is done, and ad objects stay in the fields.
        container.removeView((View) object);
    }

    /**
     * Older PagerAdapter overload, which does the same removal by casting the container to
     * ViewPager.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    /**
     * Nothing is restored, which matches saveState returning null, so pages are rebuilt from the
     * list after recreation.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    /**
     * Creates the typeface from the bundled font only while the field is null; a failure is
     * printed and the next call tries again.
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

    /**
     * Builds the image options, using the stored newspaper logo as placeholder when available.
     *
     * @param NewsPaperId
     */
    public void getImageOption(String NewsPaperId) {
        // For newspaper id "7" this reads "Rectangle-logo7.jpg" from the app-private directory;
        // loadImageFromStorage returns null when the file is missing or cannot be decoded.
        Bitmap loadedImage = loadImageFromStorage("Rectangle-logo" + NewsPaperId + ".jpg");
        // With a logo, the same drawable serves as the loading, empty-URI and failure image;
        // without one the options keep only the caching settings.
        if (loadedImage != null) {
            BitmapDrawable logoDrawable = new BitmapDrawable(context.getResources(), loadedImage);
            // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, halving bitmap memory
            // at the cost of transparency.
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
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated without attaching, so the view can be filled completely before
        // container.addView puts it into the pager.
        View mItemView = inflater.inflate(R.layout.row_bookmark_details_screen, container, false);
        // The pager passes positions below getCount, so get does not go out of range; the getters
        // used below must not return null, because trim is called on each.
        bookMarkListObj = bookMarkListData.get(position);

        // Options are rebuilt for every page, so each page's placeholder is its own newspaper's
        // logo; this has to run before displayImage below.
        getImageOption(bookMarkListObj.getNewspaper_id());

        tvBookmarkNewsDetailsTitle = (TextView) mItemView.findViewById(R.id.tvBookmarkNewsDetailsTitle);
        tvBookmarkNewsDetailsTitle.setText(Html.fromHtml(bookMarkListObj.getNews_title().trim()));
        tvBookmarkNewsDetailsTitle.setTypeface(typeFace);

        trBookmarkImageNewsDetails = (TableRow) mItemView.findViewById(R.id.trBookmarkImageNewsDetails);

        imvBookmarkNewsDetailsImage = (ImageView) mItemView.findViewById(R.id.imvBookmarkNewsDetailsImage);

        tvBookmarkNewsDetailsDate = (TextView) mItemView.findViewById(R.id.tvBookmarkNewsDetailsDate);
        tvBookmarkNewsDetailsDate.setText(Html.fromHtml(bookMarkListObj.getBookmark_bangla_date().trim()));
        tvBookmarkNewsDetailsDate.setTypeface(typeFace);

        tvBookmarkReadmore = (TextView) mItemView.findViewById(R.id.tvBookmarkReadmore);
        tvBookmarkReadmore.setTypeface(typeFace);

        tvBookmarkReadmoreBottom = (TextView) mItemView.findViewById(R.id.tvBookmarkReadmoreBottom);
        tvBookmarkReadmoreBottom.setTypeface(typeFace);


        tvBookmarkNewsDetailsNewsContent = (TextView) mItemView.findViewById(R.id.tvBookmarkNewsDetailsNewsContent);
        tvBookmarkNewsDetailsNewsContent.setText(Html.fromHtml(bookMarkListObj.getNews_content().trim()));
        tvBookmarkNewsDetailsNewsContent.setTypeface(typeFace);

        //Bookmark on right left arrow
        imvBookmarkNewsLeftArrow = (ImageView) mItemView.findViewById(R.id.imvBookmarkNewsLeftArrow);
        imvBookmarkNewsRightArrow = (ImageView) mItemView.findViewById(R.id.imvBookmarkNewsRightArrow);
        // The left arrow is hidden on the first page. With one bookmark, position is 0, so the
        // first test alone already hides it.
        if (position == 0 || bookMarkListData.size() == 1) {
            imvBookmarkNewsLeftArrow.setVisibility(View.GONE);
        }
        // The right arrow is hidden on the last page: for 5 bookmarks, position 4 hides it, and
        // for 1 bookmark both arrows are hidden.
        if (position == bookMarkListData.size() - 1) {
            imvBookmarkNewsRightArrow.setVisibility(View.GONE);
        }

        // size == position + 1 is the same last-page test as the line above, so this block hides
        // the same arrow again.
        if (bookMarkListData.size() == position + 1 || bookMarkListData.size() == 1) {
            imvBookmarkNewsRightArrow.setVisibility(View.GONE);
        }


        // Image will be load on image view
        if (!bookMarkListObj.getNews_image_url().trim().replaceAll(" ", "%20").equalsIgnoreCase("")) {
            trBookmarkImageNewsDetails.setVisibility(View.VISIBLE);
            imvBookmarkNewsDetailsImage.setVisibility(View.VISIBLE);
            imageLoader.displayImage(bookMarkListObj.getNews_image_url().trim().replaceAll(" ", "%20"), imvBookmarkNewsDetailsImage, options);
        } else {
            trBookmarkImageNewsDetails.setVisibility(View.GONE);
            imvBookmarkNewsDetailsImage.setVisibility(View.GONE);
        }

        // For Ads Load
        // admob and open x top banner
        framelay_bookmark_details_rectangleAdmob = (FrameLayout) mItemView.findViewById(R.id.framelay_bookmark_details_rectangleAdmob);
        // faceebook top banner
        lltop_bookmark_details_facebook_ads = (LinearLayout) mItemView.findViewById(R.id.lltop_bookmark_details_facebook_ads);
        // Apodial Native
        native_bookmark_details_ad_view = (NativeAdViewContentStream) mItemView.findViewById(R.id.native_bookmark_details_ad_view);
        //Admob Native
        admob_native_bookmark_DetailsView = (FrameLayout) mItemView.findViewById(R.id.admob_native_bookmark_DetailsView);
        //native ad facebook
        llNativeBookmarkFacebookContainer = (LinearLayout) mItemView.findViewById(R.id.llNativeBookmarkFacebookContainer);


        trBookmarkReadmoreBottom = (TableRow) mItemView.findViewById(R.id.trBookmarkReadmoreBottom);

        trBookmarkReadmoreBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No position is passed, so the fragment decides which article the read-more
                // action opens.
                BookmarkDetailsFragment.getInstance().readMoreButtonAction();
            }
        });

        // The top read-more row runs the same fragment action as the bottom one.
        trBookmarkReadmore = (TableRow) mItemView.findViewById(R.id.trBookmarkReadmore);

        trBookmarkReadmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BookmarkDetailsFragment.getInstance().readMoreButtonAction();
            }
        });

        imvBookmarkNewsLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the final parameter captured per page, so page 3's left arrow asks
                // the fragment for page 2; the arrow is hidden on page 0, so -1 is not requested
                // from it.
                BookmarkDetailsFragment.getInstance().pagerCurrentPosition(position - 1, true);
            }
        });

        imvBookmarkNewsRightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Captured position + 1; the arrow is hidden on the last page, so no position past
                // the end is requested from it.
                BookmarkDetailsFragment.getInstance().pagerCurrentPosition(position + 1, true);
            }
        });

        // The page is attached before the ad code runs, so ad views added below go into a view
        // that is already in the pager.
        container.addView(mItemView, 0);
        // Check is In App Billing
        // If inapp billing status is active No Ads Show
        // Check is advertisement load on app initialization
        if (!WelravikApplication.getInstance().getInAppBillingStatus(context).equals("Active") && AppConstant.advertisement_loaded) {
            processAds(position);
        }

        return mItemView;
    }

    /**
     * Refreshes the cached config and starts the configured ad through callRectangleAd. It then
     * makes the right container of the current page visible, and it does nothing when no config
     * exists.
     */
    private void processAds(int position) {
        if (adObjectCalling) {
            adObjectCalling = false;
            preloadRectangleAdData("4");
        } else {
            adObjectCalling = true;
            preloadRectangleAdData("4");
        }
        // A null config, for example after a JSONException in preloadRectangleAdData, skips all ad
        // work for this page.
        if (bookmarkPagerViewRectangleObj != null) {
            try {
                // callRectangleAd has just replaced the ad object, so the branches below attach
                // the new object's view at once and mark the container VISIBLE. The onAdLoaded
                // callbacks then find it visible and skip their own addView, and a failure
                // callback hides it again.
                callRectangleAd(llNativeBookmarkFacebookContainer);
                String ad_network_name = bookmarkPagerViewRectangleObj.optString("ad_network_name");
                String ad_type = bookmarkPagerViewRectangleObj.optString("ad_type");

                if (ad_type.equals("banner")) {
                    if (ad_network_name.equals("admob")) {
                        if (framelay_bookmark_details_rectangleAdmob.getVisibility() == View.GONE) {
                            framelay_bookmark_details_rectangleAdmob.setVisibility(View.VISIBLE);
                            framelay_bookmark_details_rectangleAdmob.addView(rectangleBookmarkDetailsAdMobAd.getAdView());
                        }
                    } else if (ad_network_name.equals("facebook")) {
                        if (lltop_bookmark_details_facebook_ads.getVisibility() == View.GONE) {
                            lltop_bookmark_details_facebook_ads.setVisibility(View.VISIBLE);
                            lltop_bookmark_details_facebook_ads.addView(rectangleBookmarkDetailsFaceBookAd.getAdView());
                        }
                    }
                } else if (ad_type.equals("native")) {
                    if (ad_network_name.equals("admob")) {
                        if (admob_native_bookmark_DetailsView.getVisibility() == View.GONE) {
                            admob_native_bookmark_DetailsView.setVisibility(View.VISIBLE);
                            admob_native_bookmark_DetailsView.addView(nativeBookmarkDetailsViewAdMobAd.getAdView());
                        }
                    } else if (ad_network_name.equals("facebook")) {
                        Log.d(TAG_ADS, "--------------------------------"+"1. Native A Showing... facebook: "+facebookNativeAdLoaded);
                        // The loaded flag is shared, so once any page's Facebook native ad has
                        // loaded, later pages show their container at once. These later pages
                        // received content from the reuse branch of showDetailsViewNativeAd.
                        if (llNativeBookmarkFacebookContainer.getVisibility() == View.GONE && facebookNativeAdLoaded) {
                            llNativeBookmarkFacebookContainer.setVisibility(View.VISIBLE);
                        }
                    }
                    // The Appodeal view is made visible without waiting; AppodealNativeCallbacks
                    // sets its ad or hides it later.
                    if (ad_network_name.equals("appodeal")) {
                        native_bookmark_details_ad_view.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                // Any exception from the ad steps is logged under TAG_ADS, and the page stays in
                // the pager without an ad.
                Log.d(TAG_ADS, "ERROR facebook: " + e.getMessage());
            }
        }
    }
    // Call Rectangle ad
    private void callRectangleAd(LinearLayout nativeBookmarkFacebookContainer) {
        // optString returns "" for missing keys, so a config without ad_type matches neither
        // branch and starts no ad.
        String ad_network_name = bookmarkPagerViewRectangleObj.optString("ad_network_name");
        String ad_display_type = bookmarkPagerViewRectangleObj.optString("ad_display_type");
        String ad_unit_id = bookmarkPagerViewRectangleObj.optString("ad_unit_id");
        String ad_type = bookmarkPagerViewRectangleObj.optString("ad_type");
        if (ad_type.equals("banner")) {
            showDetailsViewBannerAd(ad_network_name, ad_unit_id, ad_display_type);
        } else if (ad_type.equals("native")) {
            showDetailsViewNativeAd(ad_network_name, ad_unit_id, ad_display_type, nativeBookmarkFacebookContainer);
        }
    }
    // Show Details View Banner Ad
    private void showDetailsViewBannerAd(String ad_network_name, String ad_unit_id, String ad_display_type) {
        // This page's containers, for the callbacks that fire after later pages are built.
        final FrameLayout framelay_bookmark_details_rectangleAdmob = this.framelay_bookmark_details_rectangleAdmob;
        final LinearLayout lltop_bookmark_details_facebook_ads = this.lltop_bookmark_details_facebook_ads;
        // Each page builds a new ad object and stores it in the field. The callbacks read that
        // field when they fire, while the containers they touch are this page's captured locals.
        if (ad_network_name.equals("admob")) {
            rectangleBookmarkDetailsAdMobAd = new RectangleBookmarkDetailsAdMobAd(context, ad_unit_id, ad_display_type);
            rectangleBookmarkDetailsAdMobAd.loadAdMobBannerAd();
            rectangleBookmarkDetailsAdMobAd.setListener(new RectangleBookmarkDetailsAdMobAd.RectangleBookmarkDetailsAdMobAdListener() {
                @Override
                public void onAdOpened() {
                    // Each click is tracked with category, action and label from string resources
                    // and a value of 1.
                    WelravikApplication.getInstance().trackEvent(context.getResources().getString(R.string.category_admob_details_rectangle_ad), context.getResources().getString(R.string.action_ad_clicked), context.getResources().getString(R.string.label_admob_details_rectangle_ad), 1L);
                }

                @Override
                public void onAdLoaded() {
                    if (framelay_bookmark_details_rectangleAdmob.getVisibility() == View.GONE) {
                        framelay_bookmark_details_rectangleAdmob.setVisibility(View.VISIBLE);
                        framelay_bookmark_details_rectangleAdmob.addView(rectangleBookmarkDetailsAdMobAd.getAdView());
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // A failed load hides the container and leaves it GONE, so a later addView on
                    // this page is still allowed.
                    framelay_bookmark_details_rectangleAdmob.setVisibility(View.GONE);
                }
            });
        } else if (ad_network_name.equals("facebook")) {
            // FaceBook Rectangle Ad
            rectangleBookmarkDetailsFaceBookAd = new RectangleBookmarkDetailsFaceBookAd(context, ad_unit_id);
            rectangleBookmarkDetailsFaceBookAd.loadFaceBookRectangleAd();
            rectangleBookmarkDetailsFaceBookAd.setListener(new RectangleBookmarkDetailsFaceBookAd.RectangleBookmarkDetailsFaceBookAdListener() {
                @Override
                public void onAdOpened() {
                    WelravikApplication.getInstance().trackEvent(context.getResources().getString(R.string.category_facebook_details_rectangle_ad), context.getResources().getString(R.string.action_ad_clicked), context.getResources().getString(R.string.label_facebook_details_rectangle_ad), 1L);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (lltop_bookmark_details_facebook_ads.getVisibility() == View.GONE) {
                        lltop_bookmark_details_facebook_ads.setVisibility(View.VISIBLE);
                        lltop_bookmark_details_facebook_ads.addView(rectangleBookmarkDetailsFaceBookAd.getAdView());
                    }
                }

                @Override
                public void onError(AdError adError) {
                    lltop_bookmark_details_facebook_ads.setVisibility(View.GONE);
                }
            });
        }
    }

    // Show details view Native Ad
    private void showDetailsViewNativeAd(String ad_network_name, String ad_unit_id, String ad_display_type, final LinearLayout nativeBookmarkFacebookContainer) {
        // Captured so the AdMob native callbacks act on the container of the page that made the
        // request.
        final FrameLayout admob_native_bookmark_DetailsView = this.admob_native_bookmark_DetailsView;
        if (ad_network_name.equals("admob")) {
            nativeBookmarkDetailsViewAdMobAd = new NativeBookmarkDetailsViewAdMobAd(context, ad_unit_id, ad_display_type);
            nativeBookmarkDetailsViewAdMobAd.loadAdMobNativeAd();
            nativeBookmarkDetailsViewAdMobAd.setListener(new NativeBookmarkDetailsViewAdMobAd.NativeAdMobAdListener() {
                @Override
                public void onAdOpened() {
                    WelravikApplication.getInstance().trackEvent(context.getResources().getString(R.string.category_Admob_Detail_View_Native_Ad), context.getResources().getString(R.string.action_ad_clicked), context.getResources().getString(R.string.label_Admob_Detail_View_Native_Ad), 1L);
                }

                @Override
                public void onAdLoaded() {
                    // Exceptions while attaching the native view are swallowed, so a failed
                    // addView leaves the container as it was.
                    try {
                        if (admob_native_bookmark_DetailsView.getVisibility() == View.GONE) {
                            admob_native_bookmark_DetailsView.setVisibility(View.VISIBLE);
                            admob_native_bookmark_DetailsView.addView(nativeBookmarkDetailsViewAdMobAd.getAdView());
                        }
                    } catch (Exception e) {
                    }

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    admob_native_bookmark_DetailsView.setVisibility(View.GONE);
                }
            });
        } else if (ad_network_name.equals("facebook")) {
            // For Facebook Native Ad
            if(facebookNative.equals("no")){
                facebookNative="yes";
                Log.d(TAG_ADS, "Inside Call Load Data: " + ad_network_name+" facebookNative: "+facebookNative);
                nativeBookmarkDetailsFacebookAd = new NativeBookmarkDetailsFacebookAd(context, ad_unit_id);
                nativeBookmarkDetailsFacebookAd.loadFaceBookNativeAd();
                nativeBookmarkDetailsFacebookAd.setListener(new NativeBookmarkDetailsFacebookAd.NativeBookmarkDetailsFacebookAdListener() {
                    @Override
                    public void onAdOpened() {
                        WelravikApplication.getInstance().trackEvent(context.getResources().getString(R.string.category_Facebook_Detail_View_Native_Ad), context.getResources().getString(R.string.action_ad_clicked), context.getResources().getString(R.string.label_Facebook_Detail_View_Native_Ad), 1L);
                    }

                    @Override
                    public void onError(Ad ad, AdError error) {
                        // Clearing the flag stops processAds from revealing containers, and the
                        // requesting page's container is emptied.
                        facebookNativeAdLoaded = false;
                        nativeBookmarkFacebookContainer.removeAllViews();
                        Log.d(TAG_ADS, "Call Load Data: ERROR ........Native " + error.getErrorMessage());
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        Log.d(TAG_ADS, "Call Load Data: LnAdLoaded ........Native ");
                        facebookNativeAdLoaded = true;
                        // Emptying the container first leaves exactly one ad layout in it after
                        // inflateAd.
                        nativeBookmarkFacebookContainer.removeAllViews();
                        if (nativeBookmarkDetailsFacebookAd.getAdView()!= null) {
                            inflateAd(nativeBookmarkFacebookContainer, nativeBookmarkDetailsFacebookAd.getAdView());
                        }
                    }

                    @Override
                    public void showAd() {
                        Log.d(TAG_ADS, "showAd ........Native ");
                    }
                });
            }else{
                // Reuse: the already loaded NativeAd is inflated again into this page's container,
                // and nothing is inflated while getAdView returns null.
                if (nativeBookmarkDetailsFacebookAd.getAdView() != null) {
                    inflateAd(nativeBookmarkFacebookContainer, nativeBookmarkDetailsFacebookAd.getAdView());
                }
            }
            Log.d(TAG_ADS, "Inside Call Load Data: " + ad_network_name + "Id Unit Id: " + ad_unit_id);

        } else if (ad_network_name.equals("appodeal")) {
            // Only callbacks are registered here; no Appodeal load is started in this adapter.
            Appodeal.setNativeCallbacks(new AppodealNativeCallbacks());
        }
    }

    // Preload Rectangle Ad Data from method
    private void preloadRectangleAdData(String ad_space_id) {
        // Fetches only when no config is cached, the cached one is empty, or the fresh one is
        // non-empty. A cached {ad_type: banner, ...} survives a fresh {} and is replaced by any
        // non-empty fresh one. Each condition may query TBDAdsLib again.
        try {
            if (bookmarkPagerViewRectangleObj != null) {
                if (bookmarkPagerViewRectangleObj.length() == 0 && getAdInfoForAdSpaceId(ad_space_id).length() != 0) {
                    bookmarkPagerViewRectangleObj = getAdInfoForAdSpaceId(ad_space_id);
                } else if (bookmarkPagerViewRectangleObj.length() == 0 || getAdInfoForAdSpaceId(ad_space_id).length() != 0) {
                    bookmarkPagerViewRectangleObj = getAdInfoForAdSpaceId(ad_space_id);
                }
            } else {
                bookmarkPagerViewRectangleObj = getAdInfoForAdSpaceId(ad_space_id);
            }
            // Runs on every page with a non-null config, so each page built counts as one display
            // for ratio-based ads.
            if (bookmarkPagerViewRectangleObj != null) {
                onBannerSuccessUpdateCounter();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Update banner by ratio
    public void onBannerSuccessUpdateCounter() {
        // Only a non-empty config with ad_display_type "ratio" updates the counter, and the
        // counter uses that config's ad_id.
        if (bookmarkPagerViewRectangleObj.length() != 0) {
            String ad_display_type = bookmarkPagerViewRectangleObj.optString("ad_display_type");
            if (ad_display_type.equals("ratio")) {
                String ad_id = bookmarkPagerViewRectangleObj.optString("ad_id");
                updateRatioBasedAdCounter(ad_id);
            }
        }
    }

    // Update Ratio based ad
    public void updateRatioBasedAdCounter(String ad_id) {
        // The library is created here as well, because this public method can be called before
        // getAdInfoForAdSpaceId.
        if (tbdAdsLib == null) {
            tbdAdsLib = new TBDAdsLib(context);
        }
        try {
            // An empty ad_id, which optString also returns for a missing key, skips the update;
            // library exceptions are swallowed.
            if (!"".equals(ad_id)) {
                tbdAdsLib.updateRatioBasedAdInfoOnSuccessfulAdDisplay(ad_id);
            }
        } catch (Exception e) {
        }
    }

    // Get ad info for the ad space id
    private JSONObject getAdInfoForAdSpaceId(String ad_space_id) throws JSONException {
        // Both branches make the same query, and the result of TBDAdsLib is returned as it is.
        JSONObject adInfoBySpaceId;
        if (tbdAdsLib == null) {
            tbdAdsLib = new TBDAdsLib(context);
            adInfoBySpaceId = tbdAdsLib.getAdInfoBySpaceId(ad_space_id);
        } else {
            adInfoBySpaceId = tbdAdsLib.getAdInfoBySpaceId(ad_space_id);
        }
        return adInfoBySpaceId;
    }

    // Load image from storage
    private Bitmap loadImageFromStorage(String imageName) {
        // getDir returns, creating if needed, the private directory named by fileDirectory(), and
        // the image is read from there by name.
        ContextWrapper cw = new ContextWrapper(context);
        String fileDirectory = WelravikApplication.getInstance().fileDirectory();
        File directory = cw.getDir(fileDirectory, Context.MODE_PRIVATE);
        Bitmap bitmap = null;
        File f = new File(directory.getPath(), imageName);
        // try-with-resources closes the stream; a missing file raises FileNotFoundException, an
        // IOException, so the method then returns null.
        try (FileInputStream in = new FileInputStream(f)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    // Apodial native ad show
    public class AppodealNativeCallbacks implements NativeCallbacks {

        @Override
        public void onNativeLoaded() {
            try {
                // Takes the first of at most one cached native ad; an empty list throws, the
                // exception is swallowed, and the view keeps its current visibility.
                native_bookmark_details_ad_view.setNativeAd(Appodeal.getNativeAds(1).get(0));
                native_bookmark_details_ad_view.setVisibility(View.VISIBLE);
            } catch (Exception e) {
            }
        }

        @Override
        public void onNativeFailedToLoad() {
            native_bookmark_details_ad_view.setVisibility(View.GONE);
        }

        @Override
        public void onNativeShown(com.appodeal.ads.NativeAd nativeAd) {
        }

        @Override
        public void onNativeClicked(com.appodeal.ads.NativeAd nativeAd) {
            // Clicks are tracked like the other networks, with string-resource category, action
            // and label and value 1.
            WelravikApplication.getInstance().trackEvent(context.getString(R.string.category_Appodeal_Detail_View_Native_Ad), context.getString(R.string.action_ad_clicked), context.getString(R.string.label_Appodeal_Detail_View_Native_Ad), 1L);
        }
    }

    /**
     * Inflates the native ad into the UI
     *
     * @param llNativeBookmarkFacebookContainer
     */
    public void inflateAd(final LinearLayout llNativeBookmarkFacebookContainer, NativeAd nativeAd) {

        nativeAd.unregisterView();

        final LinearLayout adLayout = (LinearLayout) LayoutInflater.from(MainActivity.con).inflate(R.layout.native_ad_layout_1, llNativeBookmarkFacebookContainer, false);
        llNativeBookmarkFacebookContainer.addView(adLayout);

        LinearLayout adChoicesContainer = (LinearLayout) adLayout.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(MainActivity.con, nativeAd, true);
        // Index 0 puts the AdChoices control first in its container.
        adChoicesContainer.addView(adChoicesView, 0);

        AdIconView nativeAdIcon = (AdIconView) adLayout.findViewById(R.id.native_ad_icon);

        TextView nativeAdTitle = (TextView) adLayout.findViewById(R.id.native_ad_title);

        MediaView nativeAdMedia = (MediaView) adLayout.findViewById(R.id.native_ad_media);

        TextView nativeAdSocialContext = (TextView) adLayout.findViewById(R.id.native_ad_social_context);

        TextView nativeAdBody = (TextView) adLayout.findViewById(R.id.native_ad_body);

        TextView sponsoredLabel = (TextView) adLayout.findViewById(R.id.native_ad_sponsored_label);

        Button nativeAdCallToAction = (Button) adLayout.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // an ad has no call-to-action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // The media and icon views are passed in as well, so the SDK fills them and handles
        // interaction for the whole adLayout.
        nativeAd.registerViewForInteraction(
                adLayout,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }
}
