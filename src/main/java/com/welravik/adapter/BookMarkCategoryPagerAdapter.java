/*
 * Builds the pages of a ViewPager that shows saved bookmark articles one per page. Each page
 * inflates a detail layout, fills the title, date, content and image from the BookmarkData at its
 * position, and routes read-more and arrow taps to the BookmarkCategoryDetailsFragment singleton.
 * When the in-app billing status is not "Active" and AppConstant.advertisement_loaded is set, each
 * new page also reads the ad configuration for space "4" from TBDAdsLib. By that configuration's
 * ad_type and ad_network_name, it loads a banner or native ad from AdMob, Facebook or Appodeal
 * into the page's matching container. The bookmark list and typeface are static and shared by all
 * instances, while the ad state fields carry over from one page to the next.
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
import com.welravik.category.BookmarkData;
import com.welravik.fragments.BookmarkCategoryDetailsFragment;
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

public  class BookMarkCategoryPagerAdapter extends PagerAdapter {



	
	/**
	 * Static, so each constructor call replaces the list for every live adapter; getCount and
	 * instantiateItem both read it.
	 */
	private static List<BookmarkData> bookmarkDataList = new ArrayList<BookmarkData>();
	private ImageLoader imageLoader;
	 private LayoutInflater inflater;
	 Context context ;
	  BookmarkData bookMarkListObj ;
	private LinearLayout  adView;
	/**
	 * Loaded once by initTypeFace and shared; stays null if the asset could not be loaded, and is
	 * then handed to setTypeface as null.
	 */
	private static Typeface typeFace ;
	/**
	 * Rebuilt for each page by getImageOption, which must run before displayImage reads it.
	 */
	private DisplayImageOptions options;
	
	/**
	 * These view fields are overwritten on every instantiateItem, so they point into the most
	 * recently built page, which the ViewPager may have built ahead of the visible one. Ad
	 * callbacks keep the containers of the page that asked for the ad; only the Appodeal
	 * callbacks, which Appodeal keeps globally, act on the page built last.
	 */
	TableRow trBookmarkImageNewsDetails;
	ImageView imvBookmarkNewsDetailsImage;
	TextView tvBookmarkNewsDetailsDate;
	TextView tvBookmarkNewsDetailsNewsContent;
	TextView tvBookmarkNewsDetailsTitle;
	 TextView tvBookmarkReadmore;
	 private TableRow trBookmarkReadmore;
	 TextView tvBookmarkReadmoreBottom;
	 private TableRow trBookmarkReadmoreBottom;
	private ImageView imvBookmarkNewsLeftArrow;
	private ImageView imvBookmarkNewsRightArrow;
	 private FrameLayout framelay_bookmark_details_rectangleAdmob;
	 private FrameLayout admob_native_bookmark_DetailsView;
	 private LinearLayout lltop_bookmark_details_facebook_ads;
	 
	 //Appodeal
	NativeAdViewContentStream native_bookmark_details_ad_view; 
	 
	  LinearLayout llNativeBookmarkFacebookContainer ;
	 
	 
	    NativeBookmarkDetailsFacebookAd nativeBookmarkDetailsFacebookAd;
	    NativeBookmarkDetailsViewAdMobAd nativeBookmarkDetailsViewAdMobAd;
	    private RectangleBookmarkDetailsAdMobAd rectangleBookmarkDetailsAdMobAd;
		private RectangleBookmarkDetailsFaceBookAd rectangleBookmarkDetailsFaceBookAd;
		  AdChoicesView adChoicesView ;
		    private String TAG_ADS="NativeBookmark";
		    private boolean adObjectCalling=true;
			private int pagerPosition=0;
			/**
			 * Set true or false by the Facebook native load callbacks; processAds only reveals the
			 * Facebook native container while it is true.
			 */
			boolean facebookNativeAdLoaded=false;
/**
 * "no" until the first Facebook native request; after that, later pages reuse the same
 * NativeBookmarkDetailsFacebookAd instead of loading a new one.
 */
