/*
 * One of the two methods is called per request. Cache hits and empty urls are answered
 * synchronously on the calling thread.
 */
package com.belbelix.androidsdk;

import android.graphics.Bitmap;

/**
 * Result of ImageManager.loadImageInto(url, listener), delivered on the main thread.
 */
public interface ImageLoadListener {
    void imageHasLoaded(String url, Bitmap bitmap);

    void imageFailedToLoad(String url);
}
