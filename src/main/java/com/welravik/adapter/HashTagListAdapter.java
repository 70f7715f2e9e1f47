/*
 * Backs a grid of hashtag cells: each cell shows the tag name, a +/- bookmark toggle, and a third
 * text view that appears for a moment after bookmarking. Tapping the name opens the tag's news
 * through HashTagListFragment's singleton. Tapping the toggle saves or removes the bookmark
 * through WelravikRestClient, records the id in bookmarkedIds and shows a toast through
 * MainActivity. As each cell is bound, getView measures the tag text plus the toggle text and
 * stores that width for its position, both in the adapter's own list and in the shared
 * AppConstant.textWeightList.
 */
package com.welravik.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welravik.fragments.HashTagListFragment;
import com.welravik.model.HashTag;
import com.welravik.topmyanmarnews.MainActivity;
import com.welravik.topmyanmarnews.R;
import com.welravik.utils.AppConstant;
import com.welravik.utils.WelravikRestClient;

import java.util.ArrayList;
import java.util.List;

public class HashTagListAdapter extends BaseAdapter {
    List<HashTag> hashTagsList = new ArrayList<>();
    /**
     * Pixel width of tag name plus toggle text, indexed by grid position as getView fills it.
     */
    List<Integer> textWeightList = new ArrayList<>();
    // Ids of the tags bookmarked through this adapter, so a reused cell shows its own tag's state.
    List<String> bookmarkedIds = new ArrayList<>();

    private Context context;
    private static Typeface typeFace;
    /**
     * Used by the toggle to save or remove the tag's bookmark on the server.
     */
    WelravikRestClient restClient;

    public HashTagListAdapter(Context context, List<HashTag> hashTagsList) {
        this.context = context;
        this.hashTagsList = hashTagsList;


        // Both width lists are emptied per adapter. getView records one width per position.
        textWeightList.clear();
        AppConstant.textWeightList.clear();
        restClient = new WelravikRestClient(context);

        initTypeFace(context);
    }

    /**
     * Same lazy load as the messages adapter but with its own static field, so this class loads
     * its own copy of the font; a failure leaves it null for a retry.
     */
    public static void initTypeFace(Context context) {
        if (typeFace == null) {
            try {
                typeFace = Typeface.createFromAsset(context.getAssets(), "SolaimanLipi.ttf");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public int getCount() {
        return hashTagsList.size();
    }

    @Override
    public String getItem(int position) {
        String hashTags;
        try {
            hashTags = hashTagsList.get(position).getTag();
        } catch (Exception e) {
            hashTags = "Sample";
        }
        return hashTags;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // create a new View for each item referenced by the Adapter
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The inflater comes from the adapter's context, not from parent.
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Only a null convertView is inflated. A recycled cell gets this tag's toggle below.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.grid_single, null);

        }

        final TextView grid_text = (TextView) convertView
                .findViewById(R.id.grid_text);
        grid_text.setTypeface(typeFace);

        final TextView tvBookmarkTag = (TextView) convertView
                .findViewById(R.id.tvBookmarkTag);
        tvBookmarkTag.setTypeface(typeFace);

        final TextView grid_text_bookmark = (TextView) convertView
                .findViewById(R.id.grid_text_bookmark);
        grid_text_bookmark.setTypeface(typeFace);

        grid_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is read from hashTagsList when the click happens, not when the cell was
                // bound.
                HashTagListFragment.getInstance().hashTagNewsListView(hashTagsList.get(position));
            }
        });

        final HashTag hashTag = hashTagsList.get(position);

        tvBookmarkTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "+" means not bookmarked; the state is set from bookmarkedIds on each bind.
                if (tvBookmarkTag.getText().equals("+")) {
                    tvBookmarkTag.setText("-");
                    bookmarkedIds.add(hashTag.getId());
                    // During the bookmark animation the name and toggle are hidden and the
                    // confirmation text is shown.
                    tvBookmarkTag.setVisibility(View.GONE);
                    grid_text.setVisibility(View.GONE);
                    grid_text_bookmark.setVisibility(View.VISIBLE);

                    restClient.saveBookmarkHashTag(hashTag.getId());

                    MainActivity
                            .getInstance()
                            .bookmarkToast(
                                    context.getResources()
                                            .getString(
                                                    R.string.hash_tag_bookmark_added));


                    // After 1000 ms the cell goes back to name plus toggle. Any exception thrown
                    // while restoring it is caught and ignored.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                grid_text_bookmark.setVisibility(View.GONE);
                                grid_text.setVisibility(View.VISIBLE);
                                tvBookmarkTag.setVisibility(View.VISIBLE);

                            } catch (Exception e) {

                            }
                        }
                    }, 1000);

                } else {
                    tvBookmarkTag.setText("+");
                    bookmarkedIds.remove(hashTag.getId());
                    grid_text.setVisibility(View.VISIBLE);
                    restClient.removeBookmarkHashTag(hashTag.getId());
                    MainActivity
                            .getInstance()
                            .bookmarkToast(
                                    context.getResources()
                                            .getString(
                                                    R.string.hash_tag_bookmark_deleted));

                }

                // This runs only after the "+" branch, which left the toggle GONE. Trace: the
                // toggle is shown again and the name stays hidden, so for one second the cell
                // shows the toggle and confirmation text, then the delayed runnable restores the
                // name.
                if (tvBookmarkTag.getVisibility() == View.GONE) {
                    tvBookmarkTag.setVisibility(View.VISIBLE);
                    grid_text.setVisibility(View.GONE);
                }
            }
        });
        grid_text.setText(hashTag.getTag());
        // The toggle text is rebuilt from bookmarkedIds on each bind, so a recycled cell does not
        // show the previous tag's state.
        tvBookmarkTag.setText(bookmarkedIds.contains(hashTag.getId()) ? "-" : "+");

        String hashTagName = hashTag.getTag();
        String bookmarkTextName = tvBookmarkTag.getText().toString();
        // Widths are measured with each view's paint, so the typeface set above is taken into
        // account.
        float hashTagNameWidth = grid_text.getPaint().measureText(hashTagName);
        float bookmarkTextNameWidth = tvBookmarkTag.getPaint().measureText(bookmarkTextName);
        // The sum is truncated to an int, for example 80.6 px plus 12.3 px gives 92.
        int totalWidth = (int) (hashTagNameWidth + bookmarkTextNameWidth);
        // A repeated call for a position replaces that position's width.
        if (position < AppConstant.textWeightList.size()) AppConstant.textWeightList.set(position, totalWidth);
        else AppConstant.textWeightList.add(totalWidth);
        // Kept in step with the shared list, so both hold the same width for each position.
        if (position < textWeightList.size()) textWeightList.set(position, totalWidth);
        else textWeightList.add(totalWidth);
        return convertView;
    }

}
