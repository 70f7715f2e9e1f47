/*
 * Gson reads the JSON "data" array into a list of SynckBookmarList entries. The field starts null
 * and stays null if the key is absent, so check it before iterating.
 */
package com.welravik.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SyncBookmarkResponse  implements Serializable {

    @SerializedName("data")
    @Expose
    private List<SynckBookmarList> data = null;

    public List<SynckBookmarList> getData() {
        return data;
    }

    public void setData(List<SynckBookmarList> data) {
        this.data = data;
    }

}
