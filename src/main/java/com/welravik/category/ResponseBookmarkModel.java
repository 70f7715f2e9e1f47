/*
 * Gson target for the bookmark list reply. Success and error arrive as strings, and any key
 * missing from the JSON leaves its field null.
 */
package com.welravik.category;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "response" object of a bookmark list: success or error, and the bookmarks.
 */
public class ResponseBookmarkModel {

    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("error")
    @Expose
    private String error;
    /**
     * Null, not an empty list, when "data" is missing, so it has to be checked before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<BookmarkData> data;

    public String getSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }

    public List<BookmarkData> getData() {
        return data;
    }
}
