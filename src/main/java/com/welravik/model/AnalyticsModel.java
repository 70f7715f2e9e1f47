package com.welravik.model;

import java.io.Serializable;

/**
 * One read event of the analytics upload; Gson writes the field names as keys.
 */
public class AnalyticsModel implements Serializable {

    private String action = "";
    private String time = "";
    private String news_id = "";

    public void setAction(String action) {
        this.action = action;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }
}
