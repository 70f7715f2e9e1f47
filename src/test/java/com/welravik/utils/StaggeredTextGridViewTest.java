/*
 * Checks how StaggeredTextGridView lays out cells from its adapters, reading each cell's width
 * from AppConstant.textWeightList, which the test adapter fills as cells are built. Nine cells of
 * a quarter-row each give rows of 4, 4 and 1, and a second adapter's cells start a row of their
 * own.
 */
package com.welravik.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Hash-tag cells fill a row up to the screen width, then wrap; a later adapter's rows are appended. */
@RunWith(RobolectricTestRunner.class)
public class StaggeredTextGridViewTest {

    /** Records each cell's width in AppConstant.textWeightList as the app's hash-tag adapters do. */
    static class CellAdapter extends BaseAdapter {
        final Context context;
        final int count, width;

        CellAdapter(Context context, int count, int width) {
            this.context = context;
            this.count = count;
            this.width = width;
            // Clearing here makes the list hold only this adapter's widths; otherwise the second
            // adapter's widths would follow the first adapter's nine.
            AppConstant.textWeightList.clear();
        }

        public int getCount() { return count; }
        public String getItem(int position) { return "tag" + position; }
        public long getItemId(int position) { return position; }

        public View getView(int position, View convertView, ViewGroup parent) {
            // One entry is added per getView call, so the list's order follows the order in which
            // the grid asks for cells.
            AppConstant.textWeightList.add(width);
            return new View(context);
        }
    }

    @Test
    public void cellsWrapAtTheScreenWidth() {
        Context context = RuntimeEnvironment.getApplication();
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        StaggeredTextGridView grid = new StaggeredTextGridView(context, null);
        grid.setHorizontalSpace(10);
        grid.setVerticalSpace(10);
        grid.setFitToScreen(false);

        // four cells of (screenWidth / 4 - 10) + 10 space fill a row exactly; the fifth wraps
        int width = screenWidth / 4 - 10;
        // With a 320-pixel screen, width is 70, and each cell plus its 10 of space takes 80, so
        // four cells use exactly 320.
        grid.setAdapter(new CellAdapter(context, 9, width));
        grid.setAdapter(new CellAdapter(context, 2, width));

        // The grid's first child holds one child per row: three rows from the nine cells (4, 4,
        // 1), then one row for the second adapter's two cells rather than filling the partial
        // third row.
        ViewGroup rows = (ViewGroup) grid.getChildAt(0);
        assertEquals(4, rows.getChildCount());
        assertEquals(4, ((ViewGroup) rows.getChildAt(0)).getChildCount());
        assertEquals(4, ((ViewGroup) rows.getChildAt(1)).getChildCount());
        assertEquals(1, ((ViewGroup) rows.getChildAt(2)).getChildCount());
        assertEquals(2, ((ViewGroup) rows.getChildAt(3)).getChildCount());
    }
}
