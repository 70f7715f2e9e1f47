/*
 * Stand-in for ExoPlayer's MediaItem (ExoPlayer is not served here): the media to play, by URI.
 */
package com.google.android.exoplayer2;

import android.net.Uri;

public class MediaItem {
    final Uri uri;

    private MediaItem(Uri uri) {
        this.uri = uri;
    }

    public static MediaItem fromUri(Uri uri) {
        return new MediaItem(uri);
    }
}
