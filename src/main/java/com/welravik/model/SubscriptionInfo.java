/*
 * Gson fills ten fields from the subscription_info JSON object, one for each @SerializedName key.
 * Dates, type and the status flags stay as strings, while the durations, counter and promo lengths
 * are Integer objects. No field has a default, so any key the JSON omits leaves its field null.
 * Getters and setters pass values through unchanged.
 */
package com.welravik.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubscriptionInfo  implements Serializable {

    /**
     * Expire and install dates are kept as raw strings. Any date comparison needs the reader to
     * parse them in whatever format the server sends.
     */
    @SerializedName("expire_date")
    @Expose
    private String expireDate;

    /**
     * The Integer fields are null when their key is absent, so unboxing a getter result into an
     * int throws NullPointerException. Check for null first.
     */
    @SerializedName("time_duration")
    @Expose
    private Integer timeDuration;

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("user_alert_status")
    @Expose
    private String userAlertStatus;

    @SerializedName("user_counter")
    @Expose
    private Integer userCounter;

    @SerializedName("install_date")
    @Expose
    private String installDate;

    /**
     * Registration and login state arrive as strings, not booleans, so callers compare the text
     * themselves.
     */
    @SerializedName("registration_status")
    @Expose
    private String registrationStatus;

    @SerializedName("logged_in")
    @Expose
    private String loggedIn;

    @SerializedName("install_promo_duration")
    @Expose
    private Integer installPromoDuration;

    @SerializedName("registration_promo_duration")
    @Expose
    private Integer registrationPromoDuration;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserAlertStatus() {
        return userAlertStatus;
    }

    public void setUserAlertStatus(String userAlertStatus) {
        this.userAlertStatus = userAlertStatus;
    }

    public String getInstallDate() {
        return installDate;
    }

    public void setInstallDate(String installDate) {
        this.installDate = installDate;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }



    public String getRegistrationStatus() {
        return registrationStatus;
    }

    public void setRegistrationStatus(String registrationStatus) {
        this.registrationStatus = registrationStatus;
    }

    public String getLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(String loggedIn) {
        this.loggedIn = loggedIn;
    }

    public Integer getInstallPromoDuration() {
        return installPromoDuration;
    }

    public void setInstallPromoDuration(Integer installPromoDuration) {
        this.installPromoDuration = installPromoDuration;
    }

    public Integer getRegistrationPromoDuration() {
        return registrationPromoDuration;
    }

    public void setRegistrationPromoDuration(Integer registrationPromoDuration) {
        this.registrationPromoDuration = registrationPromoDuration;
    }

    public Integer getUserCounter() {
        return userCounter;
    }

    public void setUserCounter(Integer userCounter) {
        this.userCounter = userCounter;
    }

    public Integer getTimeDuration() {
        return timeDuration;
    }

    public void setTimeDuration(Integer timeDuration) {
        this.timeDuration = timeDuration;
    }
}
