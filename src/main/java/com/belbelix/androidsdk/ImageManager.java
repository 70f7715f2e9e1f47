/*
 * Serves bitmaps from a process-wide in-memory cache keyed by url and downloads misses on
 * Belbelix.Executor. Every overload leads to loadImageInto(url, listener). An empty url fails at
 * once, a cache hit answers synchronously, and a miss is fetched, decoded and cached in the
 * background, with the result posted to the main thread. Failed downloads are not cached, so the
 * next call tries again.
 */
package com.belbelix.androidsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.belbelix.androidsdk.logging.BelbelixLogger;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

/**
 * Downloads images in the background and keeps them in memory; results arrive on the main thread.
 */
public class ImageManager {

    /**
     * Static, so every ImageManager shares it; each access is guarded by synchronizing on the map
     * itself.
     */
    static final HashMap<String, Bitmap> cache = new HashMap<>();

    final Handler handler = new Handler(Looper.getMainLooper());

    public ImageManager(Context context) {
    }

    /**
     * Preloads the image into the cache.
     */
    public void loadImageInto(String url) {
        // The cast picks the listener overload; a bare null would be ambiguous between ImageView
        // and ImageLoadListener.
        loadImageInto(url, (ImageLoadListener) null);
    }

    public void loadImageInto(String url, final ImageView imageView) {
        loadImageInto(url, new ImageLoadListener() {
            @Override
            public void imageHasLoaded(String url, Bitmap bitmap) {
                imageView.setImageBitmap(bitmap);
            }

            // A failure leaves the ImageView as it was.
            @Override
            public void imageFailedToLoad(String url) {
            }
        });
    }

    public void loadImageInto(final String url, final ImageLoadListener listener) {
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.imageFailedToLoad(url);
            }
            return;
        }
        Bitmap cached;
        synchronized (cache) {
            cached = cache.get(url);
        }
        if (cached != null) {
            if (listener != null) {
                listener.imageHasLoaded(url, cached);
            }
            return;
        }
        // Timeout in ms for image requests, shared by all placements.
        final int timeout = DynamicConfiguration.getIntFallbackToDefault(DynamicConfiguration.GENERAL,
                DynamicConfiguration.Settings.imageReqTimeout);
        // Two calls for the same uncached url both download it, and the later put replaces the
        // earlier bitmap.
        Belbelix.Executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    Utils.get(url, timeout, bytes);
                    // decodeByteArray returns null for bytes it cannot decode, which is reported
                    // as a failure just like a network error.
                    bitmap = BitmapFactory.decodeByteArray(bytes.toByteArray(), 0, bytes.size());
                } catch (Exception e) {
                    BelbelixLogger.BelbelixLog(BelbelixLogger.Levels.WARN, "Image failed to load: " + url, e);
                }
                if (bitmap != null) {
                    synchronized (cache) {
                        cache.put(url, bitmap);
                    }
                }
                final Bitmap result = bitmap;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A preload has no listener, but the bitmap has already been cached above.
                        if (listener == null) {
                            return;
                        }
                        if (result != null) {
                            listener.imageHasLoaded(url, result);
                        } else {
                            listener.imageFailedToLoad(url);
                        }
                    }
                });
            }
        });
    }
}
