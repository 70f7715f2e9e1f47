/*
 * Stand-in for the vastparser library's MediaFile model (the library cannot be had): one <MediaFile> of a
 * Linear creative.
 */
package com.belbelix.vastparser.model;

public class MediaFile {
    public String url;
    public String type;
    public int width;
    public int height;

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
