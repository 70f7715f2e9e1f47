/*
 * Drives one ExoVideoPlayer on a TextureView for the current VideoModel and turns player, size and
 * position changes into VideoEventListener calls. A runnable posted on the view runs as a
 * repeating tick: it updates the position, fires the impression once, pauses when too little of
 * the view is on screen and resumes when it is back, reports progress marks, and stops at the end.
 * release() drops the player and getVideoPlayer builds a new one lazily, so loadVideo must set a
 * model before play or resumeVideo. onVideoSizeChanged sizes the view and sets the visibility
 * threshold that the tick uses.
 */
package com.belbelix.androidsdk;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.TextureView;
import android.view.ViewGroup;

import com.belbelix.androidsdk.logging.BelbelixLogger;
import com.belbelix.json2view.DynamicHelper;

import java.util.Iterator;
import java.util.List;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class VideoController implements VideoPlayerStateListener, VideoSizeListener {

    private Context context;

    @NonNull
    VideoEventListener videoEventListener;

    private VideoLoadingListener videoLoadingListener;

    @NonNull
    TextureView textureView;

    @NonNull
    VideoPlayer videoPlayer;

    /**
     * Both stay 0 until onVideoSizeChanged fills them; minimumHeightVisibleToPlay is how many
     * pixel rows of the view must be on screen.
     */
    private int screenHeight = 0;
    private int minimumHeightVisibleToPlay = 0;

    private long videoPlayerProgressInterval;

    private VideoPlayerState currentVideoPlayerState;
    private VideoModel videoModel;
    private boolean hasFirstFrameSeen = false;
    /**
     * Marks a pause made by the tick for low visibility, so that only such pauses are resumed
     * automatically.
     */
    private boolean pausedAsNotVisible = false;
    /**
     * When false, a landscape resize outside fullscreen keeps the view's measured height instead
     * of the screen height minus 100dp.
     */
    private boolean scale = true;

    Runnable videoEvent = new Runnable() {
        public void run() {
            BelbelixLogger.BelbelixLog(
                    BelbelixLogger.Levels.DEBUG, videoModel
                            + " progressUpdate currentState: " + currentVideoPlayerState
                            + " isVideoFullVisibleInScreen: " + isVideoFullVisibleInScreen());

            checkVideoImpression();

            int positionPercent = updateVideoPosition();
            // The next tick is scheduled before the pause and end checks, so checkIfVideoEnded can
            // cancel it; removing first keeps only one tick pending.
            textureView.removeCallbacks(videoEvent);
            textureView.postDelayed(videoEvent, videoPlayerProgressInterval);

            // check if video needs to be automatically paused due to visibility levels
            if (isPlaying() && !isVideoFullVisibleInScreen()) {
                BelbelixLogger.BelbelixLog(BelbelixLogger.Levels.DEBUG,
                        "video play is going to autopaused as not visible");
                pausedAsNotVisible = true;
                pauseVideo(true, true, false);
            } else if (pausedAsNotVisible && isVideoFullVisibleInScreen()) {
                pausedAsNotVisible = false;
                resumeVideo(false);
            } else if (videoModel.isPaused()) {
                pauseVideo(true, false, true);
            }

            checkForAdRemoval(videoModel, positionPercent);

            // check whenever the player should report 'video progress' to listeners
            List<Integer> progressToTrack = videoModel.getProgressToTrack();
            // Expects marks in ascending order: with marks 25, 50 and 75 at position 52, marks 25
            // and 50 are reported and removed and the loop stops at 75, so each mark is reported
            // once until resumeVideo refills the list.
            for (Iterator<Integer> iterator = progressToTrack.listIterator(); iterator.hasNext(); ) {
                int progress = iterator.next();
                if (positionPercent < progress) {
                    break;
                }

                // mark this progress indicator as reported before notifying
                iterator.remove();

                // notify the listener
                videoEventListener.videoProgressUpdate(videoModel, progress);
            }

            checkIfVideoEnded(videoModel);
        }
    };

    public VideoController(@NonNull TextureView textureView, @NonNull Context context, @NonNull VideoEventListener videoEventListener) {
        this.videoPlayerProgressInterval = DynamicConfiguration.getLong(DynamicConfiguration.GENERAL, DynamicConfiguration.Settings.videoPlayerProgressInterval, 500L);
        this.textureView = textureView;
        this.context = context;
        // release() later drops this player, and getVideoPlayer then builds a replacement.
        this.videoPlayer = new ExoVideoPlayer(context);
        videoPlayer.setTextureView(textureView);
        videoPlayer.setVideoSizeListener(this);
        videoPlayer.setVideoPlayerStateListener(this);
        this.videoEventListener = videoEventListener;
    }

    public void setVideoLoadingListener(VideoLoadingListener videoLoadingListener) {
        this.videoLoadingListener = videoLoadingListener;
    }

    /**
     * Resets state, sizes and the tick, but keeps the model and hasFirstFrameSeen, so no second
     * impression fires on this controller.
     */
    void release() {
        textureView.removeCallbacks(videoEvent);
        currentVideoPlayerState = null;
        screenHeight = 0;
        minimumHeightVisibleToPlay = 0;
        if (videoPlayer != null) {
            videoPlayer.stop();
            videoPlayer.setTextureView(null);
            videoPlayer.release();
        }
        videoPlayer = null;
    }

    /**
     * Every load releases the old player, so getVideoPlayer creates a fresh one, which then seeks
     * to the model's stored position.
     */
    void loadVideo(VideoModel videomodel) {
        this.videoModel = videomodel;
        release();

        Uri uri = Uri.parse(videomodel.getPath());
        if (uri == null) {
            BelbelixLogger.BelbelixLog(BelbelixLogger.Levels.ERROR, "Video Error invalid video uri ");
            return;
        }

        getVideoPlayer().loadVideo(videomodel, textureView.getContext());
        if (videomodel.isMute()) {
            muteVideo(false);
        }

        getVideoPlayer().seekTo(videomodel.getCurrentPosition());
        updateVideoPosition();

    }

    /**
     * The three flags go to the listener unchanged: the visibility autopause passes
     * true,true,false, a paused model true,false,true, and setFullScreeenMode false,false,false.
     */
    void pauseVideo(boolean automatic, boolean visibility, boolean paused) {
        videoEventListener.onPause(videoModel, automatic, visibility, paused);
        getVideoPlayer().pause();
    }

    void muteVideo(boolean userHasTriggerEvent) {
        videoEventListener.mute(videoModel, userHasTriggerEvent);
        getVideoPlayer().setVolume(0f);
    }

    void unmuteVideo(boolean isUserEvent) {
        videoEventListener.unmute(videoModel, isUserEvent);
        getVideoPlayer().setVolume(1f);
    }

    void resumeVideo(boolean isUserEvent) {
        videoEventListener.onResume(videoModel, isUserEvent);
        // After the end, playback restarts from 0 and the marks come back from the model, because
        // the tick removed each one as it reported it; otherwise playback continues from the
        // stored position.
        if (currentVideoPlayerState == VideoPlayerState.ENDED) {
            getVideoPlayer().seekTo(0);
            videoModel.getProgressToTrack().addAll(videoModel.extractProgressToTrack());
        } else {
            getVideoPlayer().seekTo(videoModel.getCurrentPosition());
        }

        postVideoEvent();
        getVideoPlayer().play();
    }

    private void postVideoEvent() {
        BelbelixLogger.BelbelixLog(
                BelbelixLogger.Levels.DEBUG, videoModel + " postVideoEvent " + currentVideoPlayerState);
        textureView.removeCallbacks(videoEvent);
        textureView.post(videoEvent);
    }

    void play() {
        videoEventListener.onStartPlay(videoModel);
        postVideoEvent();
        getVideoPlayer().play();
    }

    boolean isPlaying() {
        return currentVideoPlayerState == VideoPlayerState.PLAYING;
    }

    boolean isPaused() {
        return currentVideoPlayerState == VideoPlayerState.PAUSED;
    }

    /**
     * Setting PAUSED directly makes isPlaying false before any player callback arrives, so the
     * tick's visibility branch does not fire.
     */
    void setFullScreeenMode() {
        currentVideoPlayerState = VideoPlayerState.PAUSED;
        pauseVideo(false, false, false);
    }

    void scaleOnLandscape(boolean scale) {
        this.scale = scale;
    }


    //
    // VideoPlayerStateListener
    //

    @Override
    public void onStateChanged(VideoPlayerState state) {
        // Logs the previous state, because the field is assigned after this line.
        BelbelixLogger.BelbelixLog(
                BelbelixLogger.Levels.DEBUG, videoModel + " onStateChanged " + currentVideoPlayerState);
        currentVideoPlayerState = state;
        reportLoadingState(currentVideoPlayerState);
    }

    private void reportLoadingState(VideoPlayerState state) {
        if (videoLoadingListener == null) {
            return;
        }
        videoLoadingListener.isVideoLoading(state == VideoPlayerState.LOADING);
    }

    //
    // VideoSizeListener
    //

    @Override
    public void onVideoSizeChanged(int width, int height) {
        BelbelixLogger.BelbelixLog(
                BelbelixLogger.Levels.DEBUG, "onVideoSizeChanged-> : " + width + " , " + height);

        // Any exception, for example when there is no model or no layout params, is logged and the
        // new size is not applied.
        try {
            screenHeight = Utils.getScreenHeight(textureView.getContext());
            int screenOrientation = textureView.getContext().getResources().getConfiguration().orientation;

            int newHeight;
            int newWidth;
            ViewGroup.LayoutParams layoutParams = textureView.getLayoutParams();
            // Landscape fixes the height and takes the width from the aspect ratio: a 1280x720
            // video in fullscreen on a 1080-pixel-high screen gets height 1080 and width
            // 1280*1080/720 = 1920.
            if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (videoModel.isFullscreenMode()) {
                    newHeight = screenHeight;
                } else {
                    newHeight = screenHeight - (videoModel.isFullscreenMode() ? 0 : (int) DynamicHelper.dpToPx(100));
                    newHeight = scale ? newHeight : textureView.getMeasuredHeight();
                }
                layoutParams.height = newHeight;
                layoutParams.width = (int) (1f * width * newHeight / height);
            } else {
                // Portrait fixes the width to the measured width: at 1080 px, a 1280x720 video
                // gets height 720*1080/1280 = 607.5, truncated to 607.
                layoutParams.width = textureView.getMeasuredWidth();
                newWidth = layoutParams.width;
                layoutParams.height = (int) ((1f * height * newWidth) / width);
                BelbelixLogger.BelbelixLog(
                        BelbelixLogger.Levels.DEBUG, "video play" + " setting height static");
            }

            int visibilityPercentage = DynamicConfiguration.getIntFallbackToDefault(DynamicConfiguration.GENERAL, DynamicConfiguration.Settings.videoVisibilityPercentage);
            // With 50 percent configured and a height of 607, this gives 303 rows that
            // isVideoFullVisibleInScreen requires.
            minimumHeightVisibleToPlay = (int) ((1f * layoutParams.height * visibilityPercentage) / 100f);

            videoModel.setWidth(layoutParams.width);
            videoModel.setHeight(layoutParams.height);

            videoEventListener.videoSizeUpdated(layoutParams.width, layoutParams.height);

            textureView.setLayoutParams(layoutParams);
            textureView.requestLayout();
        } catch (Exception e) {
            BelbelixLogger.BelbelixLog(BelbelixLogger.Levels.ERROR, "Fail to resize VideoView", e);
        }
    }


    //
    // VideoPlayer getters
    //

    int updateVideoPosition() {
        // The percentage is computed in float and then truncated, so 12345 ms of 30000 ms gives
        // 41; the stored model position is what checkIfVideoEnded and resumeVideo read later.
        long duration = getVideoPlayer().getDuration();
        long currentPosition = getVideoPlayer().getCurrentPosition();
        int positionPercent = (int) (1f * currentPosition * 100 / duration);
        if (videoModel != null) {
            videoModel.setCurrentPosition(currentPosition);
        }

        videoEventListener.videoPositionUpdated(currentPosition, duration);

        return positionPercent;
    }

    boolean isVideoFullVisibleInScreen() {
        // Counts as visible when the texture is ready, a visible rect exists, and the span from
        // top (clamped to 0) to bottom (clamped to the screen height) is at least the threshold;
        // for example, top 900 and bottom 1500 on a 1080 screen give 180 rows.
        if (!textureView.isAvailable()) {
            return false;
        }

        Rect scrollBounds = new Rect();
        // Off screen the rect is left unclipped, so only a visible one is measured.
        if (!textureView.getGlobalVisibleRect(scrollBounds)) {
            return false;
        }

        int top = scrollBounds.top < 0 ? 0 : scrollBounds.top;
        int bottom = scrollBounds.bottom;
        // Before the first size change, screenHeight is 0, so bottom is clamped to 0 and only a
        // top of 0 passes.
        if (bottom > screenHeight) {
            bottom = screenHeight;
        }

        return Math.abs(top - bottom) >= minimumHeightVisibleToPlay && top <= screenHeight && top >= 0;
    }

    private void checkIfVideoEnded(VideoModel videoModel) {
        // Reads the position stored by updateVideoPosition earlier in the same tick; a duration of
        // 0 or less never counts as ended, and on the end the pending tick is cancelled until play
        // or resumeVideo posts it again.
        long playerCurrentPosition = videoModel.getCurrentPosition();
        long videoDuration = getVideoPlayer().getDuration();
        if (videoDuration > 0 && playerCurrentPosition >= videoDuration) {

            BelbelixLogger.BelbelixLog(
                    BelbelixLogger.Levels.DEBUG,
                    "duration: " + videoDuration + " currentPosition: " + playerCurrentPosition);
            textureView.removeCallbacks(videoEvent);
            videoEventListener.onFinished(videoModel);
        }
    }

    void checkVideoImpression() {
        // If we've already seen the impressions don't bother checking
        if (hasFirstFrameSeen) {
            return;
        }

        // Needs the view visible and playback past 0; hasFirstFrameSeen is never reset, so
        // onImpression fires at most once per controller.
        if (isVideoFullVisibleInScreen() && videoModel.getCurrentPosition() > 0) {
            hasFirstFrameSeen = true;
            videoEventListener.onImpression(videoModel);
        }
    }

    private void checkForAdRemoval(VideoModel videoModel, int positionPercent) {
        if (videoModel.isRemovedFromPool()) {
            return;
        }

        // The threshold is the percentage that Utils gives the videoStart event for the model's
        // duration, and -1 means there is none; the listener is called on each tick past the
        // threshold until the model reports its removal.
        int vastStartProgressPercentage = Utils.eventTypeToProgress(Utils.convertBelbelixEventsToVast("videoStart"), videoModel.duration);
        if (vastStartProgressPercentage != -1 && positionPercent >= vastStartProgressPercentage) {
            videoEventListener.videoCanBeRemovedFromAdPool(videoModel);
        }
    }

    boolean isPlayingModel(VideoModel videoModel) {
        return this.videoModel == videoModel && isPlaying();
    }

    VideoPlayer getVideoPlayer() {
        // Rebuilds the player with the same view and listeners after release(), so callers never
        // get null.
        if (videoPlayer == null) {
            BelbelixLogger.BelbelixLog(
                    BelbelixLogger.Levels.DEBUG, videoModel + " videoplayer is null creating new instance");
            videoPlayer = new ExoVideoPlayer(context);
            videoPlayer.setTextureView(textureView);
            videoPlayer.setVideoSizeListener(this);
            videoPlayer.setVideoPlayerStateListener(this);
        }
        return videoPlayer;
    }
}
