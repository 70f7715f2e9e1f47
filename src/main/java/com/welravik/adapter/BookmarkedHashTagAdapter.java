/*
 * Feeds a grid of bookmarked hashtags, where each cell shows the tag and a "-" mark that asks to
 * delete it. Taps go to the BookmarkHashTagFragment singleton: the tag opens its news list, and
 * the mark opens a delete prompt with the position, numeric id and list. While binding, getView
 * measures each cell's text width in pixels. It records that width per position both in this
 * adapter and in the static AppConstant.textWeightList. The constructor clears both lists, so they
 * start out in step.
 */
package com.welravik.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welravik.fragments.BookmarkHashTagFragment;
import com.welravik.model.HashTag;
import com.welravik.topmyanmarnews.R;
import com.welravik.utils.AppConstant;
import com.welravik.utils.WelravikApplication;
import com.welravik.utils.WelravikRestClient;

import java.util.ArrayList;
import java.util.List;

public class BookmarkedHashTagAdapter extends BaseAdapter {

    private Context context;
    List<HashTag> hashTagsList = new ArrayList<>();
    private static Typeface typeFace;
    WelravikRestClient topBDNewsRestClient;
    /**
     * Pixel widths per position, mirroring AppConstant.textWeightList.
     */
    List<Integer> textWeightList = new ArrayList<>();


    public BookmarkedHashTagAdapter(Context context, List<HashTag> hashTagList) {
        this.context = context;
        this.hashTagsList = hashTagList;
        textWeightList.clear();
        // The shared static list is cleared here, so a new adapter discards widths recorded by an
        // earlier one.
        AppConstant.textWeightList.clear();
        topBDNewsRestClient = new WelravikRestClient(context);
        initTypeFace(context);
    }

    public static void initTypeFace(Context context) {

        if (typeFace == null) {
            try {

                typeFace = Typeface.createFromAsset(context.getAssets(), "SolaimanLipi.ttf");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public int getCount() {
        return hashTagsList.size();
    }

    @Override
    public String getItem(int position) {
        // Any failure, such as a position outside the list, yields the literal "Sample" instead of
        // an exception.
        String hashTag = null;
        try {
            hashTag = hashTagsList.get(position).getTag();
        } catch (Exception e) {
            hashTag = "Sample";
        }
        return hashTag;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        // A cell is inflated only when none is recycled, but its child views are looked up on
        // every call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grid_single, null);
        }

        TextView grid_hash_tag = (TextView) convertView.findViewById(R.id.grid_text);
        grid_hash_tag.setTypeface(typeFace);

        TextView grid_hash_tagBookmark = (TextView) convertView.findViewById(R.id.tvBookmarkTag);
        grid_hash_tagBookmark.setTypeface(typeFace);


        // The mark text is set before the measuring below, so the measured width is that of "-".
        grid_hash_tagBookmark.setText("-");
        final HashTag hashTag = hashTagsList.get(position);

        grid_hash_tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                BookmarkHashTagFragment.getinstance().hashTagNewsListView(hashTagsList.get(position));
            }
        });

        grid_hash_tagBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WelravikApplication.getInstance().trackScreenView(hashTag.getId()+" "+hashTag.getTag()+" "+context.getResources().getString(R.string.hash_tag_news_screen));

                // The id string must parse as an integer; otherwise parseInt throws
                // NumberFormatException inside the click.
                BookmarkHashTagFragment.getinstance().deleteAlertBox(context,position, Integer.parseInt(hashTagsList.get(position).getId()),hashTagsList);
            }
        });

        grid_hash_tag.setText(hashTag.getTag());

        //calculate with text weight

        String hashTagName=hashTag.getTag();
        String deleteMarkText=grid_hash_tagBookmark.getText().toString();

        float TextWidth = grid_hash_tag.getPaint().measureText(hashTagName);
        float deleteMarkWidth= grid_hash_tagBookmark.getPaint().measureText(deleteMarkText);

       float singleItemWeight=TextWidth+deleteMarkWidth;
        // The summed width is truncated, not rounded: 120.7 plus 8.2 gives 128.9, which is stored
        // as 128.
        int finWeight=(int)singleItemWeight;


        // One entry per position: a rebind of the same position replaces its entry.
        if (position < AppConstant.textWeightList.size()) AppConstant.textWeightList.set(position, finWeight);
        else AppConstant.textWeightList.add(finWeight);

        if (position < textWeightList.size()) textWeightList.set(position, finWeight);
        else textWeightList.add(finWeight);
        Log.d("HashTag","------textWeightList: "+finWeight+" \nPosition:"+position);

        return convertView;
    }



}
