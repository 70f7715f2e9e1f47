/*
 * Stand-in for ExoPlayer's Player interface (ExoPlayer is not served here): the playback states and the
 * state listener that the SDK's ExoVideoPlayer uses.
 */
package com.google.android.exoplayer2;

public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    interface EventListener {
        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }
    }
}
