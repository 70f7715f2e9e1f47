/*
 * Gson reads the JSON key "response" into a DeviceResponse. Chained calls such as
 * getResponse().getSubscriptionInfo() can meet null at either level.
 */
package com.welravik.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UpdateDeviceResponse implements Serializable {

    @SerializedName("response")
    @Expose
    private DeviceResponse response;

    public DeviceResponse getResponse() {
        return response;
    }

    public void setResponse(DeviceResponse response) {
        this.response = response;
    }

}
