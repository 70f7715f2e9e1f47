/*
 * The caller fills each slide here; index is the ad's position in the model list.
 */
package com.belbelix.androidsdk;

import android.view.View;

/**
 * Binds an ad to the slide the Carousel built for it.
 */
public interface CarouselListener {
    void onCarouselBindView(View view, BaseModel model, int index, int viewType);
}
