package com.welravik.utils;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * Search-keyword history, kept as a JSON array under (prefName, key). The newest keyword comes
 * last; adding a keyword already in the list moves it to the end instead of repeating it.
 */
public class SharedPreferenceSearch {

    /**
     * The stored keywords, oldest first; empty when nothing is stored.
     */
    public static ArrayList<String> loadList(Context context, String prefName, String key) {
        ArrayList<String> list = new ArrayList<>();
        String json = context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getString(key, null);
        if (json != null) {
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    public static void addList(Context context, String prefName, String key, String value) {
        ArrayList<String> list = loadList(context, prefName, key);
        list.remove(value);
        list.add(value);
        context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit()
                .putString(key, new JSONArray(list).toString()).apply();
    }
}