public String facebookNative="no";
	
	
		 /**
		  * Ad configuration for the ad space, refreshed by preloadRectangleAdData; the keys read
		  * are ad_network_name, ad_type, ad_display_type, ad_unit_id and ad_id.
		  */
		 private JSONObject bookmarkPagerViewRectangleObj=null;
		 /**
		  * Created lazily by whichever of getAdInfoForAdSpaceId or updateRatioBasedAdCounter runs
		  * first.
		  */
		 TBDAdsLib tbdAdsLib = null;

	 private Tracker mTracker;

	/**
	 * The activity serves as the context for inflation, image loading, resources and the ad
	 * wrappers, so the adapter holds it for as long as it lives.
	 */
	public BookMarkCategoryPagerAdapter(FragmentActivity activity,List<BookmarkData> bookmarks,int pagerPosition) {
		bookmarkDataList=bookmarks;
		BookMarkCategoryPagerAdapter.this.context = activity;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.pagerPosition=pagerPosition;
		initTypeFace(activity);
		imageLoader = ImageLoader.getInstance(); 
		// ImageLoader is a process-wide singleton; this configures it with the library defaults
		// from the activity.
		imageLoader.init(ImageLoaderConfiguration.createDefault(activity));	

	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object is the page view itself, as returned by instantiateItem, so removing it from
		// the container is all the cleanup done.
		container.removeView((View) object);
	
	}


	
	/**
	 * Builds one page, adds it at index 0 of the container and returns the view itself as the page
	 * key. The position must be within 0..size-1 of the shared list.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		final View view = inflater.inflate(
				R.layout.row_bookmark_details_screen, container, false);
		
		// Overwrites the shared field, so after this call it holds the bookmark of the page built
		// last, not the visible one.
		bookMarkListObj  = bookmarkDataList.get(position);
		// Chooses the placeholder for this bookmark's newspaper before the image request on the
		// image branch below uses options.
		getImageOption(bookMarkListObj.getNewspaperId());
		tvBookmarkNewsDetailsTitle = (TextView) view.findViewById(R.id.tvBookmarkNewsDetailsTitle);
		// Title, date and content are trimmed and rendered as HTML, so markup stored in the
		// bookmark appears formatted.
		tvBookmarkNewsDetailsTitle .setText(Html.fromHtml(bookMarkListObj.getNewsTitle().trim()));
		tvBookmarkNewsDetailsTitle.setTypeface(typeFace);
		
		trBookmarkImageNewsDetails = (TableRow) view.findViewById(R.id.trBookmarkImageNewsDetails);
		imvBookmarkNewsDetailsImage = (ImageView) view.findViewById(R.id.imvBookmarkNewsDetailsImage);
		tvBookmarkNewsDetailsDate = (TextView) view.findViewById(R.id.tvBookmarkNewsDetailsDate);
		tvBookmarkNewsDetailsDate .setText(Html.fromHtml(bookMarkListObj.getNewsPublicationDate().trim()));
		tvBookmarkNewsDetailsDate.setTypeface(typeFace);
		
		tvBookmarkReadmore = (TextView) view.findViewById(R.id.tvBookmarkReadmore);
		tvBookmarkReadmore.setTypeface(typeFace);
		tvBookmarkReadmoreBottom = (TextView) view.findViewById(R.id.tvBookmarkReadmoreBottom);
		tvBookmarkReadmoreBottom.setTypeface(typeFace);
		
		tvBookmarkNewsDetailsNewsContent = (TextView) view.findViewById(R.id.tvBookmarkNewsDetailsNewsContent);
		tvBookmarkNewsDetailsNewsContent .setText(Html.fromHtml(bookMarkListObj.getNewsContent().trim()));
		
		tvBookmarkNewsDetailsNewsContent.setTypeface(typeFace);
		
		
		imvBookmarkNewsLeftArrow = (ImageView) view.findViewById(R.id.imvBookmarkNewsLeftArrow);
		imvBookmarkNewsRightArrow = (ImageView) view.findViewById(R.id.imvBookmarkNewsRightArrow);
		// Arrows hide at the ends of the list: with 3 bookmarks, page 0 loses its left arrow, page
		// 2 loses its right arrow, and page 1 keeps both; with a single bookmark, page 0 loses
		// both.
		if(position == 0 || bookmarkDataList.size()== 1)
		{
			imvBookmarkNewsLeftArrow.setVisibility(View.GONE);
		}
		if(position == bookmarkDataList.size()-1)
		{
			imvBookmarkNewsRightArrow.setVisibility(View.GONE);
		}
		if(bookmarkDataList.size() == position+1 || bookmarkDataList.size() == 1)
		{
			imvBookmarkNewsRightArrow.setVisibility(View.GONE);
		}
		
		// Spaces become %20 both for this emptiness test and for the URL that is loaded, so "a
		// b.jpg" is requested as "a%20b.jpg"; a URL that is blank after trimming hides the whole
		// image row.
		if(!bookMarkListObj.getNewsImageUrl().trim().replaceAll(" ", "%20").equalsIgnoreCase("")){
			
			trBookmarkImageNewsDetails.setVisibility(View.VISIBLE);
			imvBookmarkNewsDetailsImage.setVisibility(View.VISIBLE);
		imageLoader.displayImage(bookMarkListObj.getNewsImageUrl().trim().replaceAll(" ", "%20"), imvBookmarkNewsDetailsImage, options);	
		}
		else
		{
			trBookmarkImageNewsDetails.setVisibility(View.GONE);
			imvBookmarkNewsDetailsImage.setVisibility(View.GONE);
		}
		  // These containers are looked up per page and stored in the fields that processAds and
		  // the ad callbacks use.
		  framelay_bookmark_details_rectangleAdmob=  (FrameLayout)view. findViewById(R.id.framelay_bookmark_details_rectangleAdmob) ;
		  lltop_bookmark_details_facebook_ads=  (LinearLayout)view. findViewById(R.id.lltop_bookmark_details_facebook_ads) ;
		  native_bookmark_details_ad_view= (NativeAdViewContentStream)view. findViewById(R.id.native_bookmark_details_ad_view) ;
		    admob_native_bookmark_DetailsView= (FrameLayout)view.findViewById(R.id.admob_native_bookmark_DetailsView) ;
		    llNativeBookmarkFacebookContainer =(LinearLayout)view. findViewById(R.id.llNativeBookmarkFacebookContainer) ;
		  
		  trBookmarkReadmoreBottom = (TableRow) view.findViewById(R.id.trBookmarkReadmoreBottom);
		  trBookmarkReadmoreBottom.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {

	                    // Both read-more rows call the same fragment action; they rely on the
	                    // fragment singleton existing while this pager is shown.
	                    BookmarkCategoryDetailsFragment.getInstance().readMoreButtonAction();
	            }
	        });
		  trBookmarkReadmore = (TableRow) view.findViewById(R.id.trBookmarkReadmore);
		  trBookmarkReadmore.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View w) {
	                    BookmarkCategoryDetailsFragment.getInstance().readMoreButtonAction();
	            }
	        });
		  imvBookmarkNewsLeftArrow.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                    // position is captured per page, so the arrows move relative to their own
	                    // page: tapping left on page 4 asks the fragment for page 3, and right
	                    // asks for page 5.
	                    BookmarkCategoryDetailsFragment.getInstance().pagerCurrentPosition(position-1, true);
	            }
	        });
		  imvBookmarkNewsRightArrow.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
                        BookmarkCategoryDetailsFragment.getInstance().pagerCurrentPosition(position+1, true);
	            }
	        });
		// The page is attached before any ad work, so the ad containers looked up above already
		// sit in the pager when ad views are added to them.
		container.addView(view,0);	
		
		// Ads are requested only for users whose billing status is not "Active" and only once the
		// global advertisement flag is set.
		if (!(WelravikApplication.getInstance().getInAppBillingStatus(context).equals("Active"))) {
			if(AppConstant.advertisement_loaded)
			{
		processAds( position);
			}
		}
		return view;
	}




	@Override
	public int getCount() {
		return bookmarkDataList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Works because instantiateItem returns the page view itself as the key.
		return view.equals(object);
	}

	/**
	 * Older View-based overload of destroyItem; it assumes the container is the ViewPager and
	 * removes the page view from it.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
	/**
	 * Runs at most one successful load per process, since it only acts while typeFace is null; a
	 * failed load prints the error and a later call tries again.
	 */
	public static void initTypeFace(Context context){
		if(typeFace==null){
			try{
				typeFace = Typeface.createFromAsset(context.getAssets(), "SolaimanLipi.ttf");
		
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	/**
	 * Looks for a stored logo named "Rectangle-logo" + id + ".jpg", for example
	 * "Rectangle-logo7.jpg" for id "7". If it decodes, the logo is used as the loading, empty-URL
	 * and failure image; otherwise R.drawable.noimage is used. Both variants cache in memory and
	 * on disk and decode as RGB_565, which uses 2 bytes per pixel.
	 */
	public void  getImageOption(String newspapearId)
	{
	
		
	
		Bitmap storedLogo=loadImageFromStorage("Rectangle-logo"+newspapearId+".jpg");
		if(storedLogo!=null)
		{
		 
			BitmapDrawable logoDrawable=new BitmapDrawable(context.getResources(),storedLogo);
			options = new DisplayImageOptions.Builder()	
			.showImageOnLoading(logoDrawable)
			.showImageForEmptyUri(logoDrawable)
			.showImageOnFail(logoDrawable)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565)		
			.build();
		}
		else
		{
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
	 * Refreshes the ad configuration, then, if there is one, starts the request through
	 * callRectangleAd and right away adds the new ad object's view to this page's container when
	 * that container is GONE. The load callbacks then skip their own add, because they only act on
	 * a GONE container. Any exception is logged under TAG_ADS and the page is still returned.
	 */
	private void processAds(final int position)
    {
    	
		if(adObjectCalling){
		adObjectCalling = false;
		preloadRectangleAdData("4");
		}else{
			adObjectCalling = true;
			preloadRectangleAdData("4");
			
		}
        if(bookmarkPagerViewRectangleObj!=null)
        {
    
          try
          {
                
              // Passes the Facebook container of the page built last, which is this page, since
              // instantiateItem has just set the field.
              callRectangleAd(llNativeBookmarkFacebookContainer);
              String ad_network_name = bookmarkPagerViewRectangleObj.optString("ad_network_name");
			  String ad_type = bookmarkPagerViewRectangleObj.optString("ad_type");
	
	
              
			if (ad_type.equals("banner")) {
				if(ad_network_name.equals("admob"))
				{
						if(framelay_bookmark_details_rectangleAdmob.getVisibility()== View.GONE)
						{
						framelay_bookmark_details_rectangleAdmob.setVisibility(View.VISIBLE);
						framelay_bookmark_details_rectangleAdmob.addView(rectangleBookmarkDetailsAdMobAd.getAdView());
				
						}
				}else if(ad_network_name.equals("facebook"))
				{
					if(lltop_bookmark_details_facebook_ads.getVisibility() == View.GONE){
						lltop_bookmark_details_facebook_ads.setVisibility(View.VISIBLE);
					lltop_bookmark_details_facebook_ads.addView(rectangleBookmarkDetailsFaceBookAd.getAdView()); 
					}
					
				
				}
			}else if (ad_type.equals("native")) {
				if(ad_network_name.equals("admob"))
				{
					if(admob_native_bookmark_DetailsView.getVisibility()== View.GONE)
					{
					admob_native_bookmark_DetailsView.setVisibility(View.VISIBLE);
					admob_native_bookmark_DetailsView.addView(nativeBookmarkDetailsViewAdMobAd.getAdView());
					
				
					}
			}else if(ad_network_name.equals("facebook"))
			{
				  Log.d(TAG_ADS, "--------------------------------1. Native A Showing... facebook: "+facebookNativeAdLoaded);

				// The Facebook native load callback fills the container but never changes its
				// visibility. A container that starts GONE is therefore only revealed by a later
				// processAds run made after facebookNativeAdLoaded has turned true.
				if(llNativeBookmarkFacebookContainer.getVisibility() == View.GONE && facebookNativeAdLoaded)
				{
					llNativeBookmarkFacebookContainer.setVisibility(View.VISIBLE);
				}  
			
			}
				// This check sits inside the native branch, so an Appodeal view is shown only for
				// ad_type "native"; its content comes from AppodealNativeCallbacks.
				if(ad_network_name.equals("appodeal"))
				{
					
					native_bookmark_details_ad_view.setVisibility(View.VISIBLE);
					
				}

				
			}

	      }catch (Exception e)
          {
             	Log.d(TAG_ADS,"ERROR facebook: "+e.getMessage());
          }
        }

		}
	/**
	 * Dispatches on ad_type: "banner" and "native" start a load, and any other value requests
	 * nothing. ad_display_type is passed as the type argument to the AdMob wrappers.
	 */
	private void  callRectangleAd(LinearLayout llNativeBannerFacebookContainer)
	{
		 String ad_network_name = bookmarkPagerViewRectangleObj.optString("ad_network_name");
		 String ad_display_type = bookmarkPagerViewRectangleObj.optString("ad_display_type");
		 String ad_unit_id = bookmarkPagerViewRectangleObj.optString("ad_unit_id");
		 String ad_type = bookmarkPagerViewRectangleObj.optString("ad_type");
		if(ad_type.equals("banner"))
		{
			
		showDetailsViewBannerAd( ad_network_name,ad_unit_id,ad_display_type);
		
		
		}else if(ad_type.equals("native")){
			
			showDetailsViewNativeAd(ad_network_name,ad_unit_id,ad_display_type,llNativeBannerFacebookContainer);
		}
	}
	private void showDetailsViewBannerAd(final String networkName,final String unitId,final String type) {
		// This page's containers, for the callbacks that fire after later pages are built.
		final FrameLayout framelay_bookmark_details_rectangleAdmob = this.framelay_bookmark_details_rectangleAdmob;
		final LinearLayout lltop_bookmark_details_facebook_ads = this.lltop_bookmark_details_facebook_ads;

		if(networkName.equals("admob"))
		{
			// Each call creates a new ad object in the field, replacing the one made for an
			// earlier page; the callbacks read the field, not a local.
			rectangleBookmarkDetailsAdMobAd = new RectangleBookmarkDetailsAdMobAd(context,unitId,type);
				rectangleBookmarkDetailsAdMobAd.loadAdMobBannerAd();
				rectangleBookmarkDetailsAdMobAd.setListener(new RectangleBookmarkDetailsAdMobAd.RectangleBookmarkDetailsAdMobAdListener() {
					
					@Override
					public void onAdOpened() {
						// Records a click with the AdMob detail rectangle category, action and
						// label strings, and a value of 1.
						WelravikApplication.getInstance().trackEvent(context.getResources().getString(R.string.category_admob_details_rectangle_ad), context.getResources().getString(R.string.action_ad_clicked), context.getResources().getString(R.string.label_admob_details_rectangle_ad), 1L);
					}
					
					@Override
					public void onAdLoaded() {
						try{
						if(framelay_bookmark_details_rectangleAdmob.getVisibility()== View.GONE)
						{
						framelay_bookmark_details_rectangleAdmob.setVisibility(View.VISIBLE);
						// Clears the container before adding the ad view, so it never holds more
						// than one ad.
						framelay_bookmark_details_rectangleAdmob.removeAllViews();
						framelay_bookmark_details_rectangleAdmob.addView(rectangleBookmarkDetailsAdMobAd.getAdView());
						
						}
						}catch(Exception ex){}
					}
					
				@Override
				public void onAdFailedToLoad(int error) {
					// A failed load hides this page's banner container.
					framelay_bookmark_details_rectangleAdmob.setVisibility(View.GONE);
				}
				});
		}else if(networkName.equals("facebook")){
			
			rectangleBookmarkDetailsFaceBookAd = new RectangleBookmarkDetailsFaceBookAd(context,unitId);
			rectangleBookmarkDetailsFaceBookAd.loadFaceBookRectangleAd();
			rectangleBookmarkDetailsFaceBookAd.setListener(new RectangleBookmarkDetailsFaceBookAd.RectangleBookmarkDetailsFaceBookAdListener() {
				
				@Override
				public void onAdOpened() {
					WelravikApplication.getInstance().trackEvent(context.getResources().getString(R.string.category_facebook_details_rectangle_ad), context.getResources().getString(R.string.action_ad_clicked), context.getResources().getString(R.string.label_facebook_details_rectangle_ad), 1L);
				}
				
				@Override
				public void onAdLoaded(Ad ad) {
					// Adds the ad only if the container is still GONE, so a view already added by
					// processAds is not added twice.
					if(lltop_bookmark_details_facebook_ads.getVisibility() == View.GONE){
						lltop_bookmark_details_facebook_ads.setVisibility(View.VISIBLE);
						lltop_bookmark_details_facebook_ads.addView(rectangleBookmarkDetailsFaceBookAd.getAdView()); 
						}
					
				}
				
				@Override
				public void onError(AdError error) {
					// A Facebook banner error hides this page's container.
					lltop_bookmark_details_facebook_ads.setVisibility(View.GONE);
				}
			});
		
		}
	}
	private void showDetailsViewNativeAd(final String networkName,final String unitId,final String type,final LinearLayout llNativeDeatailsBannerFacebookContainer) {
		// Captured for the same reason as the banner containers: callbacks may fire after later
		// pages have replaced the field.
		final FrameLayout admob_native_bookmark_DetailsView = this.admob_native_bookmark_DetailsView;
		if(networkName.equals("admob"))
			{
				nativeBookmarkDetailsViewAdMobAd = new NativeBookmarkDetailsViewAdMobAd(context,unitId,type);
				nativeBookmarkDetailsViewAdMobAd.loadAdMobNativeAd();
				nativeBookmarkDetailsViewAdMobAd.setListener(new NativeBookmarkDetailsViewAdMobAd.NativeAdMobAdListener() {
					
					@Override
					public void onAdOpened() {
						WelravikApplication.getInstance().trackEvent(context.getResources().getString(R.string.category_Admob_Detail_View_Native_Ad), context.getResources().getString(R.string.action_ad_clicked), context.getResources().getString(R.string.label_Admob_Detail_View_Native_Ad), 1L);
					}
					
					@Override
					public void onAdLoaded() {
						
						try
						{
						if(admob_native_bookmark_DetailsView.getVisibility()== View.GONE)
						{
						admob_native_bookmark_DetailsView.setVisibility(View.VISIBLE);
						admob_native_bookmark_DetailsView.addView(nativeBookmarkDetailsViewAdMobAd.getAdView());
						
						}
						}catch(Exception ex){}
					}
					
				@Override
				public void onAdFailedToLoad(int error) {
					admob_native_bookmark_DetailsView.setVisibility(View.GONE);
				
					
				}
				});
			}
		else if(networkName.equals("facebook")){
			Log.d(TAG_ADS,"Inside Call Load Data: " +networkName+"Id Unit Id: "+unitId);
		    // Only the first Facebook native request made by this adapter loads an ad. Later pages
		    // take the else branch and inflate the same ad into their own container, and get
		    // nothing while getAdView is still null.
		    if(facebookNative.equals("no"))
			{
		       facebookNative="yes";
		       Log.d(TAG_ADS,"Inside Call Load Data: " +networkName+" facebookNative: "+facebookNative);
			 // Uses the static MainActivity.con context rather than the adapter's context for the
			 // Facebook native ad and its layout.
			 nativeBookmarkDetailsFacebookAd = new NativeBookmarkDetailsFacebookAd(MainActivity.con,unitId);
			 nativeBookmarkDetailsFacebookAd.loadFaceBookNativeAd();
			 nativeBookmarkDetailsFacebookAd.setListener(new NativeBookmarkDetailsFacebookAd.NativeBookmarkDetailsFacebookAdListener() {
				
				@Override
				public void showAd() {
					Log.d(TAG_ADS,"showAd ........Native ");
				}
				
				@Override
				public void onError(Ad ad, AdError error) {
				
					// Clears the flag and empties the container of the page that made the first
					// request, the one captured by this listener.
					facebookNativeAdLoaded=false;
					llNativeDeatailsBannerFacebookContainer.removeAllViews();
					Log.d(TAG_ADS,"Call Load Data: ERROR ........Native " +error.getErrorMessage());
				}
				
				@Override
				public void onAdOpened() {
					 WelravikApplication.getInstance().trackEvent(MainActivity.con.getResources().getString(R.string.category_Facebook_Detail_View_Native_Ad), MainActivity.con.getResources().getString(R.string.action_ad_clicked) , MainActivity.con.getResources().getString(R.string.label_Facebook_Detail_View_Native_Ad), 1L);
				}
				
				@Override
				public void onAdLoaded(Ad ad) {
					 Log.d(TAG_ADS,"onAdLoaded: -----------###------------- : "+nativeBookmarkDetailsFacebookAd.getAdView());
					 facebookNativeAdLoaded=true;
					 // Empties that first page's container so it holds only the freshly inflated
					 // ad.
					 llNativeDeatailsBannerFacebookContainer.removeAllViews();
						if(nativeBookmarkDetailsFacebookAd.getAdView()!=null)
						{
							inflateAd(llNativeDeatailsBannerFacebookContainer,nativeBookmarkDetailsFacebookAd.getAdView());	
						}
				
				}
			});
			}
		    else
		    {
		    	
				// Reuses the one NativeAd; inflateAd unregisters it first, so it stays bound to
				// the view of the page that used it last.
				if(nativeBookmarkDetailsFacebookAd.getAdView()!=null)
				{
					inflateAd(llNativeDeatailsBannerFacebookContainer,nativeBookmarkDetailsFacebookAd.getAdView());	
				}
		    }
			 }else if(networkName.equals("appodeal")){
					// Only callbacks are registered here and no load request is made; the
					// callbacks act on native_bookmark_details_ad_view.
					Appodeal.setNativeCallbacks(new AppodealNativeCallbacks());


			}
		
	}
	
	
	/**
	 * Keeps the current configuration when it is non-empty and the new lookup is empty; otherwise
	 * it takes the new lookup. For example, current {} with a filled lookup takes the lookup, and
	 * a filled current with {} keeps the current. A null current always takes the lookup. Any
	 * non-null result then goes to the ratio counter.
	 */
	private void preloadRectangleAdData(String adSpaceId){
		try{
			if(bookmarkPagerViewRectangleObj!=null){
				if(bookmarkPagerViewRectangleObj.length()==0 && (getAdInfoForAdSpaceId( adSpaceId)).length()!=0)
					bookmarkPagerViewRectangleObj = getAdInfoForAdSpaceId(adSpaceId);
				else if(bookmarkPagerViewRectangleObj.length()!=0 && (getAdInfoForAdSpaceId( adSpaceId)).length()==0){
					// current ad object stays as is
				} else
					bookmarkPagerViewRectangleObj = getAdInfoForAdSpaceId(adSpaceId);
			} else {
				bookmarkPagerViewRectangleObj = getAdInfoForAdSpaceId(adSpaceId);
			}
			
			if(bookmarkPagerViewRectangleObj!=null)
				onBannerSuccessUpdateCounter();
		} catch(JSONException jex){
			jex.printStackTrace();
		}
			
	}
	
	

	   
	   /**
	    * Runs from preloadRectangleAdData for each page that gets a non-null configuration, before
	    * any ad has loaded. It updates only when the object is non-empty and ad_display_type is
	    * "ratio".
	    */
	   public void onBannerSuccessUpdateCounter(){
			if(bookmarkPagerViewRectangleObj.length()!=0?(bookmarkPagerViewRectangleObj.optString("ad_display_type").equals("ratio")?true: false):false)
				updateRatioBasedAdCounter(bookmarkPagerViewRectangleObj.optString("ad_id"));
				

		}
	   
	   /**
	    * An empty ad_id is skipped, and any exception from the library is ignored.
	    */
	   public void updateRatioBasedAdCounter(String adId){
			if(tbdAdsLib==null)
			tbdAdsLib = new TBDAdsLib(context);
			try {
				if(!"".equals(adId))
					tbdAdsLib.updateRatioBasedAdInfoOnSuccessfulAdDisplay(adId);
			}  catch(Exception e){
				// Do nothing
			} 		
		}
	   
	   /**
	    * Creates TBDAdsLib on first use with the adapter's context; a JSONException from the
	    * lookup passes up to preloadRectangleAdData.
	    */
	   private JSONObject getAdInfoForAdSpaceId(String adSpaceId) throws JSONException{
			JSONObject adInfo = null;
			if(tbdAdsLib==null){
			tbdAdsLib = new TBDAdsLib(context);
			adInfo = tbdAdsLib.getAdInfoBySpaceId(adSpaceId);
		}
		 else
			adInfo = tbdAdsLib.getAdInfoBySpaceId(adSpaceId);
		  
		 
			return adInfo;
		}

	   
	  
	   /**
	    * Reads from the app-private directory named by WelravikApplication.fileDirectory(), which
	    * getDir creates if it is missing. A missing file throws FileNotFoundException, which is
	    * printed, and null is returned. Data that BitmapFactory cannot decode also yields null. In
	    * both cases getImageOption falls back to R.drawable.noimage.
	    */
	   private Bitmap loadImageFromStorage(String name)
	    { Bitmap bitmap = null;
	     
	        ContextWrapper cw = new ContextWrapper(context);
	        File directory = cw.getDir(WelravikApplication.getInstance().fileDirectory(), Context.MODE_PRIVATE);
	        File f = new File(directory.getPath(), name);
	        try (FileInputStream in = new FileInputStream(f)) {
	             bitmap = BitmapFactory.decodeStream(in);
	        
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	        return bitmap;
	       }
	   
	   
	  
	
	    
	    /**
	     * Inner class, so its callbacks reach the adapter's fields; Appodeal keeps it globally
	     * after setNativeCallbacks.
	     */
	    public class AppodealNativeCallbacks implements NativeCallbacks {

	        @Override
	        public void onNativeLoaded() {
	        	
	        	 try{
	                 // Asks Appodeal for one native ad and shows the first; an empty list throws,
	                 // the exception is swallowed, and the view is left as it was.
	                 native_bookmark_details_ad_view.setNativeAd(Appodeal.getNativeAds(1).get(0));
	                 native_bookmark_details_ad_view.setVisibility(View.VISIBLE);
	         }catch(Exception e){
	             
	         }
	            
	        }

	        @Override
	        public void onNativeFailedToLoad() {
	               native_bookmark_details_ad_view.setVisibility(View.GONE);
	        }

	        @Override
	        public void onNativeShown(com.appodeal.ads.NativeAd nativeAd) {
	        	// Binds the ad Appodeal reports as shown and makes the view visible.
	        	native_bookmark_details_ad_view.setNativeAd(nativeAd);
	        	native_bookmark_details_ad_view.setVisibility(View.VISIBLE);
	        }

	        @Override
	        public void onNativeClicked(com.appodeal.ads.NativeAd nativeAd) {
	        	// Records a click with the Appodeal detail native category, action and label
	        	// strings, and a value of 1.
	        	WelravikApplication.getInstance().trackEvent(context.getString(R.string.category_Appodeal_Detail_View_Native_Ad), context.getString(R.string.action_ad_clicked), context.getString(R.string.label_Appodeal_Detail_View_Native_Ad), 1L);
	        }
	        

	    }
	    /**
	     * Binds a Facebook NativeAd to a fresh layout inside the given container. The caller
	     * decides whether the container is emptied first: onAdLoaded empties it, while reuse on
	     * later pages does not.
	     */
	    public void inflateAd(LinearLayout llNativeRectangleFacebookContainer,NativeAd nativeAd) {

        // Drops any earlier registration, so one NativeAd can be moved from a previous page's
        // views to these.
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(MainActivity.con);
        // Inflated with the container as parent so its layout parameters apply, but attached only
        // by the explicit addView.
        LinearLayout adView = (LinearLayout) inflater.inflate(
                R.layout.native_ad_layout_1, llNativeRectangleFacebookContainer, false);
        llNativeRectangleFacebookContainer.addView(adView);

        // Create native UI using the ad metadata.
        LinearLayout adChaiceContainer = (LinearLayout) adView.findViewById(R.id.ad_choices_container);
        // The AdChoicesView goes in at index 0 of its container, ahead of anything the layout
        // already holds there.
        adChaiceContainer.addView(new AdChoicesView(MainActivity.con, nativeAd, true),0);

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
        // INVISIBLE rather than GONE, so the button keeps its space in the layout when the ad has
        // no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and call-to-action button are clickable; the media and icon views are
        // passed to registerViewForInteraction separately.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
        		adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		
	}

	/**
	 * Saves nothing, so the pager gets no adapter state to restore after recreation.
	 */
	@Override
	public Parcelable saveState() {
		return null;
	}
}
