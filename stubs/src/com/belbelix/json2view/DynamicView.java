/*
 * Stand-in for json2view's JSON-to-view call (the json2view library cannot be had). A layout is a tree of
 * {"widget": "LinearLayout" | "android.widget.X" | "com.pkg.CustomView",
 *  "properties": {"id", "layout_width", "layout_height" (match_parent | wrap_content | dp), "layout_weight",
 *                 "layout_gravity", "orientation", "gravity", "text", "textSize" (sp), "textColor", "background"
 *                 (colour), "padding" (dp)},
 *  "views": [children]}
 * Views are built through their (Context) constructor. Named ids get generated view ids; the returned view's
 * tag is a new instance of the holder class whose @DynamicViewId fields hold those views, and whose
 * HashMap<String, Integer> field "ids" (if declared) maps every id name to its view id.
 */
package com.belbelix.json2view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;

public class DynamicView {

    public static View createView(Context context, JSONObject layout, Class<?> holderClass) {
        try {
            HashMap<String, Integer> ids = new HashMap<>();
            View view = build(context, layout, null, ids);
            if (holderClass != null) {
                Object holder = holderClass.newInstance();
                for (Field field : holderClass.getFields()) {
                    DynamicViewId annotation = field.getAnnotation(DynamicViewId.class);
                    if (annotation != null && ids.containsKey(annotation.id())) {
                        View found = view.findViewById(ids.get(annotation.id()));
                        if (field.getType().isInstance(found)) {
                            field.set(holder, found);
                        }
                    } else if (field.getName().equals("ids") && field.getType().isAssignableFrom(HashMap.class)) {
                        field.set(holder, ids);
                    }
                }
                view.setTag(holder);
            }
            return view;
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot build view from layout JSON", e);
        }
    }

    static View build(Context context, JSONObject json, ViewGroup parent, HashMap<String, Integer> ids) throws Exception {
        String widget = json.getString("widget");
        Class<?> viewClass;
        if (widget.contains(".")) {
            viewClass = Class.forName(widget);
        } else {
            try {
                viewClass = Class.forName("android.widget." + widget);
            } catch (ClassNotFoundException e) {
                viewClass = Class.forName("android.view." + widget);
            }
        }
        View view = (View) viewClass.getConstructor(Context.class).newInstance(context);

        // Only the properties handled below take effect, and any other key is skipped without
        // error, whereas json2view handles many more view attributes.
        JSONObject properties = json.optJSONObject("properties");
        if (properties == null) properties = new JSONObject();
        if (properties.has("id")) {
            int id = View.generateViewId();
            view.setId(id);
            ids.put(properties.getString("id"), id);
        }
        if (properties.has("background")) view.setBackgroundColor(Color.parseColor(properties.getString("background")));
        if (properties.has("padding")) {
            int pad = (int) DynamicHelper.dpToPx(Float.parseFloat(properties.getString("padding")));
            view.setPadding(pad, pad, pad, pad);
        }
        if (view instanceof LinearLayout && properties.has("orientation")) {
            ((LinearLayout) view).setOrientation("vertical".equals(properties.getString("orientation")) ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (properties.has("text")) text.setText(properties.getString("text"));
            if (properties.has("textSize")) text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Float.parseFloat(properties.getString("textSize")));
            if (properties.has("textColor")) text.setTextColor(Color.parseColor(properties.getString("textColor")));
            if (properties.has("gravity")) text.setGravity(gravity(properties.getString("gravity")));
        }

        if (parent != null) {
            int width = size(properties.optString("layout_width", "wrap_content"));
            int height = size(properties.optString("layout_height", "wrap_content"));
            ViewGroup.LayoutParams params;
            if (parent instanceof LinearLayout) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height, (float) properties.optDouble("layout_weight", 0));
                lp.gravity = gravity(properties.optString("layout_gravity"));
                params = lp;
            } else if (parent instanceof FrameLayout) {
                params = new FrameLayout.LayoutParams(width, height, gravity(properties.optString("layout_gravity")));
            } else {
                // Under a parent that is neither a LinearLayout nor a FrameLayout, only width and
                // height are set, so layout rules such as those of a RelativeLayout are not
                // applied here, though json2view supports them.
                params = new ViewGroup.LayoutParams(width, height);
            }
            parent.addView(view, params);
        }

        JSONArray children = json.optJSONArray("views");
        if (children != null && view instanceof ViewGroup) {
            for (int i = 0; i < children.length(); i++) {
                build(context, children.getJSONObject(i), (ViewGroup) view, ids);
            }
        }
        return view;
    }

    static int size(String value) {
        if ("match_parent".equals(value) || "fill_parent".equals(value)) return ViewGroup.LayoutParams.MATCH_PARENT;
        if ("wrap_content".equals(value)) return ViewGroup.LayoutParams.WRAP_CONTENT;
        return (int) DynamicHelper.dpToPx(Float.parseFloat(value));
    }

    static int gravity(String value) {
        switch (value) {
            case "center": return Gravity.CENTER;
            case "left": return Gravity.LEFT;
            case "right": return Gravity.RIGHT;
            case "top": return Gravity.TOP;
            case "bottom": return Gravity.BOTTOM;
            default: return Gravity.NO_GRAVITY;
        }
    }
}
