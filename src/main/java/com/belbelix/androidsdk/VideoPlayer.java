/*
 * Abstracts a media player that renders into a TextureView. It loads a VideoModel, is driven by
 * play, pause, seek, volume, stop and release, and reports size and state changes through the two
 * listener interfaces.
 */
package com.belbelix.androidsdk;

import android.content.Context;
import android.view.TextureView;

/**
 * The player VideoController drives; positions and durations are in ms.
 */
interface VideoPlayer {
    void setTextureView(TextureView textureView);

    void setVideoSizeListener(VideoSizeListener listener);

    void setVideoPlayerStateListener(VideoPlayerStateListener listener);

    void loadVideo(VideoModel videoModel, Context context);

    void play();

    void pause();

    void seekTo(long position);

    void setVolume(float volume);

    long getDuration();

    long getCurrentPosition();

    void stop();

    void release();
}
