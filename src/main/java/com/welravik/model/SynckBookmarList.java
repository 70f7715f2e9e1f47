/*
 * Gson reads one bookmark entry from JSON into six strings: news id, bookmark date, a second
 * bookmark-date field, news title, newspaper name and newspaper id. Each JSON key is fixed by
 * @SerializedName, so renaming a Java field leaves the wire format alone. No field has a default,
 * so missing keys stay null.
 */
package com.welravik.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SynckBookmarList  implements Serializable{

    @SerializedName("news_id")
    @Expose
    private String newsId;
    @SerializedName("bookmark_date")
    @Expose
    private String bookmarkDate;
    /**
     * The JSON key is spelled bookmark_date_formate, and this field must keep that exact key or
     * Gson stops filling it. It is read separately from bookmark_date, and nothing here derives
     * one from the other.
     */
    @SerializedName("bookmark_date_formate")
    @Expose
    private String bookmarkDateFormate;
    @SerializedName("news_title")
    @Expose
    private String newsTitle;
    @SerializedName("news_paper_name")
    @Expose
    private String newsPaperName;

    /**
     * The newspaper id is read from the key newspaper_id, while the name uses news_paper_name. The
     * two spellings differ, so each annotation has to match the server key exactly.
     */
    @SerializedName("newspaper_id")
    @Expose
    private String newspaperId;


    public String getNewspaperId() {
        return newspaperId;
    }

    public void setNewspaperId(String newspaperId) {
        this.newspaperId = newspaperId;
    }

    public String getBookmarkDate() {
        return bookmarkDate;
    }

    public void setBookmarkDate(String bookmarkDate) {
        this.bookmarkDate = bookmarkDate;
    }

    public String getBookmarkDateFormate() {
        return bookmarkDateFormate;
    }

    public void setBookmarkDateFormate(String bookmarkDateFormate) {
        this.bookmarkDateFormate = bookmarkDateFormate;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public String getNewsPaperName() {
        return newsPaperName;
    }

    public void setNewsPaperName(String newsPaperName) {
        this.newsPaperName = newsPaperName;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }
}
