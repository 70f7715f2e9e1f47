/*
 * Plain holder for one row of the hash tag table: a key that stays null until the row is inserted,
 * and the tag text. Both fields may be null and are read and written by HashTagListDao.
 */
package com.welravik.dao;

/**
 * A hash tag saved on the device (table "HASH_TAG_LIST", HashTagListDao). id is an autoincrement
 * key.
 */
public class HashTagList {

    private Long id;
    private String tag;

    public HashTagList() {
    }

    public HashTagList(Long id, String tag) {
        this.id = id;
        this.tag = tag;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
