package com.welravik.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One hash tag; JSON keys "id" and "tag".
 */
public class HashTag implements Serializable {

    @SerializedName("id")
    @Expose
    private String id = "";
    @SerializedName("tag")
    @Expose
    private String tag = "";

    public HashTag() {
    }

    public HashTag(String id, String tag) {
        this.id = id;
        this.tag = tag;
    }

    public String getId() {
        return id;
    }

    public String getTag() {
        return tag;
    }
}
