/*
 * Wraps one SimpleExoPlayer behind the VideoPlayer interface and listens to it, turning playback
 * and video-size events into calls on the SDK's listeners. play and pause only toggle
 * playWhenReady, so the resulting state arrives later through onPlayerStateChanged. There is
 * nothing to play until loadVideo has set a local file and prepared the player. After release the
 * wrapped player cannot be used again.
 */
package com.belbelix.androidsdk;

import android.content.Context;
import android.net.Uri;
import android.view.TextureView;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.io.File;

/**
 * VideoPlayer on ExoPlayer. ExoPlayer's states are reported as VideoPlayerState: BUFFERING is
 * LOADING, READY is PLAYING or PAUSED by playWhenReady.
 */
class ExoVideoPlayer implements VideoPlayer, Player.EventListener, com.google.android.exoplayer2.video.VideoListener {

    final SimpleExoPlayer player;
    VideoSizeListener videoSizeListener;
    VideoPlayerStateListener videoPlayerStateListener;

    ExoVideoPlayer(Context context) {
        player = new SimpleExoPlayer.Builder(context).build();
        // Registered for both event kinds once. The SDK listeners are read on each event, so they
        // can be set or swapped at any time, and null ones are skipped.
        player.addListener(this);
        player.addVideoListener(this);
    }

    @Override
    public void setTextureView(TextureView textureView) {
        player.setVideoTextureView(textureView);
    }

    @Override
    public void setVideoSizeListener(VideoSizeListener listener) {
        videoSizeListener = listener;
    }

    @Override
    public void setVideoPlayerStateListener(VideoPlayerStateListener listener) {
        videoPlayerStateListener = listener;
    }

    @Override
    public void loadVideo(VideoModel videoModel, Context context) {
        // Plays from a local file path, so the video must already be on disk.
        player.setMediaItem(MediaItem.fromUri(Uri.fromFile(new File(videoModel.getPath()))));
        player.prepare();
    }

    @Override
    public void play() {
        // Playback begins once the player is ready, and onPlayerStateChanged then reports PLAYING.
        player.setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        player.setPlayWhenReady(false);
    }

    @Override
    public void seekTo(long position) {
        player.seekTo(position);
    }

    @Override
    public void setVolume(float volume) {
        player.setVolume(volume);
    }

    @Override
    public long getDuration() {
        // ExoPlayer returns C.TIME_UNSET while the duration is unknown, for example before
        // preparation finishes.
        return player.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public void stop() {
        player.stop();
    }

    @Override
    public void release() {
        player.release();
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (videoPlayerStateListener == null) {
            return;
        }
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                videoPlayerStateListener.onStateChanged(VideoPlayerState.LOADING);
                break;
            case Player.STATE_READY:
                videoPlayerStateListener.onStateChanged(playWhenReady ? VideoPlayerState.PLAYING : VideoPlayerState.PAUSED);
                break;
            case Player.STATE_ENDED:
                videoPlayerStateListener.onStateChanged(VideoPlayerState.ENDED);
                break;
            default:
                // STATE_IDLE and any other value map to IDLE.
                videoPlayerStateListener.onStateChanged(VideoPlayerState.IDLE);
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        if (videoSizeListener != null) {
            videoSizeListener.onVideoSizeChanged(width, height);
        }
    }
}
