package com.belbelix.androidsdk;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parsed from the ad server reply. Missing fields leave the matching member null, except the two
 * strings.
 */
public class BaseAdResponse {

    JSONArray jsonSlots = null;
    JSONObject placement = null;
    String requestId = null;
    String serverMessage = null;
    JSONObject dynamicLayout = null;
    JSONObject configuration = null;

    BaseAdResponse(JSONObject json) throws Exception {
        // optString() returns "" for a missing key, so serverMessage and requestId are never null.
        serverMessage = json.optString("message");
        requestId = json.optString("requestId");

        placement = json.optJSONObject("placement");
        // Stays null when the placement is absent or "dynamicLayout" is not an object.
        if (placement != null && placement.has("dynamicLayout")) {
            dynamicLayout = placement.optJSONObject("dynamicLayout");
        }

        configuration = json.optJSONObject("configuration");
        jsonSlots = json.optJSONArray("ads");

        // Building a response updates the shared DynamicConfiguration, even when "configuration"
        // is absent and this is null.
        DynamicConfiguration.update(configuration);
    }

    /**
     * Check Belbelix response whether it fill or not. In case it fill,
     * we can continue parsing the data, otherwise we should return.
     *
     * @return true if Belbelix return Ad, otherwise false.
     */
    public boolean isFilled() {
        // A missing or empty "ads" array counts as no fill.
        return (jsonSlots != null && jsonSlots.length() > 0);
    }

    /**
     * Returns the ID of the request
     *
     * @return requestId
     */
    public String getRequestId() {
        return requestId;
    }

    /**
     * Returns the Placement of the request
     *
     * @return placement
     */
    public JSONObject getPlacement() {
        return placement;
    }

    /**
     * Returns the Server's message
     *
     * @return message
     */
    public String getMessage() {
        return serverMessage;
    }

    /**
     * Returns the JSON slots that Belbelix returned
     *
     * @return jsonslots
     */
    public JSONArray getJSONSlots() {
        return jsonSlots;
    }

    /**
     * Fetches and returns the Dynamic Layout
     * if it exists from the response
     *
     * @return Dynamic Layout
     */
    public JSONObject getDynamicLayout() {
        return dynamicLayout;
    }

    /**
     * Returns the configuration
     * if it exists in the response
     *
     * @return configuration
     */
    public JSONObject getConfiguration() {
        return configuration;
    }
}
