/*
 * Shows a full-screen interstitial built from a dynamic JSON layout and the ads loaded for one
 * placement. loadAd and loadAndShowAd ask the base controller for as many ads as the configured
 * carousel length; onLoadAdDone stores the result in latestLoadAds, prefetches the first ad's icon
 * and image and notifies the listener. displayAd, reached through showAd, wraps up to
 * carousel-length ads in a Carousel, attaches it to the activity's content area, and each slide is
 * filled in onCarouselBindView. closeAd, reached from the back key, a close view or a handled
 * redirect click, releases slide video players, detaches the carousel and fires onAdDismissed.
 */
package com.belbelix.androidsdk;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbelix.androidsdk.logging.BelbelixLogger;
import com.belbelix.androidsdk.ui.AdChoicesView;
import com.belbelix.json2view.DynamicViewId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class BelbelixInterstitial extends BaseController<BelbelixInterstitialListener> implements CarouselListener {

    /**
     * Tag under which displayAd adds the fragment and closeAd finds it again.
     */
    final String INTERSTITIAL_FRAGMENT_TAG = "BELBELIX_INTERSTITIAL_FRAGMENT";

    /**
     * Carousel currently shown; null before displayAd and after closeAd.
     */
    Carousel carousel;
    /**
     * Passed to Carousel and also decides whether a short fill logs a warning in displayAd.
     */
    boolean enableCarousel = true;
    /**
     * Result of the latest load, replaced on every onLoadAdDone even when it failed; gates
     * displayAd and isReady.
     */
    List<BaseModel> latestLoadAds = null;
    /**
     * Installed on the focused carousel: the back key closes the ad and is consumed, other keys
     * are passed on.
     */
    View.OnKeyListener pressBack = new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                closeAd();
                return true;
            }
            return false;
        }
    };
    View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            closeAd();
        }
    };

    /**
     * Creates a new Interstitial ad for a specific placement and Activity
     *
     * @param activity      - the activity that the Interstitial will get attached to
     * @param placementName - the requested placement
     * @param AppKey        - the App Key
     */
    public BelbelixInterstitial(Activity activity, String placementName, String AppKey) {
        super(activity, placementName, AppKey);
    }

    /**
     * Creates a new Interstitial ad for a specific placement and Activity
     *
     * @param activity      - the activity that the Interstitial will get attached to
     * @param placementName - the requested placement
     * @param AppKey        - the App Key
     * @param adTag         - a custom tag
     */
    @Deprecated
    public BelbelixInterstitial(Activity activity, String placementName, String AppKey,
                                 String adTag) {
        super(activity, placementName, AppKey, adTag);
    }

    /**
     * Stores the ads before the base class handles them, then fires onAdLoaded whether or not
     * success is true.
     */
    @Override
    void onLoadAdDone(boolean success, List<BaseModel> ads) {
        latestLoadAds = ads;
        super.onLoadAdDone(success, ads);

        // preload the images of the first ad
        if (success) {
            // Only the first ad's images are prefetched; an empty list yields null and nothing is
            // loaded.
            BaseModel ad = (ads.size() > 0) ? ads.get(0) : null;
            if (ad != null) {
                if (!TextUtils.isEmpty(ad.getIcon().getUrl())) {
                    imageManager.loadImageInto(ad.getIcon().getUrl());
                }
                if (!TextUtils.isEmpty(ad.getImage().getUrl())) {
                    imageManager.loadImageInto(ad.getImage().getUrl());
                }
            }
        }

        BelbelixInterstitialListener listener = getListener();
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    @Override
    boolean displayAd() {
        // The base result is ignored; the checks below decide the return value.
        super.displayAd();

        Activity activity = getActivity();
        if (activity == null) {
            BelbelixLogger.BelbelixLog(BelbelixLogger.Levels.ERROR, "Could not displayAd() without a valid Activity");
            return false;
        }

        if (latestLoadAds == null) {
            BelbelixLogger.BelbelixLog(BelbelixLogger.Levels.ERROR, "Failed to call displayAd() without first load the ads");
            return false;
        }

        if (latestLoadAds.size() == 0) {
            BelbelixLogger.BelbelixLog(BelbelixLogger.Levels.ERROR, "Failed to call displayAd() without an ad");
            return false;
        }

        // Example: with a carousel length of 3 and 2 loaded ads, carousel mode logs this warning
        // and still shows the 2 ads.
        int requestedCarouselLength = DynamicConfiguration.getIntFallbackToDefault(placementName, DynamicConfiguration.Settings.carouselLength);
        if (enableCarousel && latestLoadAds.size() < requestedCarouselLength) {
            BelbelixLogger.BelbelixLog(BelbelixLogger.Levels.WARN, "Failed to fill all ad slots for Carousel");
        }

        JSONObject layout = DynamicLayoutManager.instance().getLayoutForPlacement(activity, placementName);
        if (layout == null) {
            BelbelixLogger.BelbelixLog(BelbelixLogger.Levels.ERROR, "Cannot Create Interstitial without Dynamic Layout");
            return false;
        }

        List<BaseModel> carouselModels = new ArrayList<>();
        // Example: length 3 and 5 loaded ads gives 3 slides; the remaining 2 ads are not shown.
        int displayedAds = Math.min(requestedCarouselLength, latestLoadAds.size());
        for (int i = 0; i < displayedAds; ++i) {
            carouselModels.add(latestLoadAds.get(i));
        }


        // Passing this as the CarouselListener routes each slide's binding to onCarouselBindView.
        carousel = new Carousel(activity, InterstitialViewHolder.class, layout, carouselModels, this, enableCarousel);
        carousel.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        carousel.setContentDescription("InterstitialDynamicLayout");
        // Taking focus lets the back key reach pressBack.
        carousel.setFocusableInTouchMode(true);
        carousel.requestFocus();
        carousel.setOnKeyListener(pressBack);

        // Before Honeycomb there are no framework fragments, so the carousel is added straight to
        // the content root; otherwise it is wrapped in a tagged fragment so closeAd can find and
        // remove it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            ViewGroup rootView = activity.findViewById(android.R.id.content);
            rootView.addView(carousel);
        } else {
            InterstitialFragment fragment = InterstitialFragment.newInstance(carousel);
            activity.getFragmentManager()
                    .beginTransaction()
                    .add(android.R.id.content, fragment, INTERSTITIAL_FRAGMENT_TAG)
                    .commit();
        }

        // Fragment commit is asynchronous, so on newer versions this can fire before the carousel
        // is attached.
        BelbelixInterstitialListener listener = getListener();
        if (listener != null) {
            listener.onAdDisplayed();
        }

        return true;
    }

    /**
     * With no carousel shown it skips the teardown and only fires onAdDismissed.
     */
    void closeAd() {
        BelbelixLogger.BelbelixLog(true, BelbelixLogger.Levels.DEBUG, "Funnel|Interstitial_closeAd", null,
                "placement", placementName);

        if (carousel != null) {
            // The slides' players are released while still attached, so that their pending ticks
            // are removed too.
            for (int i = 0; i < carousel.slides.getChildCount(); i++) {
                // Only slides whose tag is an InterstitialViewHolder with a video view have a
                // player to release; other children are skipped.
                Object tag = carousel.slides.getChildAt(i).getTag();
                if (tag instanceof InterstitialViewHolder && ((InterstitialViewHolder) tag).videoView != null) {
                    ((InterstitialViewHolder) tag).videoView.getVideoController().release();
                }
            }

            // Any exception is swallowed, e.g. the NullPointerException when the carousel has no
            // parent.
            try {
                ((ViewGroup) carousel.getParent()).removeView(carousel);
            } catch (Exception err) {
            }

            // Fragment removal only applies where displayAd used a fragment; a null activity or
            // fragment manager error is swallowed by the catch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                try {
                    FragmentManager fragmentManager = getActivity().getFragmentManager();
                    Fragment fragment = fragmentManager.findFragmentByTag(INTERSTITIAL_FRAGMENT_TAG);
                    if (fragment != null) {
                        fragmentManager.beginTransaction().remove(fragment).commit();
                    }
                } catch (Exception err) {
                }
            }

            // Clearing the field makes a repeated call skip the teardown.
            carousel = null;
        }

        BelbelixInterstitialListener listener = getListener();
        if (listener != null) {
            listener.onAdDismissed();
        }
    }

    @Override
    public VisibilityConditions createVisibilityConditions() {

        // Visibility percentage defaults to 100 when the placement has no value; minimum time
        // falls back to the configured default.
        Integer visibilityPercentage = DynamicConfiguration.getInt(placementName,
                DynamicConfiguration.Settings.visibilityPercentage,
                100);

        Integer minimumTime = DynamicConfiguration.getIntFallbackToDefault(placementName,
                DynamicConfiguration.Settings.visibilityMinTime);

        return new VisibilityConditions(visibilityPercentage, minimumTime);
    }

    /**
     * View holder fields stay null when the layout lacks the matching id, so each one is checked
     * before use; bindAdModel2AdView runs even when the tag is not a view holder.
     */
    @Override
    public void onCarouselBindView(View view, final BaseModel model, int index, int viewType) {
        final InterstitialViewHolder viewHolder;
        Object tag = view.getTag();
        if (tag instanceof InterstitialViewHolder) {
            viewHolder = (InterstitialViewHolder) tag;

            if (viewHolder.title != null) {
                viewHolder.title.setText(model.getTitle());
            }
            if (viewHolder.description != null) {
                viewHolder.description.setText(model.getDescription());
            }
            if (viewHolder.ctaBtn != null) {
                viewHolder.ctaBtn.setText(model.getCTAText());
            }

            if (viewHolder.closeBtn != null) {
                // Every slide shares one close listener, which closes the whole interstitial.
                viewHolder.closeBtn.setOnClickListener(closeListener);
            }
            if (viewHolder.redirectBtn != null) {
                // A new click listener per slide keeps that slide's view and model for
                // handleClickOnAdView.
                viewHolder.redirectBtn.setOnClickListener(new InterstitialClickListener(view, model));
            }

            this.bindModelToMediaViews(model, viewHolder.imageView, viewHolder.videoView, viewHolder.videoOnly);

            if (viewHolder.icon != null) {
                imageManager.loadImageInto(model.getIcon().getUrl(), viewHolder.icon);
            }
            // The rating is loaded only for a non-empty URL; on failure it is made INVISIBLE,
            // keeping its space in the layout.
            if (viewHolder.rating != null && !TextUtils.isEmpty(model.getRatingImageUrl())) {
                imageManager.loadImageInto(model.getRatingImageUrl(), new ImageLoadListener() {
                    @Override
                    public void imageHasLoaded(String url, Bitmap bitmap) {
                        viewHolder.rating.setImageBitmap(bitmap);
                    }

                    @Override
                    public void imageFailedToLoad(String url) {
                        viewHolder.rating.setVisibility(View.INVISIBLE);
                    }
                });
            }
            if (viewHolder.adChoicesView != null) {
                this.bindAdChoice(viewHolder.adChoicesView, model.getAdChoices());
            }

            // Extra model fields are bound to the views whose ids the holder collected.
            this.connectExtraFieldsToView(view, viewHolder.ids, model.getExtra());
        }

        bindAdModel2AdView(view, model);
    }

    /**
     * Loads and displays an ad (if available).
     */
    public void loadAndShowAd() {

        // Requests as many ads as the carousel length with the preloading flag false.
        int carouselLength = DynamicConfiguration.getIntFallbackToDefault(placementName,
                DynamicConfiguration.Settings.carouselLength);

        super.loadAd(carouselLength, false);
    }

    /**
     * Loads ads without displaying them. Poll {@link #isReady()} and call {@link #showAd()} to display one.
     */
    @Override
    public void loadAd() {
        // Same ad count as loadAndShowAd; only the preloading flag differs.
        int carouselLength = DynamicConfiguration.getIntFallbackToDefault(placementName,
                DynamicConfiguration.Settings.carouselLength);

        super.loadAd(carouselLength, true);
    }

    /**
     * Attempts to display an ad (Optionally, poll {@link #isReady()} before calling this method.)
     *
     * @return true if there was an ad to display, false otherwise
     */
    public boolean showAd() {
        return displayAd();
    }

    /**
     * @return true if there is a loaded ad and a layout for the placement - false otherwise
     */
    public boolean isReady() {
        // Repeats displayAd's ad-count and layout checks, but not its activity check.
        if (latestLoadAds != null && latestLoadAds.size() > 0) {
            JSONObject layout = DynamicLayoutManager.instance().getLayoutForPlacement(getActivity(), placementName);
            return layout != null;
        } else {
            return false;
        }
    }

    /**
     * Enables or disables the {@link Carousel} mode
     *
     * @param carouselMode - set true to enable the carousel mode
     */
    public void setCarouselMode(boolean carouselMode) {
        // Read at the next displayAd; a carousel already on screen keeps its mode.
        this.enableCarousel = carouselMode;
    }

    /**
     * Returns null when the weakly held context has been collected or is not an Activity.
     */
    private Activity getActivity() {
        if (weakContext != null && (weakContext.get() instanceof Activity)) {
            return (Activity) weakContext.get();
        }
        return null;
    }

    /**
     * Interstitial UI component
     */
    public static class InterstitialViewHolder {
        /**
         * Interstitial title
         */
        @DynamicViewId(id = "avo_title")
        public TextView title;
        /**
         * Interstitial description
         */
        @DynamicViewId(id = "avo_description")
        public TextView description;
        /**
         * Interstitial image
         */
        @DynamicViewId(id = "avo_image")
        public ImageView imageView;
        /**
         * Interstitial Call To Action Button
         */
        @DynamicViewId(id = "avo_cta_button")
        public TextView ctaBtn;
        /**
         * Interstitial icon
         */
        @DynamicViewId(id = "avo_icon")
        public ImageView icon;
        /**
         * Interstitial rating
         */
        @DynamicViewId(id = "avo_rating")
        public ImageView rating;

        /**
         * A view used to close the interstitial
         */
        @DynamicViewId(id = "avo_close")
        public View closeBtn;
        /**
         * A view used to perform the redirect
         */
        @DynamicViewId(id = "avo_redirect")
        public View redirectBtn;
        /**
         * VideoView used to display video
         */
        @DynamicViewId(id = "avo_video")
        public VideoView videoView;
        /**
         * Passed with the image and video views to bindModelToMediaViews.
         */
        @DynamicViewId(id = "avo_video_only")
        public View videoOnly;
        /**
         * The logo for ad choices
         */
        @DynamicViewId(id = "avo_adChoices")
        public AdChoicesView adChoicesView;
        /**
         * Ids of the views that the extra fields are bound to
         */
        public HashMap<String, Integer> ids;
    }

    /**
     * Keeps the slide view it was made for and closes the interstitial only when
     * handleClickOnAdView returns true.
     */
    class InterstitialClickListener implements View.OnClickListener {

        View view;
        BaseModel model;

        InterstitialClickListener(View v, BaseModel model) {
            this.view = v;
            this.model = model;
        }

        @Override
        public void onClick(View view) {

            // Uses the slide view stored at construction, not the clicked view passed in.
            if (handleClickOnAdView(model, this.view)) {
                closeAd();
            }
        }
    }
}
