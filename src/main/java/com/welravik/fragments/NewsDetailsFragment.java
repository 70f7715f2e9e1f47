/*
 * Shows a swipeable pager of news items passed in the fragment arguments, keeps the details of the
 * visible item in public fields, and drives bookmarking and sharing from the options menu. initUI
 * builds the pager and sends both the starting page and every later page change through
 * pagerSelectedItemInfo, which copies the item's fields and requests that item's bookmark status.
 * The public methods getBookmarkStatus, bookmarkAdd, removeNews and getCategories take JSON
 * replies or category lists and update user_news_bookmark_status, category_bookmark_id,
 * categoryData and the icon of the first menu item. A static instance lets other classes reach the
 * last created fragment to make these calls.
 */
package com.welravik.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.welravik.adapter.NewsDetailsPagerAdapter;
import com.welravik.category.BookmarkData;
import com.welravik.common.BookmarkCategoryDialog;
import com.welravik.common.PersistData;
import com.welravik.model.CategoryData;
import com.welravik.model.NewTopNewsList;
import com.welravik.topmyanmarnews.MainActivity;
import com.welravik.topmyanmarnews.R;
import com.welravik.utils.AppConstant;
import com.welravik.utils.WelravikApplication;
import com.welravik.utils.WelravikRestClient;
import com.welravik.utils.SharePreferenceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetailsFragment extends Fragment {

    private ImageLoader imageLoader;
    /**
     * Set in onCreate and returned by getInstance; it points at the most recently created fragment
     * and is null before the first onCreate.
     */
    private static NewsDetailsFragment instance;
    /**
     * Shared by all instances and loaded at most once by initTypeFace; if loading fails it stays
     * null and the next call tries again.
     */
    private static Typeface typeFace;
    private LinearLayout newsContentLayout;
    private RelativeLayout relLayNewsDetails;
    private ViewPager newsDetailsPager;
    /**
     * Starts as the tapped index from the arguments, then follows the pager because
     * pagerSelectedItemInfo overwrites it on each selection.
     */
    private int pagerPosition;
    private String TAG_TAPPED = "AdTapped";
    private String news_from = "";

    public static NewsDetailsFragment getInstance() {
        return instance;
    }

    List<NewTopNewsList> newTopNewsDetailsList;
    /**
     * Describe the item currently shown; pagerSelectedItemInfo fills them, and
     * readMoreButtonAction, the share intent and the bookmark dialog read them.
     */
    public String newsLink = "", newsId = "", newsSource = "", bookMarkNewsPaperId = "", newsTitle = "",
            newsPapername = "", newsContent = "", newsImgUrl = "", bookmarkBanglaDate = "";
    /**
     * Pager state captured in onPause; when the view is built again for the same instance, initUI
     * restores from it instead of jumping back to pagerPosition.
     */
    Parcelable state;
    /**
     * True when the shown item is known to be bookmarked; it chooses between opening the category
     * dialog and sending a removal, and which bookmark icon is shown.
     */
    private boolean user_news_bookmark_status = false;
    /**
     * Id of the shown item's bookmark, 0 while unknown; a removal request is only sent when it is
     * nonzero.
     */
    public int category_bookmark_id = 0;
    private Menu menu;
    WelravikRestClient topBDNewsRestClient;
    WelravikRestClient restClient;
    NewsDetailsPagerAdapter newsDetailsPagerAdapter;
    /**
     * Starts as an empty list so the size check in onCreateView works when the arguments carry no
     * categories.
     */
    List<CategoryData> categoryData = new ArrayList<>();
    BookmarkCategoryDialog bookmarkCategoryDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Bookmark status requests go through this client, while category loading and bookmark
        // removal use restClient.
        topBDNewsRestClient = new WelravikRestClient(getActivity());

        instance = NewsDetailsFragment.this;
        restClient = new WelravikRestClient(getActivity());

        initTypeFace(getActivity());

        AppConstant.instanceForNewsDetails = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.news_details_fragment, container, false);

        // get data via the key
        newTopNewsDetailsList = (ArrayList<NewTopNewsList>) this.getArguments().getSerializable("mNewTopNewsList");

        //GET NEWSPAGER POSITION WHICH IS TAPPED
        pagerPosition = getArguments().getInt("newsDetailsPosition");
        // onDestroy calls equals on this value, so callers need to supply news_from.
        news_from = this.getArguments().getString("news_from");

        if (this.getArguments().getSerializable("categoryData") != null){
            categoryData = (ArrayList<CategoryData>) this.getArguments().getSerializable("categoryData");
        }

        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));

        // initUI must run before themeChange, which colours relLayNewsDetails and needs it already
        // found.
        initUI(v);
        themeChange();
        initTypeFace(getActivity());

        // Categories are fetched only when none came with the arguments; the resulting list
        // arrives through getCategories.
        if(categoryData.size() == 0){
            restClient.getCategories(
                    PersistData.getStringData(getActivity(), AppConstant.subscriber_email),
                    PersistData.getStringData(getActivity(), AppConstant.subscriber_password),
                    "0", "0", "news_details_screen");
        }

        return v;
    }

    private void initUI(View v) {
        newsContentLayout = v.findViewById(R.id.newsContentLayout);
        newsContentLayout.setBackgroundColor(getResources().getColor(R.color.white));
        relLayNewsDetails = v.findViewById(R.id.relLayNewsDetails);

        newsDetailsPager = v.findViewById(R.id.pager);
        // The adapter receives the whole list and the start index, so swiping covers every item
        // passed in.
        newsDetailsPagerAdapter = new NewsDetailsPagerAdapter(getActivity(), newTopNewsDetailsList, pagerPosition);
        // A saved state means the view is being rebuilt: the pager position comes from that state
        // and no selection is reported, so the fields keep the values of the last selected item.
        if (state != null) {
            newsDetailsPager.setAdapter(newsDetailsPagerAdapter);
            // set position as previous position
            newsDetailsPager.onRestoreInstanceState(state);
            // Keeps one page built on each side of the visible one.
            newsDetailsPager.setOffscreenPageLimit(1);
            newsDetailsPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    pagerSelectedItemInfo(newTopNewsDetailsList, position);

                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }
            });

        } else {
            // On a first build the listener is attached only after setCurrentItem, so the starting
            // page is never reported to it; the explicit pagerSelectedItemInfo call below fills
            // the fields for it instead.
            newsDetailsPager.setAdapter(newsDetailsPagerAdapter);
            newsDetailsPager.setCurrentItem(pagerPosition);
            newsDetailsPager.setOffscreenPageLimit(1);

            pagerSelectedItemInfo(newTopNewsDetailsList, pagerPosition);
            MainActivity.getInstance().setActionbarTitle(newTopNewsDetailsList.get(pagerPosition).getSource_newspaper_name());

            newsDetailsPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    pagerSelectedItemInfo(newTopNewsDetailsList, position);

                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }
            });
        }
    }

    /**
     * Lets other classes move the pager; when the page actually changes, the listener runs
     * pagerSelectedItemInfo as for a swipe.
     */
    public void pagerCurrentPosition(int pagerCurrentPosition, boolean pagerSmoothScrool) {
        newsDetailsPager.setCurrentItem(pagerCurrentPosition, pagerSmoothScrool);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the toolbar shows back navigation whenever this screen returns
        // to the front.
        MainActivity.getInstance().backToolbarNavigation();
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
    }

    @Override
    public void onPause() {
        super.onPause();
        // SAVE STATE FOR PAGER LIST
        state = newsDetailsPager.onSaveInstanceState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (!news_from.equals("hash_tag")) {
            if (AppConstant.hashtagNewsListFragment) {
            }
        }

        // Reset the rectangle ad ids
        AppConstant.facebookRectId = 0;
        AppConstant.admobRectId = 0;

    }

    @Override
    public void onDetach() {

        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Opens the web view of the current item in container_body, passing newsSource and newsLink as
     * arguments.
     */
    public void readMoreButtonAction() {
        FragmentManager fm = this.getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        Fragment newFragment = new NewsDetailsWebFragment();
        // With more than one back stack entry, for example 2, the replacement is added to the back
        // stack; otherwise it is not, so Back does not return to this fragment.
        if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 1) {

            ft.replace(R.id.container_body, newFragment).addToBackStack(getResources().getString(R.string.bookmark_details_fragment));
            ft.commit();
        } else {
            ft.replace(R.id.container_body, newFragment);
            ft.commit();
        }

        // The arguments are set after commit, which works because commit only schedules the
        // transaction and the new fragment reads them in its onCreate.
        Bundle args = new Bundle();
        args.putString("newsSource", newsSource);
        args.putString("newsLink", newsLink);
        newFragment.setArguments(args);

        WelravikApplication.getInstance().trackScreenView(newsSource + " " + getResources().getString(R.string.news_web_screen));
        MainActivity.getInstance().incrementWebViewTappedCounter();
        WelravikApplication.getInstance().setAnalyticsData("read_news_web", WelravikApplication.getCurrentTime(), newsId);

    }

    public void pagerSelectedItemInfo(List<NewTopNewsList> newTopNewsList, int pos) {

        // pos must be a valid index into the list; every field below comes from that same item.
        pagerPosition = pos;

        newsLink = newTopNewsList.get(pos).getNews_link();
        newsId = newTopNewsList.get(pos).getId();
        newsSource = newTopNewsList.get(pos).getSource_newspaper_name();
        bookMarkNewsPaperId = newTopNewsList.get(pos).getNewspaper_id();
        newsTitle = newTopNewsList.get(pos).getNews_title();
        newsPapername = newTopNewsList.get(pos).getSource_newspaper_name();
        newsContent = newTopNewsList.get(pos).getNews_content();
        newsImgUrl = newTopNewsList.get(pos).getNews_image_url();
        bookmarkBanglaDate = newTopNewsList.get(pos).getDate_time();
        MainActivity.getInstance().setActionbarTitle("" + newsPapername);

        // Clearing the id before the status request keeps a removal from using the previous item's
        // bookmark. user_news_bookmark_status is not reset, so until the reply arrives a tap on a
        // bookmarked-looking item finds id 0 and sends nothing.
        category_bookmark_id = 0;
        topBDNewsRestClient.getBookmarkStatus(newsId);

        //DETECT VIEW COUNTER. TOTAL NEWS DETAILS VIEW
        MainActivity.getInstance().incrementDetailsViewTappedCounter();
        WelravikApplication.getInstance().setAnalyticsData("read_news", WelravikApplication.getCurrentTime(), newsId);

        WelravikApplication.getInstance().setAnalyticsData("read_news_detail", WelravikApplication.getCurrentTime(), newsId);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Drops the items already in the menu so only details_menu is shown. The bookmark button
        // is expected at index 0, because the icon updates below use getItem(0). A menu rebuilt
        // for a news already known as bookmarked shows the bookmarked icon again.
        menu.clear();
        this.menu = menu;
        getActivity().getMenuInflater().inflate(R.menu.details_menu, menu);
        if (user_news_bookmark_status) {
            menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.btn_bookmark_lite));
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            case R.id.btnNewsDetaislBookmark:

                // Not bookmarked opens the category dialog; bookmarked with a known id sends a
                // removal; bookmarked with id 0 does nothing but still consumes the tap.
                if(!user_news_bookmark_status) {
                    bookmarkCategoryShow();

                } else if(category_bookmark_id != 0){
                    restClient.removeNews(PersistData.getStringData(getActivity(), AppConstant.subscriber_email),
                            PersistData.getStringData(getActivity(), AppConstant.subscriber_password),
                            "" + category_bookmark_id, "news_details", null);
                }

                return true;

            case R.id.btnNewsDetaislShare:

                newsShareWithDefaultOption();

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Throws if the reply has no response object; it acts only when response has a success key,
     * and a status other than yes or no leaves everything unchanged.
     */
    public void getBookmarkStatus(JSONObject jObj) throws JSONException {
        JSONObject jResponseObj = jObj.getJSONObject("response");

        if (jResponseObj.has("success")) {

            String status = jResponseObj.optString("status");
            // optInt gives 0 when bookmark_id is missing, which leaves the item treated as having
            // no known bookmark.
            int bookmark_id = jResponseObj.optInt("bookmark_id");

            try {
                // The flag is set before the icon, so if menu is still null the exception is
                // swallowed but onCreateOptionsMenu later shows the right icon from the flag.
                if (status.equals("no")) {
                    user_news_bookmark_status = false;
                    menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.btn_bookmark));
                } else if (status.equals("yes")) {
                    user_news_bookmark_status = true;
                    category_bookmark_id = bookmark_id;
                    menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.btn_bookmark_lite));
                }
            } catch (Exception ex) {
            }
        }
    }

    public void themeChange() {
        // A stored colour that parseColor rejects is caught and leaves the current background.
        try {
            // apply theme color to the details background
            relLayNewsDetails.setBackgroundColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
        } catch (Exception ex){}

    }

    public static void initTypeFace(Context context) {
        if (typeFace == null) {
            try {

                typeFace = Typeface.createFromAsset(context.getAssets(), "SolaimanLipi.ttf");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shares the current item as plain text: the title as subject and a body of content, the link
     * and the app name, offered through a chooser.
     */
    public void newsShareWithDefaultOption() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, newsTitle.trim());
        intent.putExtra(Intent.EXTRA_TEXT,
                newsContent.trim() + "\n" +
                        "Reading more click below link:" +
                        "\n" + newsLink.trim() + "\n" +
                        "\nBy " + (getResources().getString(R.string.app_name)) + "  Android App.\n" +
                        "Thanks");
        startActivity(Intent.createChooser(intent, "Share this news:"));
    }

    public void getCategories(List<CategoryData> categoryData) {
        // A null list is ignored so the previous categories stay available for the dialog.
        if(categoryData != null){
            this.categoryData = categoryData;
        }
    }

    private void bookmarkCategoryShow() {
        if(this.categoryData != null ) {
            bookmarkCategoryDialog = new BookmarkCategoryDialog(MainActivity.getInstance(), categoryData, newsId);
            // The title feature must be requested before show, and setLayout after show so the
            // dialog spans the full width.
            bookmarkCategoryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            bookmarkCategoryDialog.show();
            bookmarkCategoryDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Clearing the reference makes the next bookmarkCategoryShow build a new dialog.
     */
    public void closeBookmarkDialog(){
        if(bookmarkCategoryDialog != null){
            bookmarkCategoryDialog.dismiss();
            bookmarkCategoryDialog = null;
        }
    }

    /**
     * A null view is ignored; otherwise the keyboard attached to its window is hidden.
     */
    public void keyboardHide(View v) {
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * If parsing fails both strings stay empty and nothing happens; an error takes precedence over
     * a success in the same reply.
     */
    public void bookmarkAdd(String result) throws JSONException {

        JSONObject jObj, jResponseObj;
        int bookmark_id = 0;
        String str_success = "", str_error = "";

        try {
            jObj = new JSONObject(result);
            jResponseObj = jObj.getJSONObject("response");

            str_success = jResponseObj.optString("success");
            str_error = jResponseObj.optString("error");
            bookmark_id = jResponseObj.optInt("bookmark_id");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {

            if (!str_error.equals("")) {

                // Only the error text Already exist is replaced by a localized message; any other
                // error text is shown as received.
                if (str_error.equals("Already exist")) {
                    Toast toast = Toast.makeText(getActivity(), getString(R.string.bookmark_is_already_exist), Toast.LENGTH_SHORT);
                    // Assumes the toast view is a LinearLayout whose first child is its TextView;
                    // if not, the outer catch skips the toast.
                    LinearLayout toastLayout = (LinearLayout) toast.getView();
                    TextView toastTV = (TextView) toastLayout.getChildAt(0);
                    toastTV.setTextSize(18);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    Toast toast = Toast.makeText(getActivity(), str_error, Toast.LENGTH_SHORT);
                    LinearLayout toastLayout = (LinearLayout) toast.getView();
                    TextView toastTV = (TextView) toastLayout.getChildAt(0);
                    toastTV.setTextSize(18);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }


            } else if (!str_success.equals("")) {
                // Stores the new id so a later tap can remove this bookmark, then switches the
                // icon to the bookmarked state.
                category_bookmark_id = bookmark_id;
                user_news_bookmark_status = true;
                menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.btn_bookmark_lite));

                Toast toast = Toast.makeText(getActivity(), getString(R.string.bookmark_added), Toast.LENGTH_SHORT);
                LinearLayout toastLayout = (LinearLayout) toast.getView();
                TextView toastTV = (TextView) toastLayout.getChildAt(0);
                toastTV.setTextSize(18);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Parses the reply in the same way as bookmarkAdd, showing the error text as received or, on
     * success, switching back to the not-bookmarked icon.
     */
    public void removeNews(String result, BookmarkData mBookmarkData) throws JSONException {

        JSONObject jObj, jResponseObj;
        String str_success = "", str_error = "";

        try {
            jObj = new JSONObject(result);
            jResponseObj = jObj.getJSONObject("response");
            str_success = jResponseObj.optString("success");
            str_error = jResponseObj.optString("error");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            if (!str_error.equals("")) {
                Toast toast = Toast.makeText(getActivity(), str_error, Toast.LENGTH_SHORT);
                LinearLayout toastLayout = (LinearLayout) toast.getView();
                TextView toastTV = (TextView) toastLayout.getChildAt(0);
                toastTV.setTextSize(18);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

            } else if (!str_success.equals("")) {
                // category_bookmark_id is left as it was, but with the flag now false the next tap
                // opens the category dialog instead of sending a removal.
                user_news_bookmark_status = false;
                menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.btn_bookmark));

                Toast toast = Toast.makeText(getActivity(), getString(R.string.bookmark_deleted), Toast.LENGTH_SHORT);
                LinearLayout toastLayout = (LinearLayout) toast.getView();
                TextView toastTV = (TextView) toastLayout.getChildAt(0);
                toastTV.setTextSize(18);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } catch (Exception ex) {
        }

    }
}
