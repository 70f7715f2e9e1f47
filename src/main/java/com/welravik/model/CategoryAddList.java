package com.welravik.model;

import java.io.Serializable;

/**
 * One row of the parent-category spinner.
 */
public class CategoryAddList implements Serializable {

    private String id = "";
    private String categoryName = "";

    public CategoryAddList(String id, String categoryName) {
        this.id = id;
        this.categoryName = categoryName;
    }

    public String getId() {
        return id;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
