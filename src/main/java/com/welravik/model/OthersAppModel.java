/*
 * Describes another app listing with five strings: name, description, icon, screenshot and store
 * link. One constructor sets all five, and the empty constructor pairs with setters that fill the
 * values one at a time. It does not implement Serializable, so Java serialization rejects it.
 */
package com.welravik.model;

public class OthersAppModel {
    /**
     * These fields have no initializers, so after the no-argument constructor each getter returns
     * null until its setter is called.
     */
    private String app_name;
    private String app_description;
    private String app_icon;
    private String app_screen_shot;
    private String app_store_link;

    public OthersAppModel(String app_name, String app_description, String app_icon, String app_screen_shot, String app_store_link) {
        this.app_name = app_name;
        this.app_description = app_description;
        this.app_icon = app_icon;
        this.app_screen_shot = app_screen_shot;
        this.app_store_link = app_store_link;

    }

    /**
     * Builds an instance with every field null, to be filled in later through the setters.
     */
    public OthersAppModel(){}

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getApp_description() {
        return app_description;
    }

    public void setApp_description(String app_description) {
        this.app_description = app_description;
    }

    public String getApp_icon() {
        return app_icon;
    }

    public void setApp_icon(String app_icon) {
        this.app_icon = app_icon;
    }

    public String getApp_screen_shot() {
        return app_screen_shot;
    }

    public void setApp_screen_shot(String app_screen_shot) {
        this.app_screen_shot = app_screen_shot;
    }

    public String getApp_store_link() {
        return app_store_link;
    }

    public void setApp_store_link(String app_store_link) {
        this.app_store_link = app_store_link;
    }
}
