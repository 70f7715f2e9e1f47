/*
 * Supplies category names to a spinner, for both the closed spinner and its drop-down list. Both
 * getView and getDropDownView build rows through rowview, which inflates a row only when no
 * recycled view is given and keeps its text view in a viewHolder stored as the view's tag. The
 * font sits in a static field shared by every instance and is loaded from the app's assets.
 */
package com.welravik.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welravik.model.CategoryAddList;
import com.welravik.topmyanmarnews.R;

import java.util.List;

public class BookmarkAddCategoryListAdapter extends ArrayAdapter<CategoryAddList> {
    List<CategoryAddList> list;
    LayoutInflater flater;
    Context context;
    /**
     * Shared by all instances; it stays null while loading fails, so later constructors try again.
     */
    private static Typeface typeFace;

    public BookmarkAddCategoryListAdapter(Activity context, int resourceId, int textviewId,
                                          List<CategoryAddList> list) {
        super(context, resourceId, textviewId, list);
        this.list = list;
        this.context = context;
        initTypeFace(context);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        return rowview(convertView, position);
    }

    /**
     * Loads only while the field is null, so a successful load happens once; exceptions are
     * printed and not rethrown.
     */
    public static void initTypeFace(Context context) {
        if (typeFace == null) {
            try {
                typeFace = Typeface.createFromAsset(context.getAssets(), "SolaimanLipi.ttf");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private class viewHolder {
        TextView txtTitle;
        LinearLayout llSpinnerCategoryList;
    }

    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        return rowview(cnvtView, position);
    }

    private View rowview(View convertView, int position) {

        CategoryAddList rowItem = getItem(position);

        viewHolder holder;
        View rowview = convertView;
        // A fresh row is inflated without a parent; a recycled row reuses the holder saved in its
        // tag, so findViewById runs once per row view.
        if (rowview == null) {
            holder = new viewHolder();
            flater = (LayoutInflater) getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            rowview = flater.inflate(R.layout.category_bookmark_spinner_item, null,
                    false);

            holder.txtTitle = (TextView) rowview
                    .findViewById(R.id.tvCategorySpinnerItem);
            holder.llSpinnerCategoryList = (LinearLayout) rowview.findViewById(R.id.llSpinnerCategoryList);
            rowview.setTag(holder);
        } else {
            holder = (viewHolder) rowview.getTag();
        }

        // Font and text are set on every call because a recycled row still shows the previous
        // item's text.
        holder.txtTitle.setTypeface(typeFace);
        holder.txtTitle.setText(rowItem.getCategoryName());

        return rowview;
    }
}
