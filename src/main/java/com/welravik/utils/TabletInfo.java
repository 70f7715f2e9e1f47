package com.welravik.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Screen-size helpers for the news lists.
 */
public class TabletInfo {

    /**
     * True on large and extra-large screens.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Two columns on tablets, one list column on phones. Both are LinearLayoutManagers, as the
     * lists' scroll listeners expect.
     */
    public static RecyclerView.LayoutManager getLayoutManager(Context context) {
        if (isTablet(context)) {
            return new GridLayoutManager(context, 2);
        }
        return new LinearLayoutManager(context);
    }
}
