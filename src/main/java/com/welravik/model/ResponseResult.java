package com.welravik.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The "response" object of the category list: success or error, and the categories.
 */
public class ResponseResult implements Serializable {

    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("data")
    @Expose
    private List<CategoryData> data;

    public String getSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }

    public List<CategoryData> getData() {
        return data;
    }
}
