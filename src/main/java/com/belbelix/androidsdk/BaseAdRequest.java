/*
 * Builds the JSON body of an ad request from a placement name, a slot count, a preloading flag and
 * a DeviceInfo. getJsonObject assembles the top-level object from one helper per section (user,
 * device, meta, placement, app), and some helpers nest further ones: getUserJson and getDeviceJson
 * both call getGeoJson, getMetaJson calls getVideoJson, and getDeviceJson calls getCarrier.
 * Besides the four instance fields, values are read from static state in BelbelixUser, Belbelix,
 * DynamicConfiguration and DynamicLayoutManager at the moment the JSON is built.
 */
package com.belbelix.androidsdk;

import android.location.Location;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the per-request inputs; deviceInfo is dereferenced by the user, geo, device, app and
 * carrier sections, so it must not be null when getJsonObject runs.
 */
class BaseAdRequest {
    String placementName;
    boolean preloading;
    DeviceInfo deviceInfo;
    /**
     * Number of ad slots requested; sent as placement.slots.
     */
    int slot;

    BaseAdRequest(String placementName, int slot, boolean preloading, DeviceInfo deviceInfo) {
        this.placementName = placementName;
        this.slot = slot;
        this.preloading = preloading;
        this.deviceInfo = deviceInfo;
    }

    /**
     * Sections are built one after another, and a JSONException from any helper propagates out, so
     * no partial object is returned.
     */
    JSONObject getJsonObject() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("user", getUserJson());
        json.put("device", getDeviceJson());
        json.put("meta", getMetaJson());
        json.put("placement", getPlacementJson());
        json.put("preloading", preloading);
        json.put("app", getAppJson());
        return json;
    }

    /**
     * uuid and geo come from deviceInfo, while yob and gender are read from static BelbelixUser
     * state.
     */
    JSONObject getUserJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("uuid", deviceInfo.getUUID());
        json.put("geo", getGeoJson());
        json.put("yob", BelbelixUser.getYearOfBirth());
        json.put("gender", BelbelixUser.getGender());
        return json;
    }

    JSONObject getGeoJson() throws JSONException {
        JSONObject json = new JSONObject();
        // Geo
        Location location = deviceInfo.getLocation();
        // Returns null rather than an empty object; org.json's put with a null value removes the
        // key, so callers emit no geo entry at all when the location is unknown.
        if (location == null)
            return null;
        json.put("lng", location.getLongitude());
        json.put("lat", location.getLatitude());

        return json;
    }

    JSONObject getDeviceJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("dnt", deviceInfo.getDnt());
        json.put("ua", deviceInfo.getUA());
        // The same geo object is built a second time here, so a known location appears under both
        // user and device.
        json.put("geo", getGeoJson());
        json.put("carrier", getCarrier());
        json.put("language", deviceInfo.getLanguage());
        json.put("ifa", deviceInfo.getAdvertisingId());
        json.put("didsha1", deviceInfo.getDigestedAdvertisingId());
        // Because org.json drops keys whose value is null, this put leaves dpidsha1 out of the
        // output.
        json.put("dpidsha1", null);
        json.put("make", deviceInfo.getDeviceManufacturer());
        json.put("model", deviceInfo.getDeviceModel());
        json.put("platform", deviceInfo.getPlatform());
        json.put("os", "Android");
        json.put("osv", deviceInfo.getOSVersion());
        json.put("osapilevel", deviceInfo.getOSVersionInt());
        json.put("connectiontype", deviceInfo.getOpenRTBConnectionType());
        json.put("devicetype", 1); // 1 - Mobile/Tablet
        json.put("width", deviceInfo.getScreenWidth());
        json.put("height", deviceInfo.getScreenHeight());
        json.put("orientation", deviceInfo.getOrientation());
        return json;
    }

    /**
     * Mixes static SDK values with fields of the Belbelix singleton and the current
     * DynamicConfiguration version.
     */
    JSONObject getMetaJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("sdkVersion", Belbelix.getSDKVersion());
        json.put("apiVersion", Belbelix.getApiVersion());
        json.put("sandbox", Belbelix.getInstance().isInSandbox());
        json.put("mediationAdapter", Belbelix.getInstance().getMediationAdapter());
        json.put("configVersion", DynamicConfiguration.getVersion());
        json.put("video", getVideoJson());
        return json;
    }

    JSONObject getVideoJson() throws JSONException {
        JSONObject json = new JSONObject();
        // The player string is "Exoplayer" only when Utils.isExoPlayerAvailable() returns true.
        json.put("player", Utils.isExoPlayerAvailable() ? "Exoplayer" : "NoPlayerAvailable");
        return json;
    }

    JSONObject getPlacementJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("name", placementName);
        json.put("slots", slot);
        // Reports the layout version DynamicLayoutManager currently holds for this placement name.
        json.put("cachedLayoutVer", DynamicLayoutManager.instance().getVersion(placementName));
        return json;
    }

    JSONObject getAppJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("bundle", deviceInfo.getPackageName());
        json.put("version", deviceInfo.getVersionName());

        return json;
    }

    JSONObject getCarrier() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("carrierName", deviceInfo.getCarrier());
        json.put("isoCountryCode", deviceInfo.getSimCountryIso()); // this is the device's SIM CountryISO
        json.put("mobileCountryCode", deviceInfo.getMCC());
        json.put("mobileNetworkCode", deviceInfo.getMNC());
        return json;
    }
}
