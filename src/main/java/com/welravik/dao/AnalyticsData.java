/*
 * Plain entity that AnalyticsDataDao reads and writes. Its fields follow the table's column order.
 * The DAO uses the full constructor to build an object from a cursor row.
 */
package com.welravik.dao;

/**
 * One read event waiting to be uploaded (table "ANALYTICS_DATA", AnalyticsDataDao). id is an
 * autoincrement key.
 */
public class AnalyticsData {

    /**
     * Null on a new object, so an insert lets SQLite assign the next key. The DAO then writes that
     * key back here.
     */
    private Long id;
    private String action;
    private String time;
    private String news_id;

    public AnalyticsData() {
    }

    public AnalyticsData(Long id, String action, String time, String news_id) {
        this.id = id;
        this.action = action;
        this.time = time;
        this.news_id = news_id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNews_id() {
        return news_id;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }
}
