/*
 * Entity for one saved article, holding what is needed to show it offline: the paper and story
 * ids, title, content, image, link and the bookmark dates. BookMarkListDao reads and writes it,
 * either through the full constructor or through the no-argument constructor and setters. Both
 * follow the column order of BOOK_MARK_LIST. Serializable lets a whole bookmark travel in an
 * Intent or Bundle, which works because every field is a String or a Long.
 */
package com.welravik.dao;

import java.io.Serializable;

/**
 * A bookmark saved on the device (table "BOOK_MARK_LIST", BookMarkListDao). bookmarkId is the
 * autoincrement key, so the newest bookmark has the highest id.
 */
public class BookMarkList implements Serializable {

    /**
     * Null until the row is inserted. BookMarkListDao then sets it from the new row id.
     */
    private Long bookmarkId;
    private String newspaper_id;
    private String news_id;
    /**
     * Kept as text. bookmark_date_formate is stored as INTEGER, so it compares numerically in
     * queries, while this field compares as text.
     */
    private String bookmark_date;
    private Long bookmark_date_formate;
    private String news_title;
    private String news_paper_name;
    private String news_content;
    private String news_image_url;
    private String news_link;
    /**
     * Stored in its own text column beside bookmark_date. Nothing here derives one from the other.
     */
    private String bookmark_bangla_date;

    public BookMarkList() {
    }

    /**
     * The arguments follow column ordinals 0 to 10, the order in which BookMarkListDao.readEntity
     * passes cursor values. A new field has to be added to both at the same position.
     */
    public BookMarkList(Long bookmarkId, String newspaper_id, String news_id, String bookmark_date, Long bookmark_date_formate, String news_title, String news_paper_name, String news_content, String news_image_url, String news_link, String bookmark_bangla_date) {
        this.bookmarkId = bookmarkId;
        this.newspaper_id = newspaper_id;
        this.news_id = news_id;
        this.bookmark_date = bookmark_date;
        this.bookmark_date_formate = bookmark_date_formate;
        this.news_title = news_title;
        this.news_paper_name = news_paper_name;
        this.news_content = news_content;
        this.news_image_url = news_image_url;
        this.news_link = news_link;
        this.bookmark_bangla_date = bookmark_bangla_date;
    }

    public Long getBookmarkId() {
        return bookmarkId;
    }

    public void setBookmarkId(Long bookmarkId) {
        this.bookmarkId = bookmarkId;
    }

    public String getNewspaper_id() {
        return newspaper_id;
    }

    public void setNewspaper_id(String newspaper_id) {
        this.newspaper_id = newspaper_id;
    }

    public String getNews_id() {
        return news_id;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }

    public String getBookmark_date() {
        return bookmark_date;
    }

    public void setBookmark_date(String bookmark_date) {
        this.bookmark_date = bookmark_date;
    }

    public Long getBookmark_date_formate() {
        return bookmark_date_formate;
    }

    public void setBookmark_date_formate(Long bookmark_date_formate) {
        this.bookmark_date_formate = bookmark_date_formate;
    }

    public String getNews_title() {
        return news_title;
    }

    public void setNews_title(String news_title) {
        this.news_title = news_title;
    }

    public String getNews_paper_name() {
        return news_paper_name;
    }

    public void setNews_paper_name(String news_paper_name) {
        this.news_paper_name = news_paper_name;
    }

    public String getNews_content() {
        return news_content;
    }

    public void setNews_content(String news_content) {
        this.news_content = news_content;
    }

    public String getNews_image_url() {
        return news_image_url;
    }

    public void setNews_image_url(String news_image_url) {
        this.news_image_url = news_image_url;
    }

    public String getNews_link() {
        return news_link;
    }

    public void setNews_link(String news_link) {
        this.news_link = news_link;
    }

    public String getBookmark_bangla_date() {
        return bookmark_bangla_date;
    }

    public void setBookmark_bangla_date(String bookmark_bangla_date) {
        this.bookmark_bangla_date = bookmark_bangla_date;
    }
}
