/*
 * Holds one saved drawer newspaper row for NewsPaperListDao: the table key, the newspaper's own id
 * in newspaper_id, its name and the newspaper_img_list text. Every field is an object type, so a
 * NULL column comes back as null.
 */
package com.welravik.dao;

/**
 * A newspaper of the drawer list saved on the device (table "NEWS_PAPER_LIST", NewsPaperListDao);
 * not the UI model model.NewsPaperList. id is an autoincrement key of its own, so inserting a
 * newspaper again adds another row.
 */
public class NewsPaperList {

    private Long id;
    /**
     * This column is not unique in the table, so looking up a newspaper by this value can match
     * several rows.
     */
    private Long newspaper_id;
    private String news_paper_name;
    private String newspaper_img_list;

    public NewsPaperList() {
    }

    public NewsPaperList(Long id, Long newspaper_id, String news_paper_name, String newspaper_img_list) {
        this.id = id;
        this.newspaper_id = newspaper_id;
        this.news_paper_name = news_paper_name;
        this.newspaper_img_list = newspaper_img_list;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getNewspaper_id() {
        return newspaper_id;
    }

    public void setNewspaper_id(Long newspaper_id) {
        this.newspaper_id = newspaper_id;
    }

    public String getNews_paper_name() {
        return news_paper_name;
    }

    public void setNews_paper_name(String news_paper_name) {
        this.news_paper_name = news_paper_name;
    }

    public String getNewspaper_img_list() {
        return newspaper_img_list;
    }

    public void setNewspaper_img_list(String newspaper_img_list) {
        this.newspaper_img_list = newspaper_img_list;
    }
}
