/*
 * Shows the subscriber's bookmarked news in a paged list that can be filtered by category, and
 * lets the user open or delete a bookmark. onCreate stores the fragment in a static field that
 * getInstance returns, and public methods such as getCategories, getCategoryBookmark, removeNews
 * and the progress setters take results and progress changes from outside this class. initUI asks
 * for the category list and then for the first page at offset "0". Scrolling asks for the next
 * page at an offset equal to the number of items already loaded, while pull-to-refresh and a
 * category change clear the list and start again at "0". The adapter shows responseBookmark
 * directly, and isLoading keeps page requests from overlapping.
 */
package com.welravik.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welravik.adapter.BookmarkRecycleNewsListAdapter;
import com.welravik.category.BookmarkData;
import com.welravik.common.AlertMessage;
import com.welravik.common.BookmarkCategoryEditDialog;
import com.welravik.common.BookmarkListCategoryDialog;
import com.welravik.common.NetInfo;
import com.welravik.common.PersistData;
import com.welravik.model.CategoryData;
import com.welravik.topmyanmarnews.MainActivity;
import com.welravik.topmyanmarnews.R;
import com.welravik.utils.AppConstant;
import com.welravik.utils.WelravikApplication;
import com.welravik.utils.WelravikRestClient;
import com.welravik.utils.SharePreferenceUtil;
import com.welravik.utils.TabletInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BookmarkFragment extends Fragment {
    /**
     * Held per instance so the bookmark view is inflated once and the same view is returned by every
     * later onCreateView of this fragment while this field is non-null.
     */
    public View layout;
    /**
     * The adapter is built on this same list object, so any change here followed by
     * notifyDataSetChanged updates the screen. Its size is also the offset for the next page
     * request, so the reference must not be replaced.
     */
    List<BookmarkData> responseBookmark = new ArrayList<>();
    /**
     * Replaced as a whole by getCategories. Until then it is empty, so the category dialogs do not
     * open.
     */
    List<CategoryData> categoryData = new ArrayList<>();
    LinearLayout rlbookmarkListBackground;
    LinearLayout llMainBookmark;
    WelravikRestClient restClient;
    /**
     * Static so the font is loaded once and shared by every instance. It stays null if loading
     * failed.
     */
    private static Typeface typeFace;
    private SwipeRefreshLayout swipeToRefreshNewsBookmark;
    private RecyclerView rclvBookmarkNewsList;
    private ProgressBar progressBarBookmark;
    private BookmarkRecycleNewsListAdapter bookmarkRecycleNewsListAdapter;
    private TextView tvBookmarkNewsCategoryName;
    private LinearLayout llEditCategoryList;
    private BookmarkCategoryEditDialog bookmarkCategoryEditDialog;
    /**
     * Sent as the category with every news request and changed only through setCategory_id. It
     * starts at "0".
     */
    private String category_id = "0";
    private RelativeLayout relMainBookmark;
    /**
     * True while a next-page request is pending. setProgressInVisible, getCategoryBookmark and
     * clearListData set it back to false.
     */
    private boolean isLoading;
    private BookmarkListCategoryDialog bookmarkListCategoryDialog;
    private TextView txtNoBookmark;

    /**
     * Holds the most recently created instance, so getInstance returns null until onCreate has run
     * once.
     */
    private static BookmarkFragment instance;

    public static BookmarkFragment getInstance() {
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is never called for this fragment, and the menu
        // would not be cleared.
        setHasOptionsMenu(true);
        instance = this;

        // initTypeFace returns at once when the font is already loaded, so calling it again in
        // onCreateView costs nothing.
        initTypeFace(getActivity());

        // The same title is set again in onResume, so it comes back when the user returns from
        // another screen.
        MainActivity.getInstance().setActionbarTitle(getResources().getString(R.string.bookmark_title));
        restClient = new WelravikRestClient(getActivity());
        AppConstant.bookMarkSelected = true;
        AppConstant.instanceForBookMark = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initUI and themeChange run only on this first inflate. Later calls reuse the view, so
        // the category and first-page requests and the listeners are set up once per instance.
        if (layout == null) {
            layout = inflater.inflate(R.layout.bookmark_fragment, container, false);
            try {
                initTypeFace(getActivity());
                initUI(layout);
            } catch (Exception e) {

            }
            themeChange();
        }
        return layout;
    }

    /**
     * If reading the asset fails, typeFace stays null and the next call tries again. Until then,
     * views given the null typeface use the default font.
     */
    public static void initTypeFace(Context act) {
        if (typeFace == null) {
            try {
                typeFace = Typeface.createFromAsset(act.getAssets(), "SolaimanLipi.ttf");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity.getInstance().setActionbarTitle(getResources().getString(R.string.bookmark_title));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes every item placed in the shared menu before this call, so the bookmark screen
        // shows no options.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * The views must be found before serverNewsListAdapter runs, because it wires the list, the
     * refresh layout and the progress bar. The adapter is also in place before the first news
     * request, so returned pages have a list to land in.
     */
    private void initUI(View layout) {
        swipeToRefreshNewsBookmark = layout.findViewById(R.id.swipeToRefreshNewsBookmark);
        rclvBookmarkNewsList = layout.findViewById(R.id.rclvBookmarkNewsList);
        progressBarBookmark = layout.findViewById(R.id.progressBarBookmark);
        tvBookmarkNewsCategoryName = layout.findViewById(R.id.tvBookmarkNewsCategoryName);
        llEditCategoryList = layout.findViewById(R.id.llEditCategoryList);
        relMainBookmark = layout.findViewById(R.id.relMainBookmark);
        llMainBookmark = layout.findViewById(R.id.llMainBookmark);
        rlbookmarkListBackground = layout.findViewById(R.id.rlbookmarkListBackground);
        txtNoBookmark = layout.findViewById(R.id.txtNoBookmark);
        txtNoBookmark.setTypeface(typeFace);

        serverNewsListAdapter();
        restClient.getCategories(PersistData.getStringData(getActivity(), AppConstant.subscriber_email), PersistData.getStringData(getActivity(), AppConstant.subscriber_password),
                "0", "0", "bookmark_screen");
        // Starts with category_id "0", since no category has been chosen yet.
        categoryBookmarkListData();

        tvBookmarkNewsCategoryName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bookmarkCategoryShow();
            }
        });

        llEditCategoryList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBookmarkCategoryEditDialog();
            }
        });
    }

    /**
     * Builds the adapter over responseBookmark and wires item taps, delete taps, the load-more
     * scroll check and pull-to-refresh.
     */
    private void serverNewsListAdapter() {
        bookmarkRecycleNewsListAdapter = new BookmarkRecycleNewsListAdapter(getActivity(), responseBookmark);
        RecyclerView.LayoutManager mLayoutManager = TabletInfo.getLayoutManager(getActivity());
        rclvBookmarkNewsList.setLayoutManager(mLayoutManager);
        rclvBookmarkNewsList.setItemAnimator(new DefaultItemAnimator());
        rclvBookmarkNewsList.setAdapter(bookmarkRecycleNewsListAdapter);

        bookmarkRecycleNewsListAdapter.setOnRecycleItemTouchListener(new BookmarkRecycleNewsListAdapter.OnRecycleItemTouchListener() {
            @Override
            public void onItemClick(List<BookmarkData> bookmarkListDatas, int position, BookmarkData itemNews) {
                fragmentTransactionCategory(bookmarkListDatas, position);
            }

            @Override
            public void deleteItemClicke(View view, String bookmarkid, BookmarkData itemNews) {
                bookmarkRemove(bookmarkid, itemNews);
            }

        });

        rclvBookmarkNewsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The cast works only when TabletInfo supplies a LinearLayoutManager or a subclass
                // such as GridLayoutManager.
                final LinearLayoutManager layoutManager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
                final int itemCount = layoutManager.getItemCount();
                // For example, with 20 items and position 18 as the last visible one, 18 + 2 >=
                // 20, so more are wanted.
                final boolean loadMore = layoutManager.findLastVisibleItemPosition() + 2 >= itemCount;

                // Loads more only when the count is a non-zero multiple of 10, so a short last
                // page (for example 25 items) ends paging. isLoading is set at once so that
                // further scroll events do not send the same request again.
                if (itemCount > 0 && itemCount % 10 == 0 && loadMore && !isLoading) {
                    isLoading = true;
                    // When offline, the flag is cleared at once so that a later scroll can try
                    // again.
                    if (!NetInfo.isOnline(getActivity())) {
                        AlertMessage.showMessage(getActivity(), "", getResources().getString(R.string.net_info_status));
                        isLoading = false;
                    } else if (progressBarBookmark.getVisibility() == View.GONE) {
                        // The offset is the number of items held now. For example, with 20 items
                        // loaded the request asks from "20".
                        restClient.getNews(PersistData.getStringData(getActivity(), AppConstant.subscriber_email), PersistData.getStringData(getActivity(), AppConstant.subscriber_password),
                                getCategory_id(), String.valueOf(responseBookmark.size()));
                    }
                }
            }
        });

        swipeToRefreshNewsBookmark.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetInfo.isOnline(getActivity())) {
                    // The list is emptied, and the adapter notified, before the request for offset
                    // "0"; results arrive through getCategoryBookmark.
                    clearListData();
                    restClient.getNews(PersistData.getStringData(getActivity(), AppConstant.subscriber_email), PersistData.getStringData(getActivity(), AppConstant.subscriber_password),
                            getCategory_id(), "0");
                }
                // The progress bar shows the reload, so the pull spinner stops here.
                swipeToRefreshNewsBookmark.setRefreshing(false);
            }
        });
    }

    /**
     * Shown while a request is running, and checked by the scroll listener before it asks for
     * another page.
     */
    public void setProgressVisible() {
        progressBarBookmark.setVisibility(View.VISIBLE);
    }

    public void setProgressInVisible() {
        progressBarBookmark.setVisibility(View.GONE);
        // Runs when a page request ends, answered or failed, so the next scroll may ask again.
        isLoading = false;
    }

    /**
     * Applies the stored theme colour string to the three background containers. If the colour
     * fails to parse, the backgrounds are left unchanged.
     */
    public void themeChange() {
        try {
            relMainBookmark.setBackgroundColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
            llMainBookmark.setBackgroundColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
            rlbookmarkListBackground.setBackgroundColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
        } catch (Exception e) {

        }
    }


    /**
     * Appends a page to the current list instead of replacing it, so both the first page and later
     * pages go through here. An empty page leaves the list unchanged and does not show the empty
     * message; callers use getCategoryBookmarkEmpty(true) for that.
     */
    public void getCategoryBookmark(List<BookmarkData> bookmarks) {
        int bookmarkCount = bookmarks.size();
        for (int i = 0; i < bookmarkCount; i++) {
            responseBookmark.add(bookmarks.get(i));
        }
        bookmarkRecycleNewsListAdapter.notifyDataSetChanged();
        isLoading = false;

        if (responseBookmark.size() != 0) {
            getCategoryBookmarkEmpty(false);
        }
    }

    /**
     * Asks for the first page, offset "0", of the category currently held in category_id.
     */
    public void categoryBookmarkListData() {
        restClient.getNews(PersistData.getStringData(getActivity(), AppConstant.subscriber_email), PersistData.getStringData(getActivity(), AppConstant.subscriber_password),
                getCategory_id(), "0");
    }


    /**
     * Clears the list and tells the adapter before any new page request, so stale rows are never
     * mixed with new results. It also clears the loading flag.
     */
    public void clearListData() {
        responseBookmark.clear();
        bookmarkRecycleNewsListAdapter.notifyDataSetChanged();
        isLoading = false;
    }

    /**
     * A null list shows the not-found toast, while an empty list does nothing. The current
     * category_id is handed to the dialog along with the list.
     */
    private void bookmarkCategoryShow() {
        if (categoryData != null) {
            if (categoryData.size() > 0) {
                // The dialog is built on the MainActivity instance rather than on getActivity.
                bookmarkListCategoryDialog = new BookmarkListCategoryDialog(MainActivity.getInstance(), categoryData, category_id);
                bookmarkListCategoryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                bookmarkListCategoryDialog.show();
                // The size is set after show, so the dialog spans the full screen width and wraps
                // its content height.
                bookmarkListCategoryDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        } else {
            Toast.makeText(getActivity(), getString(R.string.category_not_found), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Keeps the given list reference, which may be null. Both dialog methods check for null before
     * use.
     */
    public void getCategories(List<CategoryData> categoryBookMarkData) {
        categoryData = categoryBookMarkData;
    }

    /**
     * The title shows categoryName, the open category dialog is closed through its static
     * instance, and the list restarts from offset "0". The request reads the stored id through
     * getCategory_id.
     */
    public void getCategorySelectedBookmarkList(String category_id, String categoryName) {
        tvBookmarkNewsCategoryName.setText(categoryName);
        if ((BookmarkListCategoryDialog.getInstance() != null)) {
            BookmarkListCategoryDialog.getInstance().dismiss();
        }
        clearListData();
        restClient.getNews(PersistData.getStringData(getActivity(), AppConstant.subscriber_email), PersistData.getStringData(getActivity(), AppConstant.subscriber_password),
                getCategory_id(), "0");


    }

    public void closeBookmarkDialog() {
        if (bookmarkListCategoryDialog != null) {
            bookmarkListCategoryDialog.dismiss();
        }
    }

    /**
     * The message appears only when show is true and the list is empty; any other call hides it.
     * For example, show true with 3 items loaded hides the message.
     */
    public void getCategoryBookmarkEmpty(boolean show) {
        if (show && responseBookmark.size() == 0) {
            txtNoBookmark.setVisibility(View.VISIBLE);
            txtNoBookmark.setText(getResources().getString(R.string.category_bookmark_not_found));
            txtNoBookmark.setTextSize(14);
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_to_top_anim_text);
            txtNoBookmark.setAnimation(animation);
        } else {
            txtNoBookmark.setVisibility(View.GONE);
        }
    }


    /**
     * Shows the not-found toast when the category list is null or empty. Otherwise it opens the
     * edit dialog over the same list.
     */
    private void setBookmarkCategoryEditDialog() {
        if (categoryData != null) {
            if (categoryData.size() != 0) {
                bookmarkCategoryEditDialog = new BookmarkCategoryEditDialog(
                        MainActivity.getInstance(),
                        categoryData);
                bookmarkCategoryEditDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                bookmarkCategoryEditDialog.show();
                bookmarkCategoryEditDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            } else {
                Toast.makeText(getActivity(), getString(R.string.category_not_found), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getActivity(), getString(R.string.category_not_found), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Nothing is removed here. The user must confirm first, and the list changes only when
     * removeNews handles the server's answer.
     */
    public void bookmarkRemove(String bookmarkid, BookmarkData bookmarkData) {
        deleteAlertCategory(getActivity(), bookmarkid, bookmarkData);
    }

    public void deleteAlertCategory(Context context, final String bookmarkid, final BookmarkData bookmarkData) {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(context.getResources().getString(
                R.string.bookmark_delete));
        alertDialogBuilder.setIcon(R.mipmap.app_icon);
        alertDialogBuilder
                .setMessage(context.getResources().getString(R.string.bookamrk_delete_message));
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setPositiveButton(
                context.getResources().getString(
                        R.string.notification_positive_action),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Passes the item itself along with the request, so that removeNews can
                        // later drop that same object from the list.
                        restClient.removeNews(
                                PersistData.getStringData(getActivity(), AppConstant.subscriber_email),
                                PersistData.getStringData(getActivity(), AppConstant.subscriber_password),
                                bookmarkid, "bookmark_layout", bookmarkData);
                    }
                });
        alertDialogBuilder.setNegativeButton(
                context.getResources().getString(
                        R.string.notification_negative_action),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.cancel();

                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        // show alert
        alertDialog.show();
    }


    /**
     * Opens the details screen for the tapped item, passing it the whole list and the tapped
     * position. The transaction is added to the back stack only when the stack already has
     * entries; otherwise it replaces the container without one.
     */
    public void fragmentTransactionCategory(List<BookmarkData> getAllBookmarkListData, int bookmarkPosition) {

        FragmentTransaction transaction = getActivity().getSupportFragmentManager()
                .beginTransaction();
        Fragment bookmarkDetailsFragment = new BookmarkCategoryDetailsFragment();
        if (getActivity().getSupportFragmentManager().getBackStackEntryCount() >=1) {
            transaction.replace(R.id.container_body, bookmarkDetailsFragment).addToBackStack(getActivity().getResources().getString(R.string.bookmark_details_fragment));
            transaction.commit();
        }else {
            transaction.replace(R.id.container_body, bookmarkDetailsFragment);
            transaction.commit();
        }


        // commit only schedules the transaction, so arguments set right after it are in place
        // before the new fragment starts.
        Bundle args = new Bundle();
        // The cast needs a List implementation that is Serializable, such as ArrayList.
        args.putSerializable("getAllBookmarkListData", (Serializable) getAllBookmarkListData);
        args.putInt("bookmarkPosition", bookmarkPosition);
        bookmarkDetailsFragment.setArguments(args);

        // The tracked screen name is the tapped item's source newspaper name, a space, and the
        // bookmark screen label.
        WelravikApplication.getInstance().trackScreenView(getAllBookmarkListData.get(bookmarkPosition).getSourceNewspaperName() + " " + getActivity().getResources().getString(R.string.news_bookmark_screen));
    }


    /**
     * Expects JSON shaped as {"response":{"success":...,"error":...}}. If parsing fails, both
     * texts stay empty and nothing is shown or removed. A non-empty error wins over success, and
     * only a success text removes the item.
     */
    public void removeNews(String json, BookmarkData bookmarkData) throws JSONException {
        String sucessText = "";
        String errorText = "";
        try {
            JSONObject jRemoveNewsObject = new JSONObject(json);
            JSONObject jResponseObject = jRemoveNewsObject.getJSONObject("response");
            sucessText = jResponseObject.optString("success");
            errorText = jResponseObject.optString("error");
        } catch (JSONException je) {
            je.printStackTrace();
        }
        if (!errorText.equals("")) {
            Toast toast = Toast.makeText(getActivity(), errorText, Toast.LENGTH_SHORT);
            // The toast's default view is treated as a LinearLayout whose first child is its
            // TextView, which is enlarged to 18 and centred on screen.
            LinearLayout toastLayout = (LinearLayout) toast.getView();
            TextView toastTV = (TextView) toastLayout.getChildAt(0);
            toastTV.setTextSize(18);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else if (!sucessText.equals("")) {
            // Remove bookmark item from the list
            responseBookmark.remove(bookmarkData);
            bookmarkRecycleNewsListAdapter.notifyDataSetChanged();
            // When the last item is deleted, the empty-bookmark message is shown.
            if (responseBookmark.size() == 0) {
                getCategoryBookmarkEmpty(true);
            }

            Toast toast = Toast.makeText(getActivity(), getString(R.string.bookmark_deleted), Toast.LENGTH_SHORT);
            LinearLayout toastLayout = (LinearLayout) toast.getView();
            TextView toastTV = (TextView) toastLayout.getChildAt(0);
            toastTV.setTextSize(18);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }


    /**
     * Stores the new id and redraws the category dialog's list. It relies on
     * BookmarkListCategoryDialog.getInstance() returning a dialog when it is called.
     */
    public void setCategory_id(String category_id) {
        this.category_id = category_id;
        BookmarkListCategoryDialog.getInstance().invalidateViews();

    }

    public String getCategory_id() {
        return category_id;
    }

}
