/*
 * Gson reads a JSON object with the keys success, subscription_info and execution_time into these
 * three fields. The nested subscription_info object becomes a SubscriptionInfo. The fields have no
 * defaults, so a key missing from the JSON leaves its field null.
 */
package com.welravik.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeviceResponse implements Serializable {

    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("subscription_info")
    @Expose
    private SubscriptionInfo subscriptionInfo;
    @SerializedName("execution_time")
    @Expose
    private String executionTime;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public SubscriptionInfo getSubscriptionInfo() {
        return subscriptionInfo;
    }

    public void setSubscriptionInfo(SubscriptionInfo subscriptionInfo) {
        this.subscriptionInfo = subscriptionInfo;
    }

    public String getExecutionTime() {
        return executionTime;
    }

    public void setExecutionTime(String executionTime) {
        this.executionTime = executionTime;
    }

}
