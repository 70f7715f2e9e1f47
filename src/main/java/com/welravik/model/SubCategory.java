package com.welravik.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One sub-category inside a CategoryData, mapped from JSON.
 */
public class SubCategory implements Serializable {

    @SerializedName("id")
    @Expose
    private String id = "";
    @SerializedName("category_name")
    @Expose
    private String categoryName = "";

    public String getId() {
        return id;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
