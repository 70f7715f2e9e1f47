/*
 * Built by the parse-and-download task, which calls add once per VAST document in load order and
 * then sets path. Players read the merged trackers and share the mutable playback fields. Mute and
 * autoplay start from the general configuration when the model is created. Progress percentages
 * are derived from the tracking event names and the duration; the list of pending percentages is
 * built once and then consumed by the caller.
 */
package com.belbelix.androidsdk;

import com.belbelix.vastparser.model.CompanionAd;
import com.belbelix.vastparser.model.VastAd;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * The video of a VAST ad: its trackers (gathered from the wrappers and the inline document), the
 * downloaded file and the playback state that inline and fullscreen players share.
 */
public class VideoModel {

    final String id;
    final String provider;
    final BaseListener listener;
    /**
     * These package-private lists are appended to by add in document order, and duplicates across
     * documents are kept.
     */
    List<String> impressions = new ArrayList<>();
    List<String> error = new ArrayList<>();
    List<String> clickTracking = new ArrayList<>();
    String clickThrough;
    long duration;
    Map<String, List<String>> trackingEvents = new HashMap<>();
    List<CompanionAd> companionAds = new ArrayList<>();
    /**
     * Absolute path of the downloaded media file; it stays null until the download succeeds.
     */
    String path;

    /**
     * Built lazily by getProgressToTrack and never rebuilt, so it reflects trackingEvents and
     * duration as they were at the first call.
     */
    private List<Integer> progressToTrack;
    private long currentPosition;
    private boolean paused;
    private boolean mute;
    private boolean autoplay;
    private boolean fullscreenMode;
    private boolean removedFromPool;
    private int width;
    private int height;

    VideoModel(String id, String provider, BaseListener listener) {
        this.id = id;
        this.provider = provider;
        this.listener = listener;
        // Read once here, so later configuration changes don't affect an existing model.
        mute = DynamicConfiguration.getBoolean(DynamicConfiguration.GENERAL, DynamicConfiguration.Settings.mute);
        autoplay = DynamicConfiguration.getBoolean(DynamicConfiguration.GENERAL, DynamicConfiguration.Settings.autoplay);
    }

    /**
     * Adds what one VAST document says; wrappers come first, the inline document last.
     */
    void add(VastAd vast) {
        impressions.addAll(vast.getImpressions());
        error.addAll(vast.getErrors());
        clickTracking.addAll(vast.getClickTracking());
        // Lists for the same event from several documents are concatenated, with wrapper trackers
        // first.
        for (Map.Entry<String, List<String>> event : vast.getTrackingEvents().entrySet()) {
            if (!trackingEvents.containsKey(event.getKey())) {
                trackingEvents.put(event.getKey(), new ArrayList<String>());
            }
            trackingEvents.get(event.getKey()).addAll(event.getValue());
        }
        // A later document replaces an earlier click-through or duration, so the inline document
        // wins. A null click-through or a non-positive duration leaves the previous value in
        // place.
        if (vast.getClickThrough() != null) {
            clickThrough = vast.getClickThrough();
        }
        if (vast.getDuration() > 0) {
            duration = vast.getDuration();
        }
        companionAds.addAll(vast.getCompanionAds());
    }

    public String getProvider() {
        return provider;
    }

    public BaseListener getListener() {
        return listener;
    }

    public String getPath() {
        return path;
    }

    public List<CompanionAd> getCompanionAds() {
        return companionAds;
    }

    /**
     * Returns null, not an empty list, for an event that no document tracked.
     */
    public List<String> getTracker(String event) {
        return trackingEvents.get(event);
    }

    /**
     * The trackers of all events due at this percentage.
     */
    public List<String> getProgressTracker(int progress) {
        List<String> urls = new ArrayList<>();
        for (Map.Entry<String, List<String>> event : trackingEvents.entrySet()) {
            // Every event that maps to this percentage contributes its URLs; with no match the
            // list is empty.
            if (Utils.eventTypeToProgress(event.getKey(), duration) == progress) {
                urls.addAll(event.getValue());
            }
        }
        return urls;
    }

    /**
     * The percentages of the tracked progress events, ascending.
     */
    Collection<Integer> extractProgressToTrack() {
        TreeSet<Integer> progress = new TreeSet<>();
        for (String event : trackingEvents.keySet()) {
            int percent = Utils.eventTypeToProgress(event, duration);
            // A value of -1 marks names that are not progress events, and those are left out. The
            // TreeSet also drops duplicate percentages and keeps them sorted.
            if (percent != -1) {
                progress.add(percent);
            }
        }
        return progress;
    }

    /**
     * The percentages not reported yet in this playthrough; the player removes each as it reports it.
     */
    List<Integer> getProgressToTrack() {
        if (progressToTrack == null) {
            // A mutable copy, so callers can remove entries without touching the set.
            progressToTrack = new ArrayList<>(extractProgressToTrack());
        }
        return progressToTrack;
    }

    long getCurrentPosition() {
        return currentPosition;
    }

    void setCurrentPosition(long currentPosition) {
        this.currentPosition = currentPosition;
    }

    boolean isPaused() {
        return paused;
    }

    void setPaused(boolean paused) {
        this.paused = paused;
    }

    boolean isMute() {
        return mute;
    }

    void setMute(boolean mute) {
        this.mute = mute;
    }

    boolean isAutoplay() {
        return autoplay;
    }

    boolean isFullscreenMode() {
        return fullscreenMode;
    }

    void setFullscreenMode(boolean fullscreenMode) {
        this.fullscreenMode = fullscreenMode;
    }

    /**
     * A one-way flag; nothing here clears it.
     */
    void removedFromPool() {
        removedFromPool = true;
    }

    boolean isRemovedFromPool() {
        return removedFromPool;
    }

    void setWidth(int width) {
        this.width = width;
    }

    void setHeight(int height) {
        this.height = height;
    }

    @Override
    public String toString() {
        return "VideoModel{" + id + " " + width + "x" + height + " at " + currentPosition + "/" + duration + "}";
    }
}
