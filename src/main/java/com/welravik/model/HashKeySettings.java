/*
 * Holds three status strings, one each for the main menu, the news details and the bookmarks. The
 * no-argument constructor leaves all three empty, and the three-argument constructor sets them
 * together. Setters replace a single value with no checks.
 */
package com.welravik.model;

import java.io.Serializable;

public class HashKeySettings implements Serializable{

	private String main_menu_status="";
    private String news_details_status="";
    private String bookmark_status="";

    /**
     * Every status stays the empty string, so getters return "" rather than null until a setter
     * runs.
     */
    public HashKeySettings(){
    }

    /**
     * Arguments are stored as given, and null replaces the empty default.
     */
    public HashKeySettings(String main_menu_status, String news_details_status, String bookmark_status) {
        this.main_menu_status = main_menu_status;
        this.news_details_status = news_details_status;
        this.bookmark_status = bookmark_status;
    }

    public String getMain_menu_status() {
        return main_menu_status;
    }

    public void setMain_menu_status(String main_menu_status) {
        this.main_menu_status = main_menu_status;
    }

    public String getNews_details_status() {
        return news_details_status;
    }

    public void setNews_details_status(String news_details_status) {
        this.news_details_status = news_details_status;
    }

    public String getBookmark_status() {
        return bookmark_status;
    }

    public void setBookmark_status(String bookmark_status) {
        this.bookmark_status = bookmark_status;
    }

    
}
