package com.belbelix.androidsdk;

/**
 * Contract through which VideoController reports playback, audio, tracking and layout changes of
 * its current VideoModel; the boolean flags separate user actions from automatic ones, such as
 * pauses caused by visibility.
 */
public interface VideoEventListener {

    void onStartPlay(VideoModel videoModel);

    void onResume(VideoModel videoModel, boolean isUserEvent);

    void onPause(VideoModel videoModel, boolean automatic, boolean visibility, boolean paused);

    void onError(VideoModel videoModel, Exception e);

    void onFinished(VideoModel videoModel);

    void mute(VideoModel videoModel, boolean isUserEvent);

    void unmute(VideoModel videoModel, boolean isUserEvent);

    void onImpression(VideoModel videoModel);

    void videoProgressUpdate(VideoModel videoModel, int progress);

    void videoCanBeRemovedFromAdPool(VideoModel videoModel);

    void videoSizeUpdated(int width, int height);

    void videoPositionUpdated(long position, long duration);
}
