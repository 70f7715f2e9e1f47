/*
 * Supplies one section of a sectioned RecyclerView for picking a bookmark category: a header row
 * for the parent category, then one row per subcategory. Tapping the header or a row writes that
 * id into the shared BookmarkCategoryDialog instance, and every bind reads it back to shade the
 * matching row grey (#F7F7F7) and the others white. Titles use one Typeface loaded from assets and
 * shared by all instances through a static field.
 */
package com.welravik.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welravik.common.BookmarkCategoryDialog;
import com.welravik.model.SubCategory;
import com.welravik.topmyanmarnews.R;
import com.welravik.utils.WelravikRestClient;

import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.ArrayList;
import java.util.List;

public class SearchKeyCategorySectionAdapter extends StatelessSection{

    /**
     * Subcategories shown as item rows. The constructor replaces this default with the caller's
     * list, which may be null; then the section has no items and the header hides its image.
     */
    private List<SubCategory> groups = new ArrayList<SubCategory>();

    String newsId;
    String categorId;
    String title;
    Context context;

    private WelravikRestClient restClient;

    /**
     * When false the section reports zero items, so only the header is drawn; it starts true.
     */
    boolean expanded = true;

    /**
     * Shared by every instance and stays null if loading fails; because initTypeFace only loads
     * while it is null, the next construction tries again.
     */
    private static Typeface typeFace = null;

    public SearchKeyCategorySectionAdapter(
            Context context, String newsId, String categotyid, String title, List<SubCategory> groups) {

        super(R.layout.row_bookmark_category_header, R.layout.row_bookmark_category_items);

        this.title = title;
        this.categorId = categotyid;
        this.newsId = newsId;
        this.groups = groups;
        this.context = context;

        restClient = new WelravikRestClient(context);

        initTypeFace(context);
    }

    @Override
    public int getContentItemsTotal() {
        if (this.groups == null) {
            return 0;
        }

        // For a list of 3 subcategories this yields 3 item rows while expanded and 0 when
        // collapsed.
        return (expanded) ? this.groups.size() : 0;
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
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ItemViewHolder childItemHolder = (ItemViewHolder) holder;
        // The library passes a position relative to this section, so it indexes groups directly.
        final SubCategory subCategory = this.groups.get(position);

        childItemHolder.tvBookmarkSubCategoryTitle.setText(subCategory.getCategoryName());
        childItemHolder.tvBookmarkSubCategoryTitle.setTypeface(typeFace);

        childItemHolder.rootView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BookmarkCategoryDialog.getInstance().setCategoryId(subCategory.getId().toString());
            }
        });

        // Both branches set a colour because holders are recycled, so grey left from an earlier
        // binding must be reset. The test uses String.contains on the stored id, so a stored "12"
        // also matches ids "1" and "2".
        if (BookmarkCategoryDialog.getInstance().getCategoryId().contains(subCategory.getId().toString())){
            childItemHolder.llCategoryChildItem.setBackgroundColor(Color.parseColor("#F7F7F7"));
        }else {
            childItemHolder.llCategoryChildItem.setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(final RecyclerView.ViewHolder holder) {

        final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;

        headerHolder.tvBookmarkCategoryHeaderTitle.setText(title);
        headerHolder.tvBookmarkCategoryHeaderTitle.setTypeface(typeFace);

        // An empty title hides the whole header bar, leaving only the subcategory rows visible.
        if (title.equals("")){
            headerHolder.llBookmarkCategoryHeader.setVisibility(View.GONE);
        }

        if (this.groups == null){
            headerHolder.imvBookmarkCategoryHeaderImage.setVisibility(View.GONE);
        }

        headerHolder.llBookmarkCategoryHeader.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BookmarkCategoryDialog.getInstance().setCategoryId(categorId.toString());
            }
        });

        // The same shading rule as for item rows, applied to the section's own category id.
        if (BookmarkCategoryDialog.getInstance().getCategoryId().contains(categorId.toString())){
            headerHolder.llBookmarkCategoryHeader.setBackgroundColor(Color.parseColor("#F7F7F7"));
        }else {
            headerHolder.llBookmarkCategoryHeader.setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder  {
        private TextView tvBookmarkCategoryHeaderTitle;
        private ImageView imvBookmarkCategoryHeaderImage;
        private LinearLayout llBookmarkCategoryHeader, llBookmarkCategoryHeaderDropDown;

        public HeaderViewHolder(final View view) {
            super(view);

            llBookmarkCategoryHeader = (LinearLayout) view.findViewById(R.id.llBookmarkCategoryHeader);
            tvBookmarkCategoryHeaderTitle = (TextView) view.findViewById(R.id.tvBookmarkCategoryHeaderTitle);
            imvBookmarkCategoryHeaderImage = (ImageView) view.findViewById(R.id.imvBookmarkCategoryHeaderImage);
            llBookmarkCategoryHeaderDropDown = (LinearLayout) view.findViewById(R.id.llBookmarkCategoryHeaderDropDown);
        }
    }

    /**
     * Keeps the inflated root so the whole row, not only its text, takes the click.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private TextView tvBookmarkSubCategoryTitle;
        private LinearLayout llCategoryChildItem;

        public ItemViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            tvBookmarkSubCategoryTitle = (TextView) itemView.findViewById(R.id.tvBookmarkSubCategoryTitle);
            llCategoryChildItem = (LinearLayout) itemView.findViewById(R.id.llCategoryChildItem);
        }
    }

}
