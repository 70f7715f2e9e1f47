/*
 * Receives the video's width and height whenever the player reports them.
 */
package com.belbelix.androidsdk;

public interface VideoSizeListener {
    void onVideoSizeChanged(int width, int height);
}
