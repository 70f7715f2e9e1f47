/*
 * Holds five ad-timing and counter settings as strings, each starting as the empty string. Getters
 * and setters read and write the values with no checks or conversion. Because every field is a
 * String, Java serialization can write an instance as it stands.
 */
package com.welravik.model;

import java.io.Serializable;

public class ActionBasedAdSettings implements Serializable{
    /**
     * Counters and times are kept as text, so any arithmetic on them needs a parse first, and
     * parsing the empty default fails.
     */
    private String details_view_counter = "";
    private String web_view_counter = "";
    private String reset_counter_type = "";
    private String web_view_ad_delay_time = "";
    private String web_view_ad_switching_time = "";

    /**
     * Leaves every field at the empty string, so each getter returns "" rather than null until a
     * setter runs.
     */
    public ActionBasedAdSettings(){
    }

    /**
     * Copies each argument as given. A null argument replaces the empty default with null, because
     * nothing is checked.
     */
    public ActionBasedAdSettings(String details_view_counter, String web_view_counter, String reset_counter_type, String web_view_ad_delay_time, String web_view_ad_switching_time) {
        this.details_view_counter = details_view_counter;
        this.web_view_counter = web_view_counter;
        this.reset_counter_type = reset_counter_type;
        this.web_view_ad_delay_time = web_view_ad_delay_time;
        this.web_view_ad_switching_time = web_view_ad_switching_time;
    }

    public String getDetails_view_counter() {
        return details_view_counter;
    }

    public void setDetails_view_counter(String details_view_counter) {
        this.details_view_counter = details_view_counter;
    }

    public String getWeb_view_counter() {
        return web_view_counter;
    }

    public void setWeb_view_counter(String web_view_counter) {
        this.web_view_counter = web_view_counter;
    }

    public String getReset_counter_type() {
        return reset_counter_type;
    }

    public void setReset_counter_type(String reset_counter_type) {
        this.reset_counter_type = reset_counter_type;
    }

    public String getWeb_view_ad_delay_time() {
        return web_view_ad_delay_time;
    }

    public void setWeb_view_ad_delay_time(String web_view_ad_delay_time) {
        this.web_view_ad_delay_time = web_view_ad_delay_time;
    }

    public String getWeb_view_ad_switching_time() {
        return web_view_ad_switching_time;
    }

    public void setWeb_view_ad_switching_time(String web_view_ad_switching_time) {
        this.web_view_ad_switching_time = web_view_ad_switching_time;
    }
}
