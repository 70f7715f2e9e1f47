/*
 * Builds a horizontal pager on a plain scroll view. The constructor creates one DynamicView slide
 * per ad inside a LinearLayout, onMeasure makes every slide exactly as wide as the carousel, and
 * onTouchEvent snaps the scroll position to a slide boundary when a drag ends. Filling each slide
 * is left to the CarouselListener, which receives the slide, its model and its index.
 */
package com.belbelix.androidsdk;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.belbelix.json2view.DynamicView;

import org.json.JSONObject;

import java.util.List;

/**
 * One full-width slide per ad, built from the dynamic layout and bound by the listener; the user
 * swipes between slides. With the carousel disabled only the first ad gets a slide.
 */
public class Carousel extends HorizontalScrollView {

    final LinearLayout slides;

    public Carousel(Activity activity, Class<?> holderClass, JSONObject layout, List<BaseModel> models,
                    CarouselListener listener, boolean enableCarousel) {
        super(activity);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        slides = new LinearLayout(activity);
        addView(slides, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        // With the carousel disabled there is one slide, or none for an empty list. Example: 3
        // models give 3 slides when enabled, otherwise 1.
        int count = enableCarousel ? models.size() : Math.min(1, models.size());
        for (int i = 0; i < count; i++) {
            View slide = DynamicView.createView(activity, layout, holderClass);
            // The width starts at 0; onMeasure sets the real width before layout.
            slides.addView(slide, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT));
            // viewType is always 0 when called from here.
            listener.onCarouselBindView(slide, models.get(i), i, 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // every slide is as wide as the carousel
        int width = MeasureSpec.getSize(widthMeasureSpec);
        for (int i = 0; i < slides.getChildCount(); i++) {
            slides.getChildAt(i).getLayoutParams().width = width;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        int action = event.getAction();
        // Example: with width 1000, scrollX 1600 rounds 1.6 up to 2 and settles at 2000, while
        // scrollX 1400 settles at 1000.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && getWidth() > 0) {
            // settle on the nearest slide
            smoothScrollTo(Math.round((float) getScrollX() / getWidth()) * getWidth(), 0);
        }
        return handled;
    }
}
