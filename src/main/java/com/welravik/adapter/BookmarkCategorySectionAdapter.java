/*
 * Renders one category as a section of a sectioned RecyclerView, with a header row for the
 * category and one row per subcategory below it. Tapping the header's title area or a subcategory
 * row tells the BookmarkFragment singleton which category id to filter bookmarks by. Tapping the
 * header's toggle area flips the expanded flag and asks the dialog's shared section adapter to
 * redraw. getContentItemsTotal reads that flag, so a collapsed section reports no item rows. The
 * font is static and shared by all sections.
 */
package com.welravik.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welravik.common.BookmarkListCategoryDialog;
import com.welravik.fragments.BookmarkFragment;
import com.welravik.model.SubCategory;
import com.welravik.topmyanmarnews.R;
import com.welravik.utils.WelravikRestClient;

import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.ArrayList;
import java.util.List;

public class BookmarkCategorySectionAdapter extends StatelessSection {
    private List<SubCategory> groups = new ArrayList<SubCategory>();
    /**
     * Starts expanded; only the header toggle flips it, and getContentItemsTotal reads it.
     */
    boolean expanded = true;
    private WelravikRestClient restClient;
    /**
     * categorId, not category_id, is the id sent when the header title area is tapped.
     */
    String title, newsId, category_id, categorId;
    private static Typeface typeFace;
    Context context;

    public BookmarkCategorySectionAdapter(Context context, String newsId, String categoryId, String title, List<SubCategory> subCategories, String category_id) {
        super(R.layout.row_bookmark_category_header, R.layout.row_bookmark_category_items);
        this.title = title;
        this.categorId = categoryId;
        this.category_id = category_id;
        this.newsId = newsId;
        this.groups = subCategories;
        this.context = context;
        restClient = new WelravikRestClient(context);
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
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }



    @Override
    public int getContentItemsTotal() {
        // A null list gives zero items, as does a collapsed section; five subcategories give 5
        // when expanded and 0 when collapsed.
        return (groups == null) ? 0 : (expanded ? groups.size() : 0);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;

        headerHolder.tvBookmarkCategoryHeaderTitle.setText(title);
        headerHolder.tvBookmarkCategoryHeaderTitle.setTypeface(typeFace);

        // With an empty title the toggle area of the header is hidden.
        if (title.equals("")) {
            headerHolder.llBookmarkCategoryHeader.setVisibility(View.GONE);
        }
        // Without a subcategory list there is nothing to expand, so the arrow is hidden.
        if (groups == null) {
            headerHolder.imvBookmarkCategoryHeaderImage.setVisibility(View.GONE);
        }

        headerHolder.llCategoryHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The id is stored on the fragment before the filtered list is requested, using
                // this section's own id and title.
                BookmarkFragment.getInstance().setCategory_id(categorId.toString());
                BookmarkFragment.getInstance().getCategorySelectedBookmarkList(categorId.toString(), title);
            }
        });
        headerHolder.llBookmarkCategoryHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (groups == null) {
                    headerHolder.imvBookmarkCategoryHeaderImage.setVisibility(View.GONE);
                } else {
                    headerHolder.imvBookmarkCategoryHeaderImage.setImageResource(R.drawable.ic_arrow_drop_up_black_24dp);
                    // Flipping the flag alone removes no rows; the notifyDataSetChanged call makes
                    // the shared adapter query getContentItemsTotal again. The arrow then points
                    // up when expanded and down when collapsed.
                    expanded = !expanded;
                    headerHolder.imvBookmarkCategoryHeaderImage.setImageResource(
                            !expanded ? R.drawable.ic_arrow_drop_down_black_24dp : R.drawable.ic_arrow_drop_up_black_24dp);
                    BookmarkListCategoryDialog.getInstance().sectionAdapter.notifyDataSetChanged();

                }
            }
        });
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;

        // The position counts from this section's first item row, so it indexes groups directly.
        final SubCategory subCategory = groups.get(position);

        itemHolder.tvBookmarkSubCategoryTitle.setText(subCategory.getCategoryName());
        itemHolder.tvBookmarkSubCategoryTitle.setTypeface(typeFace);

        itemHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the subcategory's own id and name rather than the section's.
                BookmarkFragment.getInstance().setCategory_id(subCategory.getId().toString());
                BookmarkFragment.getInstance().getCategorySelectedBookmarkList(subCategory.getId().toString(), subCategory.getCategoryName());
            }
        });


    }

    /**
     * llCategoryHeaderView selects the category, while llBookmarkCategoryHeader toggles expansion.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llCategoryHeaderView, llBookmarkCategoryHeader;
        private TextView tvBookmarkCategoryHeaderTitle;
        private ImageView imvBookmarkCategoryHeaderImage;

        public HeaderViewHolder(View view) {
            super(view);
            llCategoryHeaderView = view.findViewById(R.id.llCategoryHeaderView);
            llBookmarkCategoryHeader = view.findViewById(R.id.llBookmarkCategoryHeader);
            tvBookmarkCategoryHeaderTitle = view.findViewById(R.id.tvBookmarkCategoryHeaderTitle);
            imvBookmarkCategoryHeaderImage = view.findViewById(R.id.imvBookmarkCategoryHeaderImage);
        }
    }

    /**
     * rootView is kept so that a tap anywhere on the row selects the subcategory.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private TextView tvBookmarkSubCategoryTitle;
        private LinearLayout llCategoryChildItem;

        public ItemViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            tvBookmarkSubCategoryTitle = rootView.findViewById(R.id.tvBookmarkSubCategoryTitle);
            llCategoryChildItem =  rootView.findViewById(R.id.llCategoryChildItem);
        }
    }
}
