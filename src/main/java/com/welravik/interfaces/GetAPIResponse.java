/*
 * Callback pair: success receives a JSON result as an org.json JSONObject, and failed receives a
 * text message.
 */
package com.welravik.interfaces;

import org.json.JSONObject;

public interface GetAPIResponse {
    void success(JSONObject result);
    void failed(String msg);

}
