/*
 * Renders one bookmark category as a section of a sectioned RecyclerView: a header row with the
 * category title, then one row per subcategory, each built from the two layouts handed to
 * StatelessSection. Header and item rows each carry a dots image that opens the same category_edit
 * popup menu. Its edit entry passes a name and id to the BookmarkCategoryEditDialog singleton, and
 * its delete entry goes through deleteAlertBox. On confirmation, deleteAlertBox sends the stored
 * subscriber email and password with the chosen id to WelravikRestClient.deleteCategory. The
 * header acts on the section's own category id, and an item acts on its subcategory's id.
 */
package com.welravik.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welravik.common.BookmarkCategoryEditDialog;
import com.welravik.common.PersistData;
import com.welravik.model.SubCategory;
import com.welravik.topmyanmarnews.R;
import com.welravik.utils.AppConstant;
import com.welravik.utils.WelravikRestClient;

import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.ArrayList;
import java.util.List;

public class EditCategorySectionAdapter extends StatelessSection {

    /**
     * Nothing in this class changes expanded, so getContentItemsTotal reports every subcategory;
     * false would empty the section body and keep the header.
     */
    boolean expanded = true;
    /**
     * title is the header text and also the name given to the edit dialog; categorId is the id the
     * header's edit and delete entries act on.
     */
    String title, categorId, newsId;
    Context context;
    private WelravikRestClient restClient;
    private List<SubCategory> groups = new ArrayList<>();

    /**
     * The two layout ids go to StatelessSection, which inflates the first for the header and the
     * second for each item. groups is kept by reference, not copied, so the caller's later changes
     * show up at the next rebind.
     */
    public EditCategorySectionAdapter(Context context, String newsId, String categorId, String categogyHeadertitle, List<SubCategory> groups) {
        super(R.layout.row_edit_bookmark_category_header, R.layout.row_edit_bookmark_category_items);
        this.title = categogyHeadertitle;
        this.categorId = categorId;
        this.newsId = newsId;
        this.groups = groups;
        this.context = context;
        this.restClient = new WelravikRestClient(context);
    }

    @Override
    public int getContentItemsTotal() {
        // A null list counts as an empty section instead of throwing.
        if (groups == null)
            return 0;
        // Example: three subcategories with expanded true give three item rows; with expanded
        // false the section has none.
        return expanded ? groups.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;
        final SubCategory subCategory = groups.get(position);
        itemHolder.tvBookmarkSubCategoryTitle.setText(subCategory.getCategoryName());

        // A new listener is set on every bind, replacing the one left by the subcategory a
        // recycled holder showed before.
        itemHolder.imvBookmarkEditChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is anchored to the row's dots image, so the menu opens next to the
                // tapped row.
                final PopupMenu popup = new PopupMenu(view.getContext(), itemHolder.imvBookmarkEditChild);
                popup.getMenuInflater().inflate(R.menu.category_edit, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.categoryEdit:
                                popup.dismiss();
                                BookmarkCategoryEditDialog
                                        .getInstance()
                                        .categoryEditDialog(subCategory.getCategoryName(),
                                                subCategory.getId());
                                break;
                            // Delete does not call the server directly; it first asks for
                            // confirmation in deleteAlertBox.
                            case R.id.categoryDeletedelete:
                                popup.dismiss();
                                deleteAlertBox(context, subCategory.getId());
                                break;
                            default:
                                break;
                        }
                        // Both handled branches have already dismissed the popup, so returning
                        // false here changes nothing visible.
                        return false;
                    }
                });
                popup.show();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
        headerHolder.tvBookmarkCategoryHeaderTitle.setText(title);
        // An empty title sets the header layout to GONE, leaving a section that shows only its
        // subcategory rows.
        if (title.equals("")) {
            headerHolder.llBookmarkCategoryHeader.setVisibility(View.GONE);
        }
        headerHolder.imvBookmarkCategoryHeaderImageDott.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final PopupMenu popup = new PopupMenu(view.getContext(), headerHolder.imvBookmarkCategoryHeaderImageDott);
                popup.getMenuInflater().inflate(R.menu.category_edit, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.categoryEdit:
                                popup.dismiss();
                                // Unlike the item menu, this acts on the section-level title and
                                // categorId given to the constructor.
                                BookmarkCategoryEditDialog.getInstance().categoryEditDialog(title, categorId);
                                break;
                            case R.id.categoryDeletedelete:
                                popup.dismiss();
                                deleteAlertBox(context, categorId);
                                break;
                            default:
                                break;
                        }
                        return false;
                    }
                });
                popup.show();
            }


        });
    }

    /**
     * Looks up the header's views once per holder so each bind only sets text and listeners.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView tvBookmarkCategoryHeaderTitle;
        private ImageView imvBookmarkCategoryHeaderImageDott;
        private LinearLayout llBookmarkCategoryHeader;

        public HeaderViewHolder(View view) {
            super(view);

            llBookmarkCategoryHeader = (LinearLayout) view.findViewById(R.id.llBookmarkCategoryHeader);
            tvBookmarkCategoryHeaderTitle = (TextView) view.findViewById(R.id.tvBookmarkCategoryHeaderTitle);
            imvBookmarkCategoryHeaderImageDott = (ImageView) view.findViewById(R.id.imvBookmarkCategoryHeaderImageDott);
        }
    }

    /**
     * Caches the subcategory title and the dots image that opens the item's edit menu.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private TextView tvBookmarkSubCategoryTitle;
        private ImageView imvBookmarkEditChild;

        public ItemViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            tvBookmarkSubCategoryTitle = (TextView) rootView.findViewById(R.id.tvBookmarkSubCategoryTitle);
            imvBookmarkEditChild = (ImageView) rootView.findViewById(R.id.imvBookmarkEditChild);
        }
    }

    /**
     * Builds a cancelable confirmation dialog from the given context. The delete request is sent
     * only from the positive button; the negative button or back dismisses it without a call.
     */
    public void deleteAlertBox(Context context, final String category_id) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

        alertDialog.setTitle(context.getResources().getString(R.string.bookmark_delete));
        alertDialog.setIcon(R.mipmap.app_icon);
        // Setting Dialog Message
        alertDialog.setMessage(context.getResources().getString(R.string.category_remove_message));
        alertDialog.setCancelable(true);
        alertDialog.setPositiveButton(context.getResources().getString(R.string.notification_positive_action), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // Email and password are read through the adapter's own context field, not the
                // context argument, and they are read at click time, so the values stored then are
                // sent.
                restClient.deleteCategory(
                        PersistData.getStringData(EditCategorySectionAdapter.this.context,
                                AppConstant.subscriber_email),
                        PersistData.getStringData(
                                EditCategorySectionAdapter.this.context,
                                AppConstant.subscriber_password),
                        category_id
                );
            }
        });
        alertDialog.setNegativeButton(context.getResources().getString(R.string.notification_negative_action), new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        // Showing Alert Message
        alertDialog.create().show();

    }
}
