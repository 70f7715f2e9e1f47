/*
 * Stand-in for json2view's DynamicHelper (the json2view library cannot be had): the unit conversion the
 * SDK and DynamicView use.
 */
package com.belbelix.json2view;

import android.content.res.Resources;

public class DynamicHelper {

    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
