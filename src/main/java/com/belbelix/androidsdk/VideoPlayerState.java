/*
 * The states a video player reports to its VideoPlayerStateListener.
 */
package com.belbelix.androidsdk;

public enum VideoPlayerState {
    IDLE, LOADING, PLAYING, PAUSED, ENDED
}
