/*
 * Keeps one layout JSON document per placement in the "LayoutCache" preferences file, behind a
 * static singleton. addLayoutForPlacement stores each document as text under its placement key.
 * getLayoutForPlacement picks the layout whose meta orientation matches the current screen
 * orientation, falling back to a GENERIC layout. instance() returns null until initialize has been
 * called.
 */
package com.belbelix.androidsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicLayoutManager {

    private static final String LAYOUT_CACHE = "LayoutCache";
    //Singleton
    static DynamicLayoutManager _instance;

    static void initialize(Context context)
    {
        _instance = new DynamicLayoutManager(context);
    }


    static DynamicLayoutManager instance()
    {
        return _instance;
    }


    private SharedPreferences sharedPreferences;

    private DynamicLayoutManager(Context context)
    {
        sharedPreferences = context.getSharedPreferences(LAYOUT_CACHE,
                Context.MODE_PRIVATE);
    }

    /**
     * The stored layout replaces any earlier one for the placement, and layout must be non-null
     * because toString is called on it.
     */
    public void addLayoutForPlacement(String placement, JSONObject layout)
    {
        if (placement != null && sharedPreferences!=null) {
            sharedPreferences.edit().putString(placement, layout.toString()).commit();
        }

    }

    public JSONObject getLayoutForPlacement(Context context, String placement)
    {
        if (sharedPreferences==null)
            initialize(context);


        if (sharedPreferences !=null && placement !=null && context != null) {
            JSONObject placementObject;
            try {
                // A placement with nothing stored reads as "{}", which has no "layouts" array and
                // so yields null.
                placementObject = new JSONObject(sharedPreferences.getString(placement, "{}"));
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }

            JSONArray layouts = placementObject.optJSONArray("layouts");
            if (layouts == null) {
                return null;
            }
            int len = layouts.length();

            JSONObject outputLayout = null;
            int orientation=Configuration.ORIENTATION_UNDEFINED;
            try {
                orientation = context.getResources().getConfiguration().orientation;
            }catch (Exception e){/* Ignore */}

            // The first PORTRAIT or LANDSCAPE layout that matches the device is returned at once.
            // A GENERIC layout is only remembered, and a later one replaces an earlier one. For
            // example, with [GENERIC A, LANDSCAPE B, GENERIC C], a portrait device gets C and a
            // landscape device gets B.
            for (int i = 0; i < len; i++) {
                JSONObject layoutObject = layouts.optJSONObject(i);
                if (layoutObject == null) {
                    continue;
                }

                String layoutOrientation;
                try {
                    // A layout with no "meta" object throws here and is skipped.
                    layoutOrientation = layoutObject.optJSONObject("meta").optString("orientation");
                } catch (Exception e) {
                    continue;
                }
                if ("PORTRAIT".equalsIgnoreCase(layoutOrientation) && orientation==Configuration.ORIENTATION_PORTRAIT) {
                    return layoutObject;
                } else if ("LANDSCAPE".equalsIgnoreCase(layoutOrientation) && orientation==Configuration.ORIENTATION_LANDSCAPE) {
                    return layoutObject;
                } else if ("GENERIC".equalsIgnoreCase(layoutOrientation)) {
                    outputLayout = layoutObject;
                }
            }
            return outputLayout;
        } else {
            return null;
        }
    }


    public String getVersion(String placement) {
        if (placement != null && sharedPreferences!=null)
        {

            JSONObject placementObject;
            try {
                // Reads the "cachedLayoutVer" field. A placement with nothing stored reads as "",
                // which fails to parse and gives "".
                placementObject = new JSONObject(sharedPreferences.getString(placement, ""));
                return placementObject.optString("cachedLayoutVer","");
            } catch (JSONException e) {
                return "";
            }


        } else {
            return "";
        }
    }

}
