/*
 * Parses one ad JSON object into fields once, in the constructor, using opt lookups so that
 * missing keys give null or empty values instead of throwing. BaseController builds one per slot
 * of a filled response. After that, video is the only field that changes, through setVideo and
 * failToLoadVast; whether it is set decides whether bindModelToMediaViews plays a video or shows
 * the image.
 */
package com.belbelix.androidsdk;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * One ad of the server reply's "ads":
 * {"id", "provider", "title", "description", "cta", "icon": {"url"}, "image": {"url"},
 *  "rating" (image url), "adChoices": {"url", "clickUrl"}, "extra": {"view id name": "text or image url"},
 *  "vastTag" (VAST url, for a video ad), "clickUrl", "clickTrackers": [url], "impressionTrackers": [url]}
 */
public class BaseModel {

    /**
     * An image of the ad; clickUrl is only used by the AdChoices image.
     */
    public static class Image {
        String url;
        String clickUrl;

        /**
         * A missing object leaves both fields null, so icon and image are never null themselves
         * even when the reply lacks them.
         */
        Image(JSONObject json) {
            if (json != null) {
                url = json.optString("url", null);
                clickUrl = json.optString("clickUrl", null);
            }
        }

        public String getUrl() {
            return url;
        }

        public String getClickUrl() {
            return clickUrl;
        }
    }

    String id;
    String provider;
    String title;
    String description;
    String ctaText;
    Image icon;
    Image image;
    String ratingImageUrl;
    Image adChoices;
    /**
     * Never null; stays empty when the reply has no extra object.
     */
    HashMap<String, String> extra = new HashMap<>();
    String vastTag;
    String clickUrl;
    List<String> clickTrackers;
    List<String> impressionTrackers;
    VideoModel video;

    BaseModel(JSONObject json) {
        id = json.optString("id", null);
        provider = json.optString("provider", null);
        title = json.optString("title", null);
        description = json.optString("description", null);
        ctaText = json.optString("cta", null);
        icon = new Image(json.optJSONObject("icon"));
        image = new Image(json.optJSONObject("image"));
        ratingImageUrl = json.optString("rating", null);
        // adChoices is null only when the key is absent. A key present with a non-object value
        // gives an Image with a null url, which bindAdChoice also hides.
        adChoices = json.has("adChoices") ? new Image(json.optJSONObject("adChoices")) : null;
        JSONObject extraJson = json.optJSONObject("extra");
        if (extraJson != null) {
            for (Iterator<String> keys = extraJson.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Non-string values are stored in their string form, so 5 becomes "5".
                extra.put(key, extraJson.optString(key));
            }
        }
        vastTag = json.optString("vastTag", null);
        clickUrl = json.optString("clickUrl", null);
        // Tracker lists are never null; a missing array gives an empty list.
        clickTrackers = strings(json.optJSONArray("clickTrackers"));
        impressionTrackers = strings(json.optJSONArray("impressionTrackers"));
    }

    /**
     * Turns a JSON array into a list of strings. A null array gives an empty list, and non-string
     * entries give their string form.
     */
    static List<String> strings(JSONArray array) {
        List<String> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        }
        return list;
    }

    public String getId() {
        return id;
    }

    public String getProvider() {
        return provider;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCTAText() {
        return ctaText;
    }

    public Image getIcon() {
        return icon;
    }

    public Image getImage() {
        return image;
    }

    public String getRatingImageUrl() {
        return ratingImageUrl;
    }

    public Image getAdChoices() {
        return adChoices;
    }

    public HashMap<String, String> getExtra() {
        return extra;
    }

    public boolean hasVastTag() {
        // An empty string counts the same as a missing tag.
        return !TextUtils.isEmpty(vastTag);
    }

    public String getVastTag() {
        return vastTag;
    }

    /**
     * The parsed and downloaded video of a VAST ad; null until then, or after a failure.
     */
    public VideoModel getVideo() {
        return video;
    }

    void setVideo(VideoModel video) {
        this.video = video;
    }

    /**
     * The ad is then shown with its image.
     */
    void failToLoadVast() {
        video = null;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public List<String> getClickTrackers() {
        return clickTrackers;
    }

    public List<String> getImpressionTrackers() {
        return impressionTrackers;
    }
}
