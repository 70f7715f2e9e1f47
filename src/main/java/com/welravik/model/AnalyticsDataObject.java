package com.welravik.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Body of the analytics upload; Gson writes the field names as keys. analytics_data starts as an
 * empty list, not null.
 */
public class AnalyticsDataObject implements Serializable {

    private String api_key = "";
    private String app_name = "";
    private String app_version_name = "";
    private String app_version_code = "";
    private String user_agent_type = "";
    private String device_uuid = "";
    private List<AnalyticsModel> analytics_data = new ArrayList<>();

    public void setApi_key(String api_key) {
        this.api_key = api_key;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setApp_version_name(String app_version_name) {
        this.app_version_name = app_version_name;
    }

    public void setApp_version_code(String app_version_code) {
        this.app_version_code = app_version_code;
    }

    public void setUser_agent_type(String user_agent_type) {
        this.user_agent_type = user_agent_type;
    }

    public void setDevice_uuid(String device_uuid) {
        this.device_uuid = device_uuid;
    }

    public List<AnalyticsModel> getAnalytics_data() {
        return analytics_data;
    }

    public void setAnalytics_data(List<AnalyticsModel> analytics_data) {
        this.analytics_data = analytics_data;
    }
}
