/*
 * Turns video player callbacks into tracking calls and controller actions for a VideoModel. Most
 * callbacks pass the model's tracker URLs to Utils.triggerTracker with an event label,
 * click-through redirects the user through the stored context, and fullscreen and ad-pool removal
 * are forwarded to the controller. Every callback except the compound-ad one returns at once when
 * the model is null, and the controller callbacks also stop when the controller is gone.
 */
package com.belbelix.androidsdk;

import android.content.Context;

import com.belbelix.vastparser.ErrorCodes;
import com.belbelix.vastparser.VideoEvents;

import java.lang.ref.WeakReference;

public class BelbelixVideoListener implements VideoListener {

    /**
     * Held weakly so the listener keeps neither the context nor the controller alive;
     * weakContext.get() may therefore pass null to redirectUser.
     */
    WeakReference<Context> weakContext;
    WeakReference<BaseController> controller;

    BelbelixVideoListener(Context context, BaseController controller) {
        weakContext = new WeakReference<>(context);
        this.controller = new WeakReference<>(controller);
    }

    @Override
    public void onAdVideoImpression(VideoModel model) {
        if (model == null) return;

        Utils.triggerTracker(model.impressions, model.getProvider(), "videoImpression");
    }

    @Override
    public void onAdVideoProgress(VideoModel model, int progress) {
        if (model == null) return;

        // The model chooses which tracker URLs match the reported progress value.
        Utils.triggerTracker(model.getProgressTracker(progress), model.getProvider(), "videoProgress");
    }

    @Override
    public void onAdClickThru(VideoModel model) {
        if (model == null) return;

        Utils.redirectUser(weakContext.get(), model.clickThrough, model.clickTracking, model.getListener(), model.getProvider());
    }

    @Override
    public void onAdVideoShowCompoundAd(VideoModel model, VideoView videoView) {
        // Compound ads are not handled.
    }

    @Override
    public void onAdPaused(VideoModel model) {
        if (model == null) return;

        Utils.triggerTracker(model.getTracker(VideoEvents.pause.name()), model.getProvider(), "videoPaused");
    }

    @Override
    public void onAdResume(VideoModel model) {
        if (model == null) return;

        Utils.triggerTracker(model.getTracker(VideoEvents.resume.name()), model.getProvider(), "videoResumed");
    }

    @Override
    public void onAdError(VideoModel model, Exception e) {
        if (model == null) return;

        // Error URLs are built from model.error with the VIDEO_PLAYER_CANNOT_PLAY code, whatever
        // exception was passed in.
        Utils.triggerTracker(ErrorCodes.getURLs(model.error, ErrorCodes.VIDEO_PLAYER_CANNOT_PLAY), model.getProvider(), "videoError");
    }

    @Override
    public void onAdFullscreen(VideoView videoView, VideoModel model) {
        if (model == null) return;

        // If the controller has been collected, the fullscreen request is dropped.
        if (controller == null || controller.get() == null) return;
        controller.get().loadFullscreenVideo(videoView, model);
    }

    @Override
    public void onAdMuted(VideoModel model) {
        if (model == null) return;

        Utils.triggerTracker(model.getTracker("mute"), model.getProvider(), "videoMute");
    }

    @Override
    public void onAdUnmuted(VideoModel model) {
        if (model == null) return;

        Utils.triggerTracker(model.getTracker("unmute"), model.getProvider(), "videoUnmute");
    }

    @Override
    public void onAdRemoveFromAdPool(VideoModel model) {
        if (model == null) return;

        // With no controller the model is not marked removed either; otherwise it is marked before
        // the controller drops it by id.
        if (controller == null || controller.get() == null) return;
        model.removedFromPool();
        controller.get().removeFromAdPool(model.id);
    }
}
