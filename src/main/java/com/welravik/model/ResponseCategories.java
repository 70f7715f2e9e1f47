/*
 * Gson reads the JSON key "response" into a single ResponseResult field, which stays null when the
 * key is missing.
 */
package com.welravik.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseCategories  implements Serializable{
    @SerializedName("response")
    @Expose
    private ResponseResult response;

    public ResponseResult getResponse() {
        return response;
    }

    public void setResponse(ResponseResult response) {
        this.response = response;
    }


}
