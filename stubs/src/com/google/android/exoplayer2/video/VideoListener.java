/*
 * Stand-in for ExoPlayer's VideoListener (ExoPlayer is not served here): told the video size once known.
 */
package com.google.android.exoplayer2.video;

public interface VideoListener {
    default void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    }
}
