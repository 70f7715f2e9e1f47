package com.welravik.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One bookmark category with its sub-categories, mapped from JSON. getSubCategory may be null.
 */
public class CategoryData implements Serializable {

    @SerializedName("id")
    @Expose
    private String id = "";
    @SerializedName("category_name")
    @Expose
    private String categoryName = "";
    @SerializedName("sub_category")
    @Expose
    private List<SubCategory> subCategory;

    public CategoryData() {
    }

    public CategoryData(String id, String categoryName) {
        this.id = id;
        this.categoryName = categoryName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public List<SubCategory> getSubCategory() {
        return subCategory;
    }
}
