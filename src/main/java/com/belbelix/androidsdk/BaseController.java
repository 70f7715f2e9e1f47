/*
 * Drives one ad placement from request to display. loadAd(slots, preloading) builds the request on
 * the calling thread, runs the POST on Belbelix.Executor, and hands the reply back to the main
 * thread through handler. On the main thread, onAdResponse parses the reply, waits for any VAST
 * videos it must, and calls loadDone. loadDone stores the ads through onLoadAdDone and, unless
 * preloading, calls displayAd; subclasses can override both. The bind helpers then attach one
 * model to views: media, AdChoices, extra fields, visibility-based impressions and clicks. The ads
 * list is state shared with removeFromAdPool, which trims it in place.
 */
package com.belbelix.androidsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbelix.androidsdk.logging.BelbelixLogger;
import com.belbelix.androidsdk.ui.AdChoicesView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Loads ads for one placement from the ad server and binds them to views: the request is
 * BaseAdRequest's JSON posted to SERVER_URL + "ad?appKey=...", the reply a BaseAdResponse whose
 * layout is stored for the placement and whose ads become BaseModels. VAST ads get their video
 * before the load is reported (unless preloadVast). With preloading false the ads are then shown.
 */
public abstract class BaseController<T extends BaseListener> {

    final String placementName;
    final String appKey;
    final String adTag;
    /**
     * A weak reference does not stop the context from being collected; getVideoManager passes on
     * whatever get() returns at that moment.
     */
    final WeakReference<Context> weakContext;
    final ImageManager imageManager;
    final DeviceInfo deviceInfo;
    /**
     * Bound to the main looper, so work posted from executor threads runs on the UI thread, where
     * views and listeners are touched.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Created on first use by getVideoManager.
     */
    VideoManager videoManager;
    T listener;
    /**
     * Replaced wholesale by onLoadAdDone on every load; removeFromAdPool edits the current list in
     * place.
     */
    List<BaseModel> ads;

    BaseController(Context context, String placementName, String appKey) {
        this(context, placementName, appKey, null);
    }

    BaseController(Context context, String placementName, String appKey, String adTag) {
        // Initializes DynamicConfiguration and DynamicLayoutManager first, because loadAd and
        // onAdResponse read placement settings and store layouts through them.
        Belbelix.start(context);
        this.placementName = placementName;
        this.appKey = appKey;
        this.adTag = adTag;
        this.weakContext = new WeakReference<>(context);
        this.imageManager = new ImageManager(context);
        this.deviceInfo = new DeviceInfo(context);
    }

    public void setListener(T listener) {
        this.listener = listener;
    }

    public T getListener() {
        return listener;
    }

    public abstract void loadAd();

    public abstract VisibilityConditions createVisibilityConditions();

