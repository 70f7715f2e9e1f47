/*
 * Holds two video-ad timing settings as strings, both starting empty. They can be set together
 * through the constructor or one at a time through setters, with no parsing or checks.
 */
package com.welravik.model;

import java.io.Serializable;

public class RewardedVideoAdSettings implements Serializable{
    private String video_ad_1_delay_time = "";
    private String video_ad_2_interval_time = "";

    /**
     * Leaves both values as "", so getters return the empty string rather than null.
     */
    public RewardedVideoAdSettings(){

    }

    /**
     * Values are stored as given, and a null argument replaces the empty default.
     */
    public RewardedVideoAdSettings(String video_ad_1_delay_time, String video_ad_2_interval_time) {
        this.video_ad_1_delay_time = video_ad_1_delay_time;
        this.video_ad_2_interval_time = video_ad_2_interval_time;
    }

    public String getVideo_ad_1_delay_time() {
        return video_ad_1_delay_time;
    }

    public void setVideo_ad_1_delay_time(String video_ad_1_delay_time) {
        this.video_ad_1_delay_time = video_ad_1_delay_time;
    }

    public String getVideo_ad_2_interval_time() {
        return video_ad_2_interval_time;
    }

    public void setVideo_ad_2_interval_time(String video_ad_2_interval_time) {
        this.video_ad_2_interval_time = video_ad_2_interval_time;
    }


}
