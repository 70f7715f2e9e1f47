/*
 * Wraps the JSON object under the "response" key so Gson can map the bookmark reply into a
 * ResponseBookmarkModel; a missing key leaves it null.
 */
package com.welravik.category;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseBookmark {
    @SerializedName("response")
    @Expose
    private ResponseBookmarkModel response;

    public ResponseBookmarkModel getResponse() {
        return response;
    }

    public void setResponse(ResponseBookmarkModel response) {
        this.response = response;
    }
}
