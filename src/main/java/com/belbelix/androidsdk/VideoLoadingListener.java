/*
 * Callback that is told whether a video is loading or not.
 */
package com.belbelix.androidsdk;

public interface VideoLoadingListener {
    void isVideoLoading(boolean loading);
}
