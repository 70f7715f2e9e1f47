/*
 * isVisibleEnough tests only the area part of the rule; minTime is just stored here.
 */
package com.belbelix.androidsdk;

import android.graphics.Rect;
import android.view.View;

/**
 * When an ad view counts as seen: at least visibilityPercentage of its area on screen for
 * minTime ms.
 */
public class VisibilityConditions {

    final int visibilityPercentage;
    final int minTime;

    public VisibilityConditions(int visibilityPercentage, int minTime) {
        this.visibilityPercentage = visibilityPercentage;
        this.minTime = minTime;
    }

    boolean isVisibleEnough(View view) {
        Rect visible = new Rect();
        // A view that is not shown, has no part visible on screen, or has zero size never counts
        // as visible.
        if (!view.isShown() || !view.getGlobalVisibleRect(visible) || view.getWidth() == 0 || view.getHeight() == 0) {
            return false;
        }
        long area = (long) view.getWidth() * view.getHeight();
        // Compared in longs without division. For a 200x100 view with 200x60 visible at 50
        // percent, 12,000*100 = 1,200,000 is at least 20,000*50 = 1,000,000, so the view passes.
        return (long) visible.width() * visible.height() * 100 >= area * visibilityPercentage;
    }
}
