/*
 * Adapts a list of keyword strings to a ListView, showing each one in the search row layout. It
 * uses the view-holder pattern, so recycled rows skip layout inflation and view lookups.
 */
package com.welravik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welravik.topmyanmarnews.R;

import java.util.ArrayList;

public class SearchKeyWordAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private ArrayList<String> mKeywords;

    private boolean mIsFilterList;

    public SearchKeyWordAdapter(
            Context context,
            ArrayList<String> list,
            boolean isFilter) {

        mContext = context;
        mKeywords = list;
        mIsFilterList = isFilter;
    }

    /**
     * Swaps in a new list reference and calls notifyDataSetChanged, so the ListView asks getCount
     * and getView again.
     */
    public void updateList(ArrayList<String> list, boolean isFilter){
        mKeywords = list;
        mIsFilterList = isFilter;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The count follows the current list, so it changes after updateList.
        return mKeywords.size();
    }

    @Override
    public String getItem(int position) {
        return mKeywords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // Inflates a row and tags it with a holder only when there is no row to reuse. A recycled
        // convertView already carries its holder in the tag, so only the text is rebound below.
        if (convertView == null) {
            holder = new ViewHolder();

            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mLayoutInflater.inflate(R.layout.list_item_search, parent, false);
            holder.txtKeyword = (TextView) convertView.findViewById(R.id.txt_country);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.txtKeyword.setText(mKeywords.get(position));

        return convertView;
    }

    class ViewHolder {
        TextView txtKeyword;
    }
}