    /**
     * Returns at once; the result always comes back through onAdResponse on the main thread, with
     * a null reply when the POST threw.
     */
    void loadAd(int slots, final boolean preloading) {
        final String body;
        try {
            body = new BaseAdRequest(placementName, slots, preloading, deviceInfo).getJsonObject().toString();
        } catch (Exception e) {
            BelbelixLogger.BelbelixLog(BelbelixLogger.Levels.ERROR, "Could not build the ad request", e);
            // A request that cannot be built is reported as a failed load with an empty list, with
            // no network call; displayAd is never reached on this path.
            onLoadAdDone(false, new ArrayList<BaseModel>());
            return;
        }
        // appKey and adTag are URL-encoded, and the adTag parameter is left out entirely when
        // adTag is null. Example: appKey "a b" with no tag gives the query ad?appKey=a%20b.
        final String url = Belbelix.SERVER_URL + "ad?appKey=" + Uri.encode(appKey)
                + (adTag != null ? "&adTag=" + Uri.encode(adTag) : "");
        // Milliseconds, used by Utils.post for both the connect and the read timeout; read per
        // placement with a fallback to the default.
        final int timeout = DynamicConfiguration.getIntFallbackToDefault(placementName, DynamicConfiguration.Settings.adReqTimeout);

        Belbelix.Executor.execute(new Runnable() {
            @Override
            public void run() {
                String reply = null;
                try {
                    reply = Utils.post(url, body, timeout);
                } catch (IOException e) {
                    BelbelixLogger.BelbelixLog(BelbelixLogger.Levels.ERROR, "Ad request failed", e);
                }
                // Copied into a final local so the inner Runnable can capture it; reply itself is
                // assigned twice and so cannot be captured.
                final String result = reply;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onAdResponse(result, preloading);
                    }
                });
            }
        });
    }

    /**
     * A null reply, unparsable JSON and an unfilled response all end with an empty list, which
     * loadDone reports as a failure. An exception partway through the slots keeps the models
     * already added.
     */
    void onAdResponse(String reply, final boolean preloading) {
        final List<BaseModel> models = new ArrayList<>();
        if (reply != null) {
            try {
                BaseAdResponse response = new BaseAdResponse(new JSONObject(reply));
                // The layout is stored even when the response is not filled.
                if (response.getDynamicLayout() != null) {
                    DynamicLayoutManager.instance().addLayoutForPlacement(placementName, response.getDynamicLayout());
                }
                if (response.isFilled()) {
                    JSONArray slots = response.getJSONSlots();
                    for (int i = 0; i < slots.length(); i++) {
                        models.add(new BaseModel(slots.getJSONObject(i)));
                    }
                }
            } catch (Exception e) {
                BelbelixLogger.BelbelixLog(BelbelixLogger.Levels.ERROR, "Could not read the ad response", e);
            }
        }

        List<BaseModel> vastAds = new ArrayList<>();
        for (BaseModel model : models) {
            if (model.hasVastTag()) {
                vastAds.add(model);
            }
        }
        // Reports at once when there is no VAST ad or preloadVast is set. In the preloadVast case
        // the videos are still requested, but with no video listener, so the load does not wait
        // for them.
        if (vastAds.isEmpty() || DynamicConfiguration.getBoolean(placementName, DynamicConfiguration.Settings.preloadVast)) {
            for (BaseModel model : vastAds) {
                getVideoManager().requestVideo(model, null, listener);
            }
            loadDone(models, preloading);
            return;
        }
        // the load is reported when every video has loaded or failed
        final int[] pending = {vastAds.size()};
        VastParseAndVideoDownloadTask.Listener videoListener = new VastParseAndVideoDownloadTask.Listener() {
            @Override
            public void onSuccess(BaseModel model) {
                if (--pending[0] == 0) {
                    loadDone(models, preloading);
                }
            }

            @Override
            public void onFailure(VastParseAndVideoDownloadTask.VastVideoException exception) {
                if (--pending[0] == 0) {
                    loadDone(models, preloading);
                }
            }
        };
        for (BaseModel model : vastAds) {
            getVideoManager().requestVideo(model, videoListener, listener);
        }
    }

    /**
     * Success means at least one model. With preloading the ads are only stored, not displayed.
     */
    void loadDone(List<BaseModel> models, boolean preloading) {
        boolean success = !models.isEmpty();
        onLoadAdDone(success, models);
        if (success && !preloading) {
            displayAd();
        }
    }

    /**
     * Built from the context the weak reference holds at the first call, then reused for every
     * later VAST ad.
     */
    VideoManager getVideoManager() {
        if (videoManager == null) {
            videoManager = new VideoManager(weakContext.get());
        }
        return videoManager;
    }

    /**
     * The base version ignores success; it only stores the list and logs its size.
     */
    void onLoadAdDone(boolean success, List<BaseModel> ads) {
        this.ads = ads;
        BelbelixLogger.BelbelixLog(BelbelixLogger.Levels.DEBUG, "Loaded " + (ads == null ? 0 : ads.size()) + " ads for " + placementName);
    }

    /**
     * The base version only logs and reports true.
     */
    boolean displayAd() {
        BelbelixLogger.BelbelixLog(BelbelixLogger.Levels.DEBUG, "displayAd " + placementName);
        return true;
    }

    /**
     * Plays the ad's video when it has one and a player is there, else shows its image.
     */
    void bindModelToMediaViews(BaseModel model, ImageView imageView, VideoView videoView, View videoOnly) {
        VideoModel video = model.getVideo();
        // Video needs three things: a downloaded VideoModel, a VideoView to play it in, and
        // ExoPlayer on the classpath. If any one is missing, the image is shown instead.
        boolean playVideo = video != null && videoView != null && Utils.isExoPlayerAvailable();
        if (videoView != null) {
            videoView.setVisibility(playVideo ? View.VISIBLE : View.GONE);
        }
        // videoOnly is shown and hidden together with the video view.
        if (videoOnly != null) {
            videoOnly.setVisibility(playVideo ? View.VISIBLE : View.GONE);
        }
        if (imageView != null) {
            imageView.setVisibility(playVideo ? View.GONE : View.VISIBLE);
            // The image is fetched only when it will be seen. getImage() is never null, since
            // BaseModel always builds one, but its url may be null, and ImageManager then does
            // nothing.
            if (!playVideo) {
                imageManager.loadImageInto(model.getImage().getUrl(), imageView);
            }
        }
        if (playVideo) {
            // A fresh BelbelixVideoListener tied to this controller is set before playback starts.
            videoView.setListener(new BelbelixVideoListener(videoView.getContext(), this));
            videoView.playVideo(video);
        }
    }

    void bindAdChoice(final AdChoicesView adChoicesView, final BaseModel.Image adChoices) {
        // The view is hidden when there is no AdChoices entry or its image url is empty. Otherwise
        // the image is loaded and a tap opens clickUrl without firing click trackers.
        if (adChoices == null || TextUtils.isEmpty(adChoices.getUrl())) {
            adChoicesView.setVisibility(View.GONE);
            return;
        }
        imageManager.loadImageInto(adChoices.getUrl(), adChoicesView);
        adChoicesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getListener() is read at tap time, so a listener set after binding is the one
                // passed.
                Utils.redirectUser(view.getContext(), adChoices.getClickUrl(), null, getListener(), null);
            }
        });
    }

    /**
     * Each extra field goes into the layout view of the same id name: text into a TextView, an
     * image url into an ImageView.
     */
    void connectExtraFieldsToView(View view, HashMap<String, Integer> ids, HashMap<String, String> extra) {
        if (ids == null || extra == null) {
            return;
        }
        for (Map.Entry<String, String> field : extra.entrySet()) {
            // Keys with no id, ids not found in this view, and views that are neither a TextView
            // nor an ImageView are skipped silently. Example: extra {"price": "1.99"} with ids
            // {"price": 42} sets the text of view 42 if it is a TextView.
            Integer id = ids.get(field.getKey());
            View target = id != null ? view.findViewById(id) : null;
            if (target instanceof TextView) {
                ((TextView) target).setText(field.getValue());
            } else if (target instanceof ImageView) {
                imageManager.loadImageInto(field.getValue(), (ImageView) target);
            }
        }
    }

    /**
     * Fires the ad's impression trackers once its view has met the visibility conditions; checked
     * every impressionManagerInterval ms while the view is attached.
     */
    void bindAdModel2AdView(final View view, final BaseModel model) {
        final VisibilityConditions conditions = createVisibilityConditions();
        // Delay in ms between visibility checks, taken from the GENERAL settings rather than per
        // placement.
        final long interval = DynamicConfiguration.getLong(DynamicConfiguration.GENERAL,
                DynamicConfiguration.Settings.impressionManagerInterval, null);
        view.post(new Runnable() {
            // Start of the current visible stretch in uptime ms, or -1 while the view is not
            // visible. It lives in the runnable, so each bound view keeps its own.
            long visibleSince = -1;

            @Override
            public void run() {
                // A detached view ends the checks for good: the runnable is not posted again, so
                // reattaching the view does not restart them.
                if (view.getWindowToken() == null) {
                    return;
                }
                long now = SystemClock.uptimeMillis();
                // A failed check resets the timer, so minTime must pass in one unbroken stretch.
                // Example with minTime 1000 and interval 250: visible checks at 0, 250, 500, 750
                // and 1000 fire on the fifth; a miss at 500 restarts counting from the next
                // visible check.
                if (!conditions.isVisibleEnough(view)) {
                    visibleSince = -1;
                } else if (visibleSince < 0) {
                    visibleSince = now;
                } else if (now - visibleSince >= conditions.minTime) {
                    Utils.triggerTracker(model.getImpressionTrackers(), model.getProvider(), "impression");
                    // Trackers fire at most once per bind, because returning here stops the
                    // polling.
                    return;
                }
                view.postDelayed(this, interval);
            }
        });
    }

    /**
     * Fires the click trackers and opens the ad's click URL; true when the user was sent there.
     */
    boolean handleClickOnAdView(BaseModel model, View view) {
        // Without a click URL nothing happens, and the click trackers are not fired either.
        if (TextUtils.isEmpty(model.getClickUrl())) {
            return false;
        }
        Utils.redirectUser(view.getContext(), model.getClickUrl(), model.getClickTrackers(), getListener(), model.getProvider());
        return true;
    }

    /**
     * Pauses the inline player and continues the video in VideoActivity.
     */
    void loadFullscreenVideo(VideoView videoView, VideoModel model) {
        Context context = videoView.getContext();
        // The video model and the inline view reach VideoActivity through its static weak
        // references, not through the Intent.
        VideoActivity.videoModel = new WeakReference<>(model);
        VideoActivity.smallScreenVideoView = new WeakReference<>(videoView);
        model.setFullscreenMode(true);
        videoView.getVideoController().setFullScreeenMode();
        Intent intent = new Intent(context, VideoActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * A video ad that has started is not offered again.
     */
    void removeFromAdPool(String id) {
        // Removes every model with this id, not only the first. A null id matches models whose id
        // is null.
        if (ads == null) {
            return;
        }
        for (Iterator<BaseModel> iterator = ads.iterator(); iterator.hasNext(); ) {
            if (TextUtils.equals(iterator.next().getId(), id)) {
                iterator.remove();
            }
        }
    }
}
