/*
 * Holds one bookmarked news item as Gson reads it from JSON, with each field bound to the
 * snake_case key named in its @SerializedName annotation and reached through plain getters and
 * setters. The @Expose marks only matter when the Gson instance excludes fields that lack them,
 * and here every field has one. Implementing Serializable lets the object go through Java
 * serialization, for example as an Android Bundle extra, provided whatever its fields hold is
 * serializable too.
 */
package com.welravik.category;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.welravik.model.HashTag;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BookmarkData implements Serializable {
    @SerializedName("bookmark_id")
    @Expose
    private String bookmarkId;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("newspaper_id")
    @Expose
    private String newspaperId;
    @SerializedName("news_title")
    @Expose
    private String newsTitle;
    /**
     * Declared as Object, so Gson fills it with whatever shape the JSON holds: a String for text,
     * a Double for a number, a list or map for arrays and objects, or null.
     */
    @SerializedName("translated_news_title")
    @Expose
    private Object translatedNewsTitle;
    @SerializedName("news_title_hash")
    @Expose
    private String newsTitleHash;
    @SerializedName("news_content")
    @Expose
    private String newsContent;
    /**
     * Uses the same untyped mapping as the translated title, so callers must check the runtime
     * type before casting.
     */
    @SerializedName("keywords")
    @Expose
    private Object keywords;
    @SerializedName("news_image_url")
    @Expose
    private String newsImageUrl;
    @SerializedName("news_link")
    @Expose
    private String newsLink;
    @SerializedName("source_newspaper_name")
    @Expose
    private String sourceNewspaperName;
    @SerializedName("source_news_id")
    @Expose
    private String sourceNewsId;
    /**
     * Dates are kept as the raw strings that were sent; nothing here parses them, so formatting
     * and comparison are left to callers.
     */
    @SerializedName("news_publication_date")
    @Expose
    private String newsPublicationDate;
    @SerializedName("source_news_extra_param")
    @Expose
    private String sourceNewsExtraParam;
    /**
     * Flags and counters are Strings. Gson's string adapter also accepts JSON numbers and
     * booleans, so 1 arrives as "1" and true as "true", and callers compare text rather than
     * numbers.
     */
    @SerializedName("is_top_news")
    @Expose
    private String isTopNews;
    @SerializedName("is_push_news")
    @Expose
    private String isPushNews;
    @SerializedName("date_time")
    @Expose
    private String dateTime;
    @SerializedName("news_counter")
    @Expose
    private String newsCounter;
    @SerializedName("lang_code")
    @Expose
    private String langCode;
    @SerializedName("text_direction")
    @Expose
    private String textDirection;

    /**
     * The empty default survives only when the key is absent, because Gson builds the object
     * through its no-argument constructor. An explicit null in the JSON, or setHashTags(null),
     * replaces it with null.
     */
    @SerializedName("hash_tags")
    @Expose
    private List<HashTag> hashTags = new ArrayList<>();

    public String getBookmarkId() {
        return bookmarkId;
    }

    public void setBookmarkId(String bookmarkId) {
        this.bookmarkId = bookmarkId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNewspaperId() {
        return newspaperId;
    }

    public void setNewspaperId(String newspaperId) {
        this.newspaperId = newspaperId;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public Object getTranslatedNewsTitle() {
        return translatedNewsTitle;
    }

    public void setTranslatedNewsTitle(Object translatedNewsTitle) {
        this.translatedNewsTitle = translatedNewsTitle;
    }

    public String getNewsTitleHash() {
        return newsTitleHash;
    }

    public void setNewsTitleHash(String newsTitleHash) {
        this.newsTitleHash = newsTitleHash;
    }

    public String getNewsContent() {
        return newsContent;
    }

    public void setNewsContent(String newsContent) {
        this.newsContent = newsContent;
    }

    public Object getKeywords() {
        return keywords;
    }

    public void setKeywords(Object keywords) {
        this.keywords = keywords;
    }

    public String getNewsImageUrl() {
        return newsImageUrl;
    }

    public void setNewsImageUrl(String newsImageUrl) {
        this.newsImageUrl = newsImageUrl;
    }

    public String getNewsLink() {
        return newsLink;
    }

    public void setNewsLink(String newsLink) {
        this.newsLink = newsLink;
    }

    public String getSourceNewspaperName() {
        return sourceNewspaperName;
    }

    public void setSourceNewspaperName(String sourceNewspaperName) {
        this.sourceNewspaperName = sourceNewspaperName;
    }

    public String getSourceNewsId() {
        return sourceNewsId;
    }

    public void setSourceNewsId(String sourceNewsId) {
        this.sourceNewsId = sourceNewsId;
    }

    public String getNewsPublicationDate() {
        return newsPublicationDate;
    }

    public void setNewsPublicationDate(String newsPublicationDate) {
        this.newsPublicationDate = newsPublicationDate;
    }

    public String getSourceNewsExtraParam() {
        return sourceNewsExtraParam;
    }

    public void setSourceNewsExtraParam(String sourceNewsExtraParam) {
        this.sourceNewsExtraParam = sourceNewsExtraParam;
    }

    public String getIsTopNews() {
        return isTopNews;
    }

    public void setIsTopNews(String isTopNews) {
        this.isTopNews = isTopNews;
    }

    public String getIsPushNews() {
        return isPushNews;
    }

    public void setIsPushNews(String isPushNews) {
        this.isPushNews = isPushNews;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getNewsCounter() {
        return newsCounter;
    }

    public void setNewsCounter(String newsCounter) {
        this.newsCounter = newsCounter;
    }

    public String getLangCode() {
        return langCode;
    }

    public void setLangCode(String langCode) {
        this.langCode = langCode;
    }

    public String getTextDirection() {
        return textDirection;
    }

    public void setTextDirection(String textDirection) {
        this.textDirection = textDirection;
    }

    /**
     * Returns the stored list itself, so any change the caller makes alters this bookmark's tags.
     */
    public List<HashTag> getHashTags() {
        return hashTags;
    }

    /**
     * Keeps the caller's list by reference rather than copying it.
     */
    public void setHashTags(List<HashTag> hashTags) {
        this.hashTags = hashTags;
    }
}
