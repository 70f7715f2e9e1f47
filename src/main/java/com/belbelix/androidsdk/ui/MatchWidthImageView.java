/*
 * The measured height follows the drawable's intrinsic ratio, which is why stretching with FIT_XY
 * does not distort the image.
 */
package com.belbelix.androidsdk.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Fills its width with the image and takes the height that keeps the image's aspect ratio.
 */
public class MatchWidthImageView extends ImageView {

    public MatchWidthImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_XY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        // With no drawable, or one with no intrinsic width such as a plain color, normal measuring
        // is used, which also avoids dividing by zero.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // A 1080-wide spec and a 400x300 image give 1080*300/400 = 810. The height spec is
        // ignored.
        setMeasuredDimension(width, width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
    }
}
