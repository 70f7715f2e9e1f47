/*
 * Wraps a list of BookMarkList entries. The list starts empty, not null, and getData returns that
 * same list, so callers can add to it directly. setData replaces the list with the caller's own
 * reference.
 */
package com.welravik.model;

import com.welravik.dao.BookMarkList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SyncBookmark implements Serializable{

    private List<BookMarkList> data = new ArrayList<>();

    public List<BookMarkList> getData() {
        return data;
    }

    public void setData(List<BookMarkList> data) {
        this.data = data;
    }

}
