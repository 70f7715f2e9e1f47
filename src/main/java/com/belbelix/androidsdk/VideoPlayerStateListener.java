/*
 * Receives each VideoPlayerState change from a video player.
 */
package com.belbelix.androidsdk;

public interface VideoPlayerStateListener {
    void onStateChanged(VideoPlayerState state);
}
