/*
 * Runs a news search screen where the toolbar search text, a match-type choice, a newspaper
 * spinner, a date range and a sort toggle each feed `restClient.searchNews`. Every change clears
 * the list and asks again from offset 0, and the scroll listener later asks for further pages.
 * Results arrive through `responseTopNewsList`, which appends parsed items to the static
 * `mNewTopNewsList` that the adapter shows and that is handed to `NewsDetailsFragment` on a tap.
 * On tablets without an "Active" billing status, some entries are appended twice, and
 * `advertisementObjectCount` corrects offsets for that. The fragment also inserts an
 * all-newspapers entry into the shared `AppConstant` lists, and `onDetach` removes it again.
 */
package com.welravik.fragments;

import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.welravik.adapter.MySpinnerAdapter;
import com.welravik.adapter.NewsSearchRecycleListAdapter;
import com.welravik.common.AlertMessage;
import com.welravik.common.NetInfo;
import com.welravik.common.PersistData;
import com.welravik.model.CategoryData;
import com.welravik.model.HashTag;
import com.welravik.model.NewTopNewsList;
import com.welravik.model.NewsPaperList;
import com.welravik.topmyanmarnews.MainActivity;
import com.welravik.topmyanmarnews.R;
import com.welravik.utils.AppConstant;
import com.welravik.utils.WelravikApplication;
import com.welravik.utils.WelravikRestClient;
import com.welravik.utils.SharePreferenceUtil;
import com.welravik.utils.TabletInfo;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsSearchFragment extends Fragment {

    /**
     * Tag string that is never used by the code shown here.
     */
    private static String TAG = "TBDAdLib";
    /**
     * Font shared by every instance, loaded once by `initTypeFace`; it stays null if loading
     * failed.
     */
    private static Typeface typeFace;
    /**
     * Root view shared across view recreations; `onCreateView` reuses it instead of inflating
     * again once `restClient` exists.
     */
    public static View layout;
    /**
     * Most recently created instance, set in `onCreate`, so other code can reach this fragment
     * through `getInstance`.
     */
    private static NewsSearchFragment instance;
    /**
     * Query text saved in `onPause` and written back into the `SearchView` when the view is
     * recreated.
     */
    public static String search_key_word = "";
    /**
     * Result list shared statically with the adapter and with the details screen; it may hold
     * repeated entries (see `responseTopNewsList`).
     */
    public static List<NewTopNewsList> mNewTopNewsList = new ArrayList<NewTopNewsList>();
    /**
     * Set when a next-page request starts and cleared only at the end of `responseTopNewsList`, so
     * scrolling cannot fire overlapping page requests.
     */
    private boolean isLoading;
    private SwipeRefreshLayout swipeToRefreshNewsSearch;
    private RecyclerView rclvSearchNewsList;
    private ProgressBar newsSearchProgressBar;
    private ImageView imvSearchTagNewsDec, imvSearchNewsAsc;
    private TextView txtSearchNewsEmptyMessage, tvSearchStartDate, tvSearchEndDate;
    private NewsSearchRecycleListAdapter newsSearchRecycleListAdapter;
    View viewNewsSearch;
    private LinearLayout llSearchDatePickerDialog, llSearchNewsAscDec;
    /**
     * Scratch fields overwritten by both date initialisers; after `initUI` they hold the start
     * date, because that initialiser runs last.
     */
    private int year, month, day;
    Spinner spinnerNewsPaperSearch;
    SearchView searchView = null;
    /**
     * Keyword passed in the arguments; it is used as the toolbar title and as the first value of
     * `keyword`.
     */
    String search_key = "";
    /**
     * Match mode sent with each search; the popup sets it to "start_with" or "having".
     */
    String search_type = "";
    /**
     * Live query text, updated on every keystroke and used by each search and paging call.
     */
    String keyword = "";
    /**
     * Selected newspaper id; it stays empty until the spinner fires its first selection.
     */
    String newspaper_ids = "";
    List<CategoryData> categoryData = new ArrayList<>();
    Bundle savedInstanceState = null;
    LinearLayout llmainLayout;
    WelravikRestClient restClient;
    RelativeLayout relMainLayout;
    private Calendar calendar;
    /**
     * Sort direction sent to the server; it toggles between "desc" and "asc".
     */
    private String sortOrder = "desc";
    Menu menu;
    /**
     * Handler whose pending keyboard-hide posts are cancelled in `onDestroy`.
     */
    public Handler hideKeyboard = new Handler();
    /**
     * Number of repeated entries in `mNewTopNewsList`; it is subtracted when computing real item
     * counts and paging offsets, and reset by `clearListData`.
     */
    private int advertisementObjectCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Options menu participation is needed so that `onCreateOptionsMenu` builds the search
        // field. The retained instance keeps `restClient` and the filters across configuration
        // changes, and `onCreateView` relies on that.
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setRetainInstance(true);
        instance = this;
        initTypeFace(getActivity());
    }

    public static NewsSearchFragment getInstance() {
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {

        // The inflated view is kept in a static field and reused whenever this instance's view is
        // recreated. Arguments are read and widgets wired on the first pass of each instance
        // (restClient still null). Later passes only restore the query text saved in onPause.
        if (layout == null || restClient == null) {
            layout = inflater.inflate(R.layout.news_search_fragment, container, false);
            // `getArguments()` must carry "search_key" and "search_key_type"; the fragment expects
            // arguments to be set before it is added.
            search_key = getArguments().getString("search_key");
            search_type = getArguments().getString("search_key_type");
            keyword = search_key;
            initUI(layout);

            // Applied only when the view is first built; on a reused view the bar colours are not
            // set again here.
            statusBarTheme();
            themeChange();

        } else {

            if (searchView != null) {
                // `false` restores the text without submitting it, so no search request is sent.
                searchView.setQuery(search_key_word, false);
                hideKeyboard.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        keyboardHide(searchView);
                    }
                }, 100);
            }

        }
        Log.d("HomeFragment", "Home Fragment Called................");
        return layout;
    }

    /**
     * Loads the font into the static field only when it is still null. If `createFromAsset`
     * throws, the field stays null and `setTypeface(null)` falls back to the default font.
     */
    public static void initTypeFace(Context _context) {
        if (typeFace == null) {
            try {
                typeFace = Typeface.createFromAsset(_context.getAssets(), "SolaimanLipi.ttf");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the theme colour string from preferences for both backgrounds. A colour that
     * `Color.parseColor` rejects is swallowed, so the layouts keep their XML background.
     */
    public void themeChange(){
        try{
            relMainLayout.setBackgroundColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
            llmainLayout.setBackgroundColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
        }catch (Exception e){}
    }

    public void statusBarTheme(){
        // The window bar colour setters exist only from Lollipop, so older devices keep their
        // default bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().
                    setNavigationBarColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
            getActivity().getWindow().setStatusBarColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
        }
    }

    /**
     * Binds the widgets and then creates `restClient`. That must come before `newsListAdapter` and
     * `getNewsCategoryList`, which use it. The date fields are also filled before any search reads
     * their text.
     */
    public void initUI(View view) {

        swipeToRefreshNewsSearch = view.findViewById(R.id.swipeToRefreshNewsSearch);
        rclvSearchNewsList = view.findViewById(R.id.rclvSearchNewsList);
        imvSearchTagNewsDec = view.findViewById(R.id.imvSearchTagNewsDec);
        imvSearchNewsAsc = view.findViewById(R.id.imvSearchNewsAsc);
        llSearchNewsAscDec = view.findViewById(R.id.llSearchNewsAscDec);
        newsSearchProgressBar = view.findViewById(R.id.newsSearchProgressBar);
        txtSearchNewsEmptyMessage = view.findViewById(R.id.txtSearchNewsEmptyMessage);
        txtSearchNewsEmptyMessage.setTypeface(typeFace);
        tvSearchStartDate = view.findViewById(R.id.tvSearchStartDate);
        tvSearchStartDate.setTypeface(typeFace);
        tvSearchEndDate = view.findViewById(R.id.tvSearchEndDate);
        tvSearchEndDate.setTypeface(typeFace);
        viewNewsSearch = view.findViewById(R.id.viewNewsSearch);
        llSearchDatePickerDialog = view.findViewById(R.id.llSearchDatePickerDialog);
        spinnerNewsPaperSearch = view.findViewById(R.id.spinnerNewsPaperSearch);
        relMainLayout = view.findViewById(R.id.relMainLayout);
        llmainLayout = view.findViewById(R.id.llmainLayout);

        restClient = new WelravikRestClient(getActivity());
        newsListAdapter();
        // End date becomes today and start date seven days earlier, which gives the default
        // one-week range.
        getCurrentDate();
        getCurrent7DateBefore();
        newsPaperListSpinner();
        getNewsCategoryList();
        // Tapping the background hides the keyboard.
        relMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboardHide(v);
            }
        });

        llSearchDatePickerDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Anchors a From/To choice at the end-date text. Each option opens its own date
                // picker dialog under the same tag.
                PopupMenu popup = new PopupMenu(getActivity(), tvSearchEndDate);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.category_search_date, popup.getMenu());
                popup.setOnMenuItemClickListener(
                        new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {

                                switch (item.getItemId()) {
                                    case R.id.categoryFrom:
                                        new SelectDateFragmentFrom().show(getFragmentManager(), "DatePicker");
                                        break;
                                    case R.id.categoryTo:
                                        new SelectDateFragmentTo().show(getFragmentManager(), "DatePicker");
                                        break;
                                }
                                return false;
                            }
                        });
                popup.show();
                Log.d("HomeFragment", "AppConstant.hashtagListFragment................llSearchDatePickerDialog: ");
            }
        });

        // Delayed by 100 ms so the hide runs after the current layout pass, once the window token
        // is attached.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                keyboardHide(llSearchDatePickerDialog);
            }
        }, 100);

        llSearchNewsAscDec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Flips the direction and swaps which arrow is visible, then reloads from offset 0
                // because existing pages were fetched in the old order.
                if(sortOrder.equals("asc")){
                    sortOrder = "desc";
                    imvSearchNewsAsc.setVisibility(View.GONE);
                    imvSearchTagNewsDec.setVisibility(View.VISIBLE);
                }else if(sortOrder.equals("desc")){
                    sortOrder = "asc";
                    imvSearchNewsAsc.setVisibility(View.VISIBLE);
                    imvSearchTagNewsDec.setVisibility(View.GONE);
                }

                clearListData();
                restClient.searchNews("0",keyword,search_type,newspaper_ids,
                        tvSearchStartDate.getText().toString(),tvSearchEndDate.getText().toString(),
                        sortOrder);

            }
        });
    }

    /**
     * Adapter, item taps, paging and pull-to-refresh all read and reset the same static list.
     */
    private void newsListAdapter() {

        // RecyclerView
        newsSearchRecycleListAdapter = new NewsSearchRecycleListAdapter(getActivity(), mNewTopNewsList, "");
        RecyclerView.LayoutManager layoutManager = TabletInfo.getLayoutManager(getActivity());
        rclvSearchNewsList.setLayoutManager(layoutManager);
        rclvSearchNewsList.setItemAnimator(new DefaultItemAnimator());
        rclvSearchNewsList.setAdapter(newsSearchRecycleListAdapter);

        // Itemclick listener for RecyclerView
        newsSearchRecycleListAdapter.setOnRecycleItemTouchListener(new NewsSearchRecycleListAdapter.OnRecycleItemTouchListener() {
            @Override
            public void onItemClick(View view, int pagerPosition) {
                // Taps are ignored while a request is loading, so the details screen never opens
                // on a list that is being replaced.
                if (newsSearchProgressBar.getVisibility() != View.VISIBLE) {
                    userClickedItemOnFragmentTransaction(pagerPosition);
                }
            }
        });

        // RecyclerView paging list data
        rclvSearchNewsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
                // Repeated entries are excluded so that only real items count toward the paging
                // check.
                int totalItem = layoutManager.getItemCount() - advertisementObjectCount;
                int currentLastItem = layoutManager.findLastVisibleItemPosition();

                boolean ifShouldFetchMoreItemBeforeEnd = totalItem <= (currentLastItem + 5);
                // Fetches the next page only when the real count is a nonzero multiple of 20 and
                // the last visible position is within five of the end. For example, 40 real items
                // with position 35 visible gives 40 <= 40, so offset 40 is requested; 37 items
                // never trigger a request.
                if (totalItem > 0 && totalItem % 20 == 0 && ifShouldFetchMoreItemBeforeEnd && !isLoading) {
                    isLoading = true;

                    // Network status call.
                    if (!NetInfo.isOnline(getActivity())) {
                        AlertMessage.showMessage(getActivity(), "",
                                getResources().getString(R.string.net_info_status));

                        return;
                    }

                    // A second request is not sent while the progress bar from another request is
                    // visible.
                    if (newsSearchProgressBar.getVisibility() == View.GONE) {

                        if (keyword.equals("")) {
                            searchKeyWordMissing();
                        } else {
                            // The offset is the number of real items already loaded, because
                            // repeated entries are subtracted.
                            restClient.searchNews(String.valueOf(mNewTopNewsList.size() - advertisementObjectCount), keyword,search_type,newspaper_ids,
                                    tvSearchStartDate.getText().toString(),tvSearchEndDate.getText().toString(),sortOrder);
                        }

                    }
                }
            }
        });

        // Swipe to refresh
        swipeToRefreshNewsSearch.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from offset 0. When offline, nothing is cleared or
                // requested.
                if (NetInfo.isOnline(getActivity())) {
                    clearListData();
                    if (keyword.equals("")) {
                        searchKeyWordMissing();
                    } else {
                        restClient.searchNews("0", keyword,search_type,newspaper_ids,
                                tvSearchStartDate.getText().toString(),tvSearchEndDate.getText().toString(),sortOrder);
                    }
                }
            }
        });

    }

    /**
     * Month arrives one-based here, and fields are not zero-padded; March 5 shows as "…/3/5". The
     * non-lenient "yyyy/MM/dd" parser in `checkDateRange` still accepts single digits.
     */
    private void initialshowDateFrom(int year, int month, int day) {

        tvSearchStartDate.setText(year + "/" + month + "/" + day);
    }

    private void initialshowDateTo(int year, int month, int day) {
        tvSearchEndDate.setText(year + "/" + month + "/" + day);
    }

    public void getCurrentDate() {

        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // `Calendar.MONTH` is zero-based, hence the `+ 1` below.
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        initialshowDateTo(year, month + 1, day);

    }
    public void getCurrent7DateBefore() {

        calendar = Calendar.getInstance();
        // `add` rolls across month and year boundaries, so seven days before the 3rd of a month
        // lands in the previous month.
        calendar.add(Calendar.DAY_OF_YEAR, -7);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        initialshowDateFrom(year, month + 1, day);

    }
    /**
     * Parses both texts with a non-lenient format, which rejects values such as month 13. It
     * accepts the range when the end is not before the start, so equal dates pass. A reversed
     * range hides the keyboard, shows a toast and returns false.
     */
    public boolean checkDateRange(String fromDateString, String toDateString) {
        DateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        sdf.setLenient(false);
        Date dateFrom = null;
        Date dateTo = null;
        try {
            dateFrom = sdf.parse(fromDateString);
            dateTo = sdf.parse(toDateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long diff = dateTo.getTime() - dateFrom.getTime();
        if (diff < 0) {
            hideKeyboard.postDelayed(new Runnable() {
                @Override
                public void run() {
                    keyboardHide(searchView);
                }
            }, 100);
            searchNewsDateRange(getString(R.string.news_search_date_range_wrong_message));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Validates the new start against the current end date. Only a valid range updates the text
     * and, when a keyword exists, reloads from offset 0. With an empty keyword the date still
     * changes, but the missing-keyword dialog appears instead of a search.
     */
    public void showDateFrom(int year, int month, int day) {
        String showDate = year + "/" + month + "/" + day;
        if (checkDateRange(showDate, tvSearchEndDate.getText().toString())) {
            tvSearchStartDate.setText(showDate);
            if (keyword.equals("")) {
                searchKeyWordMissing();
                return;
            }
            clearListData();
            restClient.searchNews("0",keyword,search_type,newspaper_ids,
                    tvSearchStartDate.getText().toString(), tvSearchEndDate.getText().toString(), sortOrder);

        }
        keyboardHide(tvSearchStartDate);
    }

    /**
     * Mirror of `showDateFrom`: the new end is checked against the current start before it is
     * shown and searched.
     */
    public void showDateTo(int year, int month, int day) {
        String showDate = year + "/" + month + "/" + day;
        if (checkDateRange(tvSearchStartDate.getText().toString(), showDate)) {
            tvSearchEndDate.setText(showDate);
            if (keyword.equals("")) {
                searchKeyWordMissing();
                return;
            }
            clearListData();
            restClient.searchNews("0",keyword,search_type,newspaper_ids,
                    tvSearchStartDate.getText().toString(), tvSearchEndDate.getText().toString(), sortOrder);

        }
        keyboardHide(tvSearchEndDate);
    }

    // News paper list for Spinner
    public void newsPaperListSpinner() {

        try{
            // Both lists are the static `AppConstant` lists themselves, so the insert below
            // changes them for the whole app until `onDetach` undoes it.
            final List<NewsPaperList> newsPaperListSearch = AppConstant.newsPaperList;
            final List<String> searchNewsPaperList = AppConstant.searchNewsPaperList;
            // Inserts the all-newspapers entry (id "0") into both lists only when it is not
            // already first, so repeated view builds do not stack copies. An empty list throws and
            // leaves the spinner without an adapter.
            if (!newsPaperListSearch.get(0).getName().equals(getString(R.string.hash_category_all_newspaper))) {
                newsPaperListSearch.add(0, new NewsPaperList("0", getString(R.string.hash_category_all_newspaper), ""));
                searchNewsPaperList.add(0, AppConstant.newsPaperList.get(0).getName());
            }
            MySpinnerAdapter dataAdapter = new MySpinnerAdapter<String>(
                    getContext(), R.layout.spinner_item_layout_hash_news, searchNewsPaperList);
            dataAdapter.setDropDownViewResource(R.layout.team_list_spinner_item);
            spinnerNewsPaperSearch.setAdapter(dataAdapter);
            spinnerNewsPaperSearch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The id is read from the entry one position after the spinner's selected
                    // index.
                    int selectedNewsPaperIndex = spinnerNewsPaperSearch.getSelectedItemPosition() + 1;
                    newspaper_ids = newsPaperListSearch.get(selectedNewsPaperIndex).getId();
                    // The list is cleared before the keyword check, so an empty keyword leaves an
                    // empty list along with the dialog.
                    clearListData();
                    if (keyword.equals("")) {
                        searchKeyWordMissing();
                        return;
                    }
                    restClient.searchNews("0",keyword,search_type,newspaper_ids,
                            tvSearchStartDate.getText().toString(), tvSearchEndDate.getText().toString(), sortOrder);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            keyboardHide(spinnerNewsPaperSearch);
                        }
                    }, 100);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            keyboardHide(spinnerNewsPaperSearch);
                        }
                    }, 100);
                }
            });
        } catch (Exception ex) {
            // Empty Spinner
        }
    }

    /**
     * Stores the tapped position globally and passes the whole list, the categories, the position
     * and a source tag to the details fragment.
     */
    public void userClickedItemOnFragmentTransaction(int pagerPosition) {

        // Fragment transaction
        AppConstant.pagerPosition = pagerPosition;
        FragmentTransaction fTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment detailsFragment = new NewsDetailsFragment();
        Bundle args = new Bundle();
        args.putSerializable("mNewTopNewsList", (Serializable) mNewTopNewsList);
        args.putSerializable("categoryData", (Serializable) categoryData);
        args.putInt("newsDetailsPosition", pagerPosition);
        args.putString("news_from","home_news");
        detailsFragment.setArguments(args);

        // The transaction is added to the back stack only when the stack already holds an entry;
        // otherwise the details screen replaces this one without a back entry.
        if (getActivity().getSupportFragmentManager().getBackStackEntryCount() >= 1) {
            fTransaction.
                    replace(R.id.container_body, detailsFragment).
                    addToBackStack(getResources().getString(R.string.news_details_fragment));
            fTransaction.commit();
        } else {
            fTransaction.replace(R.id.container_body, detailsFragment);
            fTransaction.commit();
        }

        // The position indexes `mNewTopNewsList` including repeated entries, so it matches what
        // the adapter displayed.
        WelravikApplication.getInstance().trackScreenView(mNewTopNewsList.get(pagerPosition).getSource_newspaper_name() + " " +
                getResources().getString(R.string.news_details_screen));

    }

    /**
     * Resets the repeat count together with the list, so the next offset computed from the list
     * size starts at 0.
     */
    public void clearListData() {
        advertisementObjectCount = 0;
        if (mNewTopNewsList != null) {
            mNewTopNewsList.clear();
            // The adapter holds this same list object, so it must be told the list changed.
            newsSearchRecycleListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        keyboardHide(rclvSearchNewsList);
        // The title shows the keyword from the arguments, not the current `keyword`.
        MainActivity.getInstance().setActionbarTitle(search_key);
        MainActivity.getInstance().backToolbarNavigation();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the live query so that `onCreateView` can put it back into the reused search
        // field.
        search_key_word = keyword;
    }

    @Override
    public void onDestroy() {
        MainActivity.getInstance().enableMenuNavigation();
        // Only posts made on `hideKeyboard` are cancelled here.
        hideKeyboard.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Removes the all-newspapers entry that `newsPaperListSpinner` inserted, restoring the shared
     * lists for other screens. Errors such as an empty list are ignored.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try{
            List<NewsPaperList> newsPaperListSearch = AppConstant.newsPaperList;
            List<String> searchNewsPaperList = AppConstant.searchNewsPaperList;
            if(newsPaperListSearch.get(0).getName().equals(getString(R.string.hash_category_all_newspaper))){
                newsPaperListSearch.remove(0);
                searchNewsPaperList.remove(0);
            }
        }catch (Exception e){

        }
    }

    public void setProgressVisible() {
        newsSearchProgressBar.setVisibility(View.VISIBLE);
    }

    public void setProgressInVisible() {
        newsSearchProgressBar.setVisibility(View.GONE);
    }

    // Top News response from Rest Client
    public void responseTopNewsList(String response) {
        swipeToRefreshNewsSearch.setRefreshing(false);
        JSONObject object = null;
        String message = "";

        try {
            JSONObject jsonObject = new JSONObject(response);
            object = jsonObject.getJSONObject("response");
            if (object.has("success")) {
                String successStatus = object.optString("success");
            }

            if (object.has("error")) {
                message = object.optString("error");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            JSONArray mNewsTopList = object.getJSONArray("data");

            for (int i = 0; i < mNewsTopList.length(); i++) {
                JSONObject rec = mNewsTopList.getJSONObject(i);
                List<HashTag> hashTagList = new ArrayList<HashTag>();

                // Tags are parsed in their own try, so a record without "hash_tags" is still added
                // with an empty tag list.
                try {
                    // Hash_tag array
                    JSONArray hash_tags = rec.getJSONArray("hash_tags");
                    for (int j = 0; j < hash_tags.length(); j++) {
                        JSONObject res = hash_tags.getJSONObject(j);
                        HashTag hash_tag = new HashTag(res.optString("id"),
                                res.optString("tag"));
                        hashTagList.add(hash_tag);
                    }

                } catch (Exception e) {
                    // Nothing to do
                }

                NewTopNewsList newsObject = new NewTopNewsList(rec.optString("id"),
                        rec.optString("newspaper_id"),
                        rec.optString("news_title"),
                        rec.optString("news_title_hash"),
                        rec.optString("news_content"),
                        rec.optString("news_image_url"),
                        rec.optString("news_link"),
                        rec.optString("source_newspaper_name"),
                        rec.optString("source_news_id"),
                        rec.optString("news_publication_date"),
                        rec.optString("source_news_extra_param"),
                        rec.optString("date_time"),
                        hashTagList);

                mNewTopNewsList.add(newsObject);

                //advertisement_info for TABLET Display
                if(!WelravikApplication.getInstance().getInAppBillingStatus(getActivity()).equals("Active")){
                    if(TabletInfo.isTablet(getActivity())) {

                        if(mNewTopNewsList.size() % 12  == 0){
                            advertisementObjectCount++;
                            mNewTopNewsList.add(newsObject);

                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Empty News List Set text message and color
        message.contains("News item not found");
        // The empty-state text appears only when the server sent an error message and the list is
        // still empty; an empty "data" with no error keeps it hidden.
        if (!message.equals("") && mNewTopNewsList.size() == 0) {
            txtSearchNewsEmptyMessage.setVisibility(View.VISIBLE);
            txtSearchNewsEmptyMessage.setTextSize(14);
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_to_top_anim_text);
            txtSearchNewsEmptyMessage.setAnimation(animation);

        } else {
            txtSearchNewsEmptyMessage.setVisibility(View.GONE);
        }

        keyboardHide(rclvSearchNewsList);
        newsSearchRecycleListAdapter.notifyDataSetChanged();
        // Clearing the flag here is what allows the scroll listener to request the next page.
        isLoading = false;

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears the menu items so that only this fragment's search menu is shown.
        menu.clear();
        this.menu = menu;
        getActivity().getMenuInflater().inflate(R.menu.search_news_menu, menu);
        final MenuItem navigateSearch = menu.findItem(R.id.btnNewsSearchFragment);
        final SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);

        MenuItemCompat.setOnActionExpandListener(navigateSearch, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                return true;
            }

            // Collapsing the search field triggers the activity's back press, so closing search
            // leaves this screen; returning false keeps the field from collapsing itself.
            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                MainActivity.getInstance().onBackPressed();
                return false;
            }
        });

        if (navigateSearch != null) {
            searchView = (SearchView) navigateSearch.getActionView();
            searchView.setQueryHint(getString(R.string.search_keyword));
            searchView.setQuery(keyword, false);
            searchView.getMaxWidth();
            searchView.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        //expend SearchView by Default
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setIconified(true);
        searchView.setFocusable(true);
        searchView.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light);

        //get the textview within the searchview object
        EditText searchEditText =
                searchView.findViewById(android.support.v7.appcompat.R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.white));
        searchEditText.setHintTextColor(getResources().getColor(R.color.white));
        menu.findItem(R.id.btnNewsSearchFragment).expandActionView();
        // Clears the text but returns true, which suppresses the default close, so the field stays
        // open.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                searchView.setQuery("", false);
                searchView.setIconified(false);
                searchView.setFocusable(false);

                return true;
            }
        });


        if (searchView != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
            SearchView.OnQueryTextListener textChangeListener = new SearchView.OnQueryTextListener() {
                // Tracks every keystroke, so paging, sort and filter changes use the typed text
                // even before it is submitted.
                @Override
                public boolean onQueryTextChange(String newText) {
                    keyword = newText;
                    return false;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    clearListData();
                    keyword = query;
                    if (keyword.equals("")) {
                        searchKeyWordMissing();
                    } else {
                        restClient.searchNews("0",keyword,search_type,newspaper_ids,
                                tvSearchStartDate.getText().toString(),tvSearchEndDate.getText().toString(),sortOrder);
                    }
                    keyboardHide(searchView);
                    return false;
                }
            };
            searchView.setOnQueryTextListener(textChangeListener);
            // Restores the current keyword without submitting, after the listener is attached.
            searchView.setQuery(keyword, false);

        }
        keyboardHide(searchView);
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.searchTypeSelect:

                // Opens the match-type popup anchored at the divider view.
                categorySelectPopup(this,viewNewsSearch);

                break;
        }

        return super.onOptionsItemSelected(item);
    }

    // Keyboard close after itemselected
    public void keyboardHide(View view){
        // A null view is skipped; otherwise the keyboard is hidden using the view's window token.
        if(view != null){
            InputMethodManager keyboard = (InputMethodManager)
                    getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            keyboard.hideSoftInputFromWindow(view.getWindowToken(),0);

        }
    }

    /**
     * Shows an OK-only dialog. The button is styled after `show()` because `AlertDialog` creates
     * its buttons only when shown. The centre gravity relies on the button's parent using
     * `LinearLayout` params.
     */
    public void searchKeyWordMissing(){

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.search_key_word_missing)
                .setPositiveButton(R.string.aleart_dialog_ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.cancel();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
        Button dialogButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        dialogButton.setTextColor(Color.GRAY);
        Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) positiveButton.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        positiveButton.setLayoutParams(layoutParams);

    }

    /**
     * Requests categories with the stored subscriber email and password, tagged
     * "search_news_fragment" so the result can be routed back here.
     */
    public void getNewsCategoryList(){

        restClient.getCategories(PersistData.getStringData(getActivity(),AppConstant.subscriber_email),
                PersistData.getStringData(getActivity(),AppConstant.subscriber_password),"0","0", "search_news_fragment");

    }

    /**
     * A null list is ignored, so a failed load keeps the previous list, which starts empty.
     */
    public void getCategories(List<CategoryData> categoryLists) {
        if(categoryLists != null)
            this.categoryData = categoryLists;
    }

    // News Category select popup
    public void categorySelectPopup(final NewsSearchFragment fragment, final View anchor){
        PopupMenu popup = new PopupMenu(getActivity(), anchor);
        popup.setGravity(Gravity.END);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.category_type, popup.getMenu());

        if(search_type.equals("start_with")) {
            popup.getMenu().getItem(0).setChecked(true);
        }else  if(search_type.equals("having")) {
            popup.getMenu().getItem(1).setChecked(true);
        }

        popup.setOnMenuItemClickListener(
                new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        switch (item.getItemId()) {
                            case R.id.searchTypeHaving:
                                item.setChecked(true);
                                search_type = "having";
                                if(!keyword.equals("")) {
                                    clearListData();
                                    restClient.searchNews("0",keyword,search_type,newspaper_ids,
                                            tvSearchStartDate.getText().toString(),tvSearchEndDate.getText().toString(),sortOrder);
                                }else{
                                    searchKeyWordMissing();
                                }

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        keyboardHide(searchView);
                                    }
                                }, 100);
                                break;

                            case R.id.searchTypeStartWith:
                                item.setChecked(true);
                                search_type = "start_with";
                                if(!keyword.equals("")) {
                                    clearListData();
                                    restClient.searchNews("0",keyword,search_type,newspaper_ids,
                                            tvSearchStartDate.getText().toString(),tvSearchEndDate.getText().toString(),sortOrder);
                                }else{
                                    searchKeyWordMissing();
                                }
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        keyboardHide(searchView);
                                    }
                                }, 100);
                                break;
                        }
                        return false;
                    }
                });
        popup.show();
    }


    // Display message for search date range
    private void searchNewsDateRange(String message) {
        Context context = getActivity();
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        LinearLayout toastLayout = (LinearLayout) toast.getView();
        TextView toastTV = (TextView) toastLayout.getChildAt(0);
        toastTV.setTextSize(18);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

}
