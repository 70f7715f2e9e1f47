package com.welravik.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Scrolling grid of text cells of different widths. setAdapter places the adapter's cells left to
 * right in rows and starts a new row when the next cell would pass the screen width. A cell's
 * width is the pixel width its adapter recorded in AppConstant.textWeightList while building it
 * (the adapters clear that list when created), plus the cell's own padding and the horizontal
 * space. Each setAdapter call appends its rows below the rows already shown.
 */
public class StaggeredTextGridView extends ScrollView {

    private LinearLayout rowsLayout;
    private int horizontalSpace;
    private int verticalSpace;
    private boolean fitToScreen;

    public StaggeredTextGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rowsLayout = new LinearLayout(context);
        rowsLayout.setOrientation(LinearLayout.VERTICAL);
        addView(rowsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setHorizontalSpace(int horizontalSpace) {
        this.horizontalSpace = horizontalSpace;
    }

    public void setVerticalSpace(int verticalSpace) {
        this.verticalSpace = verticalSpace;
    }

    /**
     * When true, the cells of each row are stretched to fill the row.
     */
    public void setFitToScreen(boolean fitToScreen) {
        this.fitToScreen = fitToScreen;
    }

    public void setAdapter(BaseAdapter adapter) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        LinearLayout row = null;
        int rowWidth = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View cell = adapter.getView(i, null, rowsLayout);
            int cellWidth = AppConstant.textWeightList.get(i) + cell.getPaddingLeft() + cell.getPaddingRight() + horizontalSpace;
            if (row == null || rowWidth + cellWidth > screenWidth) {
                row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                rowParams.bottomMargin = verticalSpace;
                rowsLayout.addView(row, rowParams);
                rowWidth = 0;
            }
            LinearLayout.LayoutParams cellParams = fitToScreen
                    ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, cellWidth)
                    : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            cellParams.rightMargin = horizontalSpace;
            row.addView(cell, cellParams);
            rowWidth += cellWidth;
        }
    }
}
