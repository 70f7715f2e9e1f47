/*
 * Builds each page of a news-details ViewPager from a list of NewTopNewsList items and attaches
 * ads to it. instantiateItem inflates a row layout and fills it with the title, date, content,
 * hash tags and image. It wires the arrows and read-more rows to the NewsDetailsFragment
 * singleton. Unless the billing status is "Active", it then calls processAds, which fetches an ad
 * description from TBDAdsLib for space "4" and has callRectangleAd start a banner or native load
 * for the named network. The ad callbacks put the loaded view into a page's container. State
 * shared across pages includes the view fields overwritten per page, pagerViewRectangleObj, the
 * lazily created tbdAdsLib and the Facebook native flags.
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
import com.welravik.ads.NativeDetailsViewAdMobAd;
import com.welravik.ads.NativeDetailsViewFacebookAd;
import com.welravik.ads.RectangleNewsDetailsViewAdMobAd;
import com.welravik.ads.RectangleNewsDetailsViewFaceBookAd;
import com.welravik.fragments.NewsDetailsFragment;
import com.welravik.model.NewTopNewsList;
import com.welravik.topmyanmarnews.MainActivity;
import com.welravik.topmyanmarnews.R;
import com.welravik.utils.AppConstant;
import com.welravik.utils.WelravikApplication;
import com.welravik.utils.StaggeredTextGridView;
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

public class NewsDetailsPagerAdapter extends PagerAdapter
{
	private ImageView newsRightArrow, newsLeftArrow;
	/**
	 * The caller's list is stored by reference, so getCount and instantiateItem follow any later
	 * change to its size or contents.
	 */
	List<NewTopNewsList> newTopNewsDetailsList;
	NewTopNewsList newTopNewsDetailsObject;
	Context context;
	private LayoutInflater inflater;
	private TextView newsDetailsNewsTitle, newsDetailsNewsContent,
			newsDetailsDate, tvReadmore,tvReadmoreBottom;
	private TableRow trReadmore,trReadmoreBottom;
	private HashTagNewsDetailsAdapter adapter;
	private StaggeredTextGridView staggeredHashTagDetailsView;
	TableRow tblImageNewsDetails;
	private ImageView newsDetailsImage;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	private LinearLayout adView, lltop__details_page_facebook_ads;
	private FrameLayout framelay_details_page_rectangleAdmob,
			admob_NativeDetailsView;
	LinearLayout llNativeFacebookDetailsViewContainer;
	NativeAdViewContentStream native_appodeal_details_ad_view;
	private Tracker mTracker;
	NativeDetailsViewAdMobAd nativeDetailsViewAdMobAd;
	private String TAG_ADS = "NativeAdDetails";
	private String TAG_ALTER = "TBDAdALTER";

	/**
	 * Flipped on every processAds call; both branches make the same preload request, so the flip
	 * changes only this flag.
	 */
	private boolean adObjectCalling = true;

	private int pagerPosition = 0;

	NativeDetailsViewFacebookAd nativeDetailsViewFaceBookAd;

	RectangleNewsDetailsViewFaceBookAd retangleNewsDetailsViewFaceBookAd;

	RectangleNewsDetailsViewAdMobAd rectangleNewsDetailsViewAdMobAd;

	/**
	 * Last ad description returned by TBDAdsLib, null until the first lookup; processAds does
	 * nothing ad-related while it is null, and the keys read from it are ad_network_name, ad_type,
	 * ad_display_type, ad_unit_id and ad_id.
	 */
	private JSONObject pagerViewRectangleObj = null;

	TBDAdsLib tbdAdsLib = null;

	public NewsDetailsPagerAdapter(FragmentActivity context, List<NewTopNewsList> newTopNewsDetailsList, int pagerPosition)
	{
		this.context = context;
		this.newTopNewsDetailsList = newTopNewsDetailsList;
		this.pagerPosition = pagerPosition;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The typeface is static, so only the first adapter whose asset load succeeds reads the
		// font file; later instances reuse it.
		initTypeFace(context);

		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
	}

	@Override
	public int getCount()
	{
		return newTopNewsDetailsList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		// Each page's key object is the inflated view itself, returned from instantiateItem, so
		// plain equality identifies a page.
		return view.equals(object);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		// Removes only the page view; ad objects created for the page are kept in fields and not
		// released here.
		container.removeView((View) object);
	}

	@Override
	public void destroyItem(View container, int position, Object object)
	{
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position)
	{
		View itemView = inflater.inflate(R.layout.row_news_details_screen,
				container, false);

		// Every page overwrites these shared view fields, so after the pager builds its
		// neighbouring pages they point at the views of the page built last. Ad callbacks keep
		// the containers of the page that asked for the ad; only the Appodeal callbacks, which
		// Appodeal keeps globally, act on the page built last.
		newTopNewsDetailsObject = newTopNewsDetailsList.get(position);

		staggeredHashTagDetailsView = (StaggeredTextGridView) itemView
				.findViewById(R.id.staggeredHashTagDetailsView);

		// Hash tags appear only when the settings value is exactly "yes"; any other value hides
		// the grid and leaves the previous adapter field untouched.
		if (!AppConstant.hashKeySettings.getNews_details_status().equals("yes"))
		{
			staggeredHashTagDetailsView.setVisibility(View.GONE);
		}
		else
		{
			staggeredHashTagDetailsView.setVisibility(View.VISIBLE);
			staggeredHashTagDetailsView.setHorizontalSpace(5);
			staggeredHashTagDetailsView.setVerticalSpace(5);
			// Turn off fit to screen behavior
			staggeredHashTagDetailsView.setFitToScreen(false);
			adapter = new HashTagNewsDetailsAdapter(context,
					newTopNewsDetailsObject.getHash_tags());
			staggeredHashTagDetailsView.setAdapter(adapter);
		}

		newsDetailsNewsTitle = (TextView) itemView
				.findViewById(R.id.newsDetailsNewsTitle);
		// The raw text is trimmed before HTML parsing, so leading or trailing whitespace in the
		// feed never reaches the view.
		newsDetailsNewsTitle.setText(Html.fromHtml(newTopNewsDetailsObject.getNews_title().trim()));
		newsDetailsNewsTitle.setTypeface(typeFace);

		tblImageNewsDetails = (TableRow) itemView
				.findViewById(R.id.tblImageNewsDetails);
		newsDetailsImage = (ImageView) itemView
				.findViewById(R.id.newsDetailsImage);
		
		framelay_details_page_rectangleAdmob = (FrameLayout)itemView.findViewById(R.id.framelay_details_page_rectangleAdmob);
		lltop__details_page_facebook_ads  = (LinearLayout)itemView.findViewById(R.id.lltop__details_page_facebook_ads);
		admob_NativeDetailsView  = (FrameLayout)itemView.findViewById(R.id.admob_NativeDetailsView);

		llNativeFacebookDetailsViewContainer = (LinearLayout)itemView.findViewById(R.id.llNativeFacebookDetailsViewContainer);

		native_appodeal_details_ad_view=(NativeAdViewContentStream) itemView.findViewById(R.id.native_appodeal_details_ad_view);

		newsRightArrow = (ImageView) itemView.findViewById(R.id.newsRightArrow);
		newsLeftArrow = (ImageView) itemView.findViewById(R.id.newsLeftArrow);
		// Arrow rules: the left arrow is hidden on the first page and the right arrow on the last.
		// With three items, page 0 hides left, page 2 hides right, page 1 shows both; with one
		// item, page 0 hides both.
		if ((position + 1) == newTopNewsDetailsList.size())
		{
			newsRightArrow.setVisibility(View.GONE);
		}

		if (position == 0) {
			newsLeftArrow.setVisibility(View.GONE);
		} else {
			if(newTopNewsDetailsList.size() == 1){
				newsLeftArrow.setVisibility(View.GONE);
			}
		}

		if ((position) == newTopNewsDetailsList.size()-1) {
			newsRightArrow.setVisibility(View.GONE);
		}
		
		
		newsDetailsDate = (TextView) itemView
				.findViewById(R.id.newsDetailsDate);
		newsDetailsDate.setText(Html.fromHtml(newTopNewsDetailsObject.getDate_time().trim()));
		newsDetailsDate.setTypeface(typeFace);

		tvReadmore = (TextView) itemView.findViewById(R.id.tvReadmore);
		tvReadmore.setTypeface(typeFace);

		tvReadmoreBottom = (TextView) itemView.findViewById(R.id.tvReadmoreBottom);
		tvReadmoreBottom.setTypeface(typeFace);
		
		newsDetailsNewsContent = (TextView) itemView
				.findViewById(R.id.newsDetailsNewsContent);
		newsDetailsNewsContent.setText(Html.fromHtml(newTopNewsDetailsObject.getNews_content().trim()));
		newsDetailsNewsContent.setTypeface(typeFace);

		// Must run before displayImage below, because it replaces the shared options field that
		// the image request reads.
		getImageOption(newTopNewsDetailsObject.getNewspaper_id());
		
		// The URL is trimmed and its spaces become %20, so "a b.jpg" loads as "a%20b.jpg"; a URL
		// that is empty after trimming hides both the image row and the image.
		if (newTopNewsDetailsObject.getNews_image_url().trim().replaceAll(" ", "%20").equalsIgnoreCase(""))
		{
			tblImageNewsDetails.setVisibility(View.GONE);
			newsDetailsImage.setVisibility(View.GONE);
		}
		else
		{
			tblImageNewsDetails.setVisibility(View.VISIBLE);
			newsDetailsImage.setVisibility(View.VISIBLE);

			imageLoader.displayImage(newTopNewsDetailsObject.getNews_image_url().trim()
					.replaceAll(" ", "%20"), newsDetailsImage, options);
		}

		
		
		trReadmoreBottom = (TableRow) itemView.findViewById(R.id.trReadmoreBottom);
		// Both read-more rows, top and bottom, trigger the same fragment action.
		trReadmoreBottom.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0)
			{
				NewsDetailsFragment.getInstance().readMoreButtonAction();
			}
		});
		
	
		trReadmore = (TableRow) itemView.findViewById(R.id.trReadmore);
		trReadmore.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0)
			{
				NewsDetailsFragment.getInstance().readMoreButtonAction();
			}
		});
		

		// The final position parameter is captured, so each page's arrows always request its own
		// neighbour, position plus or minus one.
		newsRightArrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				NewsDetailsFragment.getInstance().pagerCurrentPosition(
						position + 1, true);
			}
		});

		newsLeftArrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				NewsDetailsFragment.getInstance().pagerCurrentPosition(
						position - 1, true);
			}
		});
		// The page is attached before the ad work starts, so ad callbacks that fire later find
		// their containers already in the pager.
		container.addView(itemView, 0);

		// Ads are requested for every page built, including neighbours created ahead of time,
		// unless the billing status is "Active".
		if(!WelravikApplication.getInstance().getInAppBillingStatus(context).equals("Active")){
			processAds(position);
		}

		return itemView;
	}

	/**
	 * Nothing is saved or restored, so after recreation the pager builds pages afresh from the
	 * list.
	 */
	@Override
	public void restoreState(Parcelable state, ClassLoader loader)
	{

	}

	@Override
	public Parcelable saveState()
	{
		return null;
	}

	// Check load image from local storage and cache
	public void getImageOption(String newspaperId)
	{
		// The logo file name joins the newspaper id, so id "12" reads "Rectangle-logo12.jpg" from
		// the app-private directory. If that file is missing, loadImageFromStorage returns null
		// and the options built below have no placeholder.
		Bitmap storedLogo = loadImageFromStorage("Rectangle-logo"+newspaperId+".jpg");

		if (storedLogo != null)
		{
			BitmapDrawable logoDrawable = new BitmapDrawable(context.getResources(), storedLogo);

			// The stored logo doubles as the loading, empty-URL and failure image; RGB_565 uses
			// two bytes per pixel with no alpha channel, and results are cached in memory and on
			// disc.
			options = new DisplayImageOptions.Builder()
				.showImageOnLoading(logoDrawable).showImageForEmptyUri(logoDrawable)
				.showImageOnFail(logoDrawable).cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		}
		else
		{
			options = new DisplayImageOptions.Builder().cacheInMemory(true)
					.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
					.build();
		}
	}

	private static Typeface typeFace;

	/**
	 * Loads the asset font once into the static field; if loading throws, the field stays null and
	 * the next call tries again.
	 */
	public static void initTypeFace(Context context)
	{
		if (typeFace == null)
		{
			try
			{

				typeFace = Typeface.createFromAsset(context.getAssets(),
						"SolaimanLipi.ttf");
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	
	
/**
 * Order matters: the ad description is refreshed first, callRectangleAd then starts a load using
 * it, and the branches below attach any ad view at once if its container is still GONE.
 */
public void processAds(int position){

		
        Log.d("TBDAdALTER", "instantiateItem"+position);
        
        if(adObjectCalling){
        	adObjectCalling = false;
        	preloadRectangleAdData("4");        
           
        }else{
           
        	adObjectCalling = true;
        	preloadRectangleAdData("4");
        }
       
        
        
        // Any exception from the ad calls below is caught and logged, so a failed ad never stops
        // the page from being returned.
        if(pagerViewRectangleObj!=null){
			
	        try{
	        	

	    		callRectangleAd(position, llNativeFacebookDetailsViewContainer);

	        	String adNetworkName = pagerViewRectangleObj.optString("ad_network_name");
	    		String adType = pagerViewRectangleObj.optString("ad_type");


				if(adType.equals("banner")){
				   if(adNetworkName.equals("admob")){
					   // Showing the container here makes the later onAdLoaded callback see it as
					   // VISIBLE and skip adding the view a second time.
					   if(framelay_details_page_rectangleAdmob.getVisibility()==View.GONE){
					        framelay_details_page_rectangleAdmob.setVisibility(View.VISIBLE);

					        framelay_details_page_rectangleAdmob.addView(rectangleNewsDetailsViewAdMobAd.getAdView());

					   }

				   }else if(adNetworkName.equals("facebook")){
					   if (lltop__details_page_facebook_ads.getVisibility()==View.GONE){

						   lltop__details_page_facebook_ads.setVisibility(View.VISIBLE);

						   lltop__details_page_facebook_ads.addView(retangleNewsDetailsViewFaceBookAd.getAdView());
					   }

				    }

				}

				else if(adType.equals("native")){

					Log.d(TAG_ADS, "0 0. Native A Showing... " + adNetworkName +  "AdType: " + adType);

				   if(adNetworkName.equals("admob")){
					   if(admob_NativeDetailsView.getVisibility()==View.GONE){

						   admob_NativeDetailsView.setVisibility(View.VISIBLE);

						   admob_NativeDetailsView.addView(nativeDetailsViewAdMobAd.getAdView());

						  Log.d(TAG_ADS, "1 Admob isAdLoaded: "+ rectangleNewsDetailsViewAdMobAd.isAdLoaded());

					   }

				   }else if(adNetworkName.equals("facebook")){

					   Log.d(TAG_ADS, "--------------------------------1. Native A Showing... facebook: " + facebookNativeAdLoaded);

					   // The Facebook native container is shown only when a previous load has
					   // already succeeded; its content is supplied through inflateAd.
					   if(llNativeFacebookDetailsViewContainer.getVisibility()==View.GONE){

						   if(facebookNativeAdLoaded){

							   llNativeFacebookDetailsViewContainer.setVisibility(View.VISIBLE);

                           }

                       }


				    } else if (adNetworkName.equals("appodeal"))
                   {
                       if (native_appodeal_details_ad_view.getVisibility() == View.GONE)
                       {

                           // Appodeal holds one global callback, so registering a new object
                           // replaces any earlier page's callback.
                           Appodeal.setNativeCallbacks(new AppodealNativeCallbacks());

                       }
                   }

				}
	        }catch (Exception e)
			{
				Log.d(TAG_ADS, "Exception...................... " + e.getMessage());
			}
    	}
    
}
	
	/**
	 * optString yields "" for a missing key, so a description with no recognised ad_type starts no
	 * load.
	 */
	private void callRectangleAd(int currentPageNumber, LinearLayout llNativeFacebookDetailsViewContainer) {

		String adNetworkName = pagerViewRectangleObj.optString("ad_network_name");
		String adDisplayType = pagerViewRectangleObj.optString("ad_display_type");
		String adUnitId = pagerViewRectangleObj.optString("ad_unit_id");
		String adType = pagerViewRectangleObj.optString("ad_type");

		if(adType.equals("banner")){
			showDetailsViewBannerAd(adNetworkName, adUnitId, adDisplayType);
		}else if(adType.equals("native")){
			showDetailsViewNativeAd(adNetworkName, adUnitId, adDisplayType, currentPageNumber, llNativeFacebookDetailsViewContainer);
		}

	}

	/**
	 * Creates a fresh ad object on every call, replacing the previous field value; the listeners
	 * add its view to the captured containers and hide them on failure.
	 */
	public void showDetailsViewBannerAd(String adNetworkName, String adUnitId, String adDisplayType) {
		// This page's containers, for the callbacks that fire after later pages are built.
		final FrameLayout framelay_details_page_rectangleAdmob = this.framelay_details_page_rectangleAdmob;
		final LinearLayout lltop__details_page_facebook_ads = this.lltop__details_page_facebook_ads;

		if(adNetworkName.equals("admob")){

			rectangleNewsDetailsViewAdMobAd = new RectangleNewsDetailsViewAdMobAd(context, adUnitId, adDisplayType);
			rectangleNewsDetailsViewAdMobAd.loadAdMobBannerAd();

			rectangleNewsDetailsViewAdMobAd.setListener(new RectangleNewsDetailsViewAdMobAd.RectangleNewsDetailsViewAdMobAdListener() {
				@Override
				public void onAdOpened() {

					// Click tracking uses string resources for category, action and label, with a
					// value of 1.
					WelravikApplication.getInstance().trackEvent(context.getResources().getString(R.string.category_admob_details_rectangle_ad), context.getResources().getString(
							R.string.action_ad_clicked), context.getResources().getString(R.string.label_admob_details_rectangle_ad), 1L);

				}

				@Override
				public void onAdLoaded() {
					try {
						// The GONE check means a view is added only while the container is hidden,
						// which stops a second add if the container is already showing.
						if (framelay_details_page_rectangleAdmob.getVisibility() == View.GONE) {
							framelay_details_page_rectangleAdmob.setVisibility(View.VISIBLE);

							framelay_details_page_rectangleAdmob.addView(rectangleNewsDetailsViewAdMobAd.getAdView());
						}
					}catch (Exception e){

					}
				}

				@Override
				public void onAdFailedToLoad(int i) {
					framelay_details_page_rectangleAdmob.setVisibility(View.GONE);
				}
			});

		}else if(adNetworkName.equals("facebook")){

			retangleNewsDetailsViewFaceBookAd = new RectangleNewsDetailsViewFaceBookAd(context, adUnitId);
			retangleNewsDetailsViewFaceBookAd.loadFaceBookRectangleAd();

			retangleNewsDetailsViewFaceBookAd.setListener(new RectangleNewsDetailsViewFaceBookAd.RectangleNewsDetailsViewFaceBookAdListener() {
				@Override
				public void onAdOpened() {

					WelravikApplication.getInstance().trackEvent(context.getResources().getString(R.string.category_facebook_details_rectangle_ad), context.getResources().getString(
							R.string.action_ad_clicked), context.getResources().getString(R.string.label_facebook_details_rectangle_ad), 1L);

				}

				@Override
				public void onAdLoaded(Ad ad) {
					try {
					if (lltop__details_page_facebook_ads.getVisibility() == View.GONE) {

						lltop__details_page_facebook_ads.setVisibility(View.VISIBLE);

						lltop__details_page_facebook_ads.addView(retangleNewsDetailsViewFaceBookAd.getAdView());
					}
					}catch (Exception e){

					}
				}

				@Override
				public void onError(AdError adError) {
					lltop__details_page_facebook_ads.setVisibility(View.GONE);
				}
			});

		}



	}

	/**
	 * Set by the Facebook native callbacks and read by processAds to decide whether to show the
	 * native container.
	 */
	public boolean facebookNativeAdLoaded = false;


	/**
	 * "no" until the first Facebook native request; after that, later pages reuse the same ad
	 * instead of loading a new one.
	 */
	public String facebookNative = "no";

	public void showDetailsViewNativeAd(String adNetworkName, String adUnitId, String adDisplayType, int position, final LinearLayout llNativeFacebookDetailsViewContainer) {

		// Captured so the callbacks act on this page's native container even after later pages
		// overwrite the field.
		final FrameLayout admob_NativeDetailsView = this.admob_NativeDetailsView;
    	if(adNetworkName.equals("admob")){
			nativeDetailsViewAdMobAd = new NativeDetailsViewAdMobAd(context, adUnitId, adDisplayType);
			nativeDetailsViewAdMobAd.loadAdMobNativeAd();

			nativeDetailsViewAdMobAd.setListener(new NativeDetailsViewAdMobAd.NativeAdMobAdListener() {
				@Override
				public void onAdOpened() {

					WelravikApplication.getInstance().trackEvent(MainActivity.con.getResources().getString(R.string.category_Admob_Detail_View_Native_Ad), MainActivity.con.getResources().getString(
							R.string.action_ad_clicked), MainActivity.con.getResources().getString(R.string.label_Admob_Detail_View_Native_Ad), 1L);

				}

				@Override
				public void onAdLoaded() {
					Log.d(TAG_ADS, "1 Admob isAdLoaded: ");
					try{
						if (admob_NativeDetailsView.getVisibility() == View.GONE) {
							admob_NativeDetailsView.setVisibility(View.VISIBLE);
							admob_NativeDetailsView.addView(nativeDetailsViewAdMobAd.getAdView());
						}
					}catch (Exception e){

					}
				}

				@Override
				public void onAdFailedToLoad(int i) {
					Log.d(TAG_ADS, "1 Admob onAdFailedToLoad: ");
					admob_NativeDetailsView.setVisibility(View.GONE);
				}
			});
		}else if(adNetworkName.equals("facebook")){
			Log.d(TAG_ADS, "Inside Call Load Data: " + adNetworkName + "Id Unit Id: " + adUnitId);

			if (facebookNative.equals("no")) {

				facebookNative = "yes";

				// Built with MainActivity.con rather than the adapter's context, like the layout
				// inflation in inflateAd.
				nativeDetailsViewFaceBookAd = new NativeDetailsViewFacebookAd(MainActivity.con, adUnitId);
				nativeDetailsViewFaceBookAd.loadFaceBookNativeAd();

				nativeDetailsViewFaceBookAd.setListener(new NativeDetailsViewFacebookAd.NativeDetailsViewFaceBookAdListener() {
					@Override
					public void onAdOpened() {

						WelravikApplication.getInstance().trackEvent(MainActivity.con.getResources().getString(R.string.category_Facebook_Detail_View_Native_Ad), MainActivity.con.getResources().getString(
								R.string.action_ad_clicked), MainActivity.con.getResources().getString(R.string.label_Facebook_Detail_View_Native_Ad), 1L);

					}

					@Override
					public void onError(Ad ad, AdError adError) {
						facebookNativeAdLoaded = false;
						// On failure the flag is cleared and the container emptied, so processAds
						// will not show it for later pages.
						llNativeFacebookDetailsViewContainer.removeAllViews();
					}

					@Override
					public void onAdLoaded(Ad ad) {
						facebookNativeAdLoaded = true;

						// Clearing first keeps at most one ad layout in the container even if the
						// callback fires more than once.
						llNativeFacebookDetailsViewContainer.removeAllViews();

						if (nativeDetailsViewFaceBookAd.getAdView() != null)
						{
							inflateAd(llNativeFacebookDetailsViewContainer,nativeDetailsViewFaceBookAd.getAdView());

						}
					}

					@Override
					public void showAd() {
						Log.d(TAG_ADS, "showAd ........Native ");

					}
				});


			}else{

				// Reuses the already loaded ad; inflateAd unregisters it from the previous page's
				// layout before registering it on this page.
				if (nativeDetailsViewFaceBookAd.getAdView() != null)
					inflateAd(llNativeFacebookDetailsViewContainer,nativeDetailsViewFaceBookAd.getAdView());


			}
		}else if(adNetworkName.equals("appodeal")){
			// Appodeal natives load through the global callback, which fills the Appodeal view of
			// the page built last.
			Appodeal.setNativeCallbacks(new AppodealNativeCallbacks());
		}


    }






	/**
	 * Decides whether to replace the stored ad description: an empty stored object takes a
	 * non-empty new one, a non-empty stored object is kept when the new one is empty, and every
	 * other case takes the new one. Each check queries TBDAdsLib again, so one call can make up to
	 * three queries.
	 */
	private void preloadRectangleAdData(String adSpaceId){

        try {

            if(pagerViewRectangleObj!=null){

                if((pagerViewRectangleObj.length()==0) && (getAdInfoForAdSpaceId(adSpaceId).length()!=0)){
                    pagerViewRectangleObj = getAdInfoForAdSpaceId(adSpaceId);


                }else if((pagerViewRectangleObj.length()!=0) && (getAdInfoForAdSpaceId(adSpaceId).length()==0)){
                    // keep the current ad info when no new one is available
                }else{
                    pagerViewRectangleObj = getAdInfoForAdSpaceId(adSpaceId);

                }
            }else{
                pagerViewRectangleObj = getAdInfoForAdSpaceId(adSpaceId);


            }

            if(pagerViewRectangleObj!=null){
               // The ratio counter is updated when the description is chosen, before any ad has
               // loaded, so every page built counts as one display.
               onBannerSuccessUpdateCounter();

            }
            Log.d(TAG_ALTER, "Start Position: " + pagerViewRectangleObj);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onBannerSuccessUpdateCounter(){
        // make sure to update counter of ads if it is ratio based

        if(pagerViewRectangleObj.length()!=0){
            // Only descriptions with ad_display_type "ratio" update the counter; other types and
            // empty objects leave it unchanged.
            if(pagerViewRectangleObj.optString("ad_display_type").equals("ratio")){

                String adId = pagerViewRectangleObj.optString("ad_id");
                updateRatioBasedAdCounter(adId);
            }


        }
    }

    public void updateRatioBasedAdCounter(String adId){

        // Created lazily so the library is built only when an ad is first needed.
        if(tbdAdsLib==null){
            tbdAdsLib = new TBDAdsLib(context);
        }

        try{
            // An empty ad id, which optString returns for a missing key, skips the update;
            // exceptions from the library are swallowed.
            if(!"".equals(adId)){
                tbdAdsLib.updateRatioBasedAdInfoOnSuccessfulAdDisplay(adId);
            }
        }catch(Exception e){}


    }



    /**
     * Creates the shared TBDAdsLib on first use; both branches then make the same lookup and
     * return its result unchanged, null included.
     */
    private JSONObject getAdInfoForAdSpaceId(String adSpaceId) throws JSONException {

        JSONObject adObject = null;

        if(tbdAdsLib==null){
            tbdAdsLib = new TBDAdsLib(context);
            adObject = tbdAdsLib.getAdInfoBySpaceId(adSpaceId);

        }else{
            adObject = tbdAdsLib.getAdInfoBySpaceId(adSpaceId);
        }

        return adObject;
    }



	/**
	 * Reads the native_appodeal_details_ad_view field when each callback fires, not when it is
	 * registered.
	 */
	public class AppodealNativeCallbacks implements NativeCallbacks
	{

		@Override
		public void onNativeLoaded()
		{
			try
			{
				// Asks Appodeal for one native ad and shows it; if none is returned, get(0)
				// throws, the exception is swallowed and the view's visibility is left as it was.
				native_appodeal_details_ad_view.setNativeAd(Appodeal.getNativeAds(1).get(0));
				native_appodeal_details_ad_view.setVisibility(View.VISIBLE);
			} catch (Exception ex)
			{
			}
		}

		@Override
		public void onNativeFailedToLoad()
		{
			// Hides the Appodeal view of the page built last when loading fails.
			native_appodeal_details_ad_view.setVisibility(View.GONE);
		}

		@Override
		public void onNativeShown(com.appodeal.ads.NativeAd nativeAd)
		{
		}

		@Override
		public void onNativeClicked(com.appodeal.ads.NativeAd nativeAd)
		{
			WelravikApplication.getInstance().trackEvent(MainActivity.con.getString(R.string.category_Appodeal_Detail_View_Native_Ad), MainActivity.con.getString(
					R.string.action_ad_clicked), MainActivity.con.getString(R.string.label_Appodeal_Detail_View_Native_Ad), 1L);
		}
	}

AdChoicesView adChoicesView;

	/**
	 * Builds the Facebook native layout inside the given container and binds the ad to it.
	 * Unregistering first detaches the ad from any earlier page's layout, which lets the same
	 * NativeAd be shown again on a new page.
	 */
	public void inflateAd(LinearLayout llNativeFacebookDetailsViewContainer,NativeAd nativeAd) {

		nativeAd.unregisterView();

		LayoutInflater inflater = LayoutInflater.from(MainActivity.con);
		// Add the Ad view into the ad container.
		LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout_1, llNativeFacebookDetailsViewContainer, false);

		llNativeFacebookDetailsViewContainer.addView(adView);

		LinearLayout adChoicesContainer = (LinearLayout) adView.findViewById(R.id.ad_choices_container);
		AdChoicesView adChoicesView = new AdChoicesView(MainActivity.con, nativeAd, true);
		// The AdChoices view is placed at index 0 of its container, ahead of any existing
		// children.
		adChoicesContainer.addView(adChoicesView, 0);

		AdIconView nativeAdIcon = (AdIconView) adView.findViewById(R.id.native_ad_icon);
		TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
		MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
		TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
		TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
		TextView sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);
		Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

		nativeAdTitle.setText(nativeAd.getAdvertiserName());
		nativeAdBody.setText(nativeAd.getAdBodyText());
		nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
		// INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
		// call to action.
		nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
		nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
		sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

		// Only the title and the call-to-action button are passed as clickable views.
		List<View> clickableViews = new ArrayList<>();
		clickableViews.add(nativeAdTitle);
		clickableViews.add(nativeAdCallToAction);

		// The media and icon views are handed over here, and the SDK fills them from the ad.
		nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);

	}

	/*
		load Image local storage
	 */
	private Bitmap loadImageFromStorage(String fileName)
	{
		Bitmap bitmap = null;
		// getDir with MODE_PRIVATE returns the named app-private directory and creates it if it
		// does not exist yet.
		ContextWrapper cw = new ContextWrapper(MainActivity.con);
		File directory = cw.getDir(WelravikApplication.getInstance().fileDirectory(), Context.MODE_PRIVATE);

		File f = new File(directory.getPath(), fileName);
		// Try-with-resources closes the stream on every path; a missing or unreadable file is
		// caught, and the method then returns null.
		try (FileInputStream in = new FileInputStream(f))
		{
			// decodeStream returns null for data it cannot decode, so callers get null both for a
			// missing file and for an undecodable one.
			bitmap = BitmapFactory.decodeStream(in);

		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return bitmap;
	}
}
