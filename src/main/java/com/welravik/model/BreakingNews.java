package com.welravik.model;

import java.io.Serializable;

/**
 * One breaking-news headline.
 */
public class BreakingNews implements Serializable {

    private String title = "";
    private String source_newspaper_name = "";

    public BreakingNews(String title, String source_newspaper_name) {
        this.title = title;
        this.source_newspaper_name = source_newspaper_name;
    }

    public String getTitle() {
        return title;
    }
}
