/*
 * Shows the news stories for one hashtag, taken from the "tag_id" and "hash_tag" arguments. The
 * user can filter by newspaper, date range and sort order, and the screen also has a breaking-news
 * ticker that is polled on a timer and a bookmark toggle in the options menu. The fragment only
 * starts requests through WelravikRestClient. Results come back through public callbacks
 * (responseTopNewsList, responseWithData, responseBreakingNews and getHashtagList), which fill the
 * shared static mNewTopNewsList, the newspaper spinner, the ticker and the menu icons. Every
 * filter change calls clearListData and then requests offset "0". Scrolling near the end asks for
 * the next page, using an offset that leaves out the ad placeholder entries.
 */
package com.welravik.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welravik.adapter.MySpinnerAdapter;
import com.welravik.adapter.TopNewsListRecycleAdapter;
import com.welravik.common.AlertMessage;
import com.welravik.common.NetInfo;
import com.welravik.model.BreakingNews;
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

public class HashTagNewsFragment extends Fragment {


    /**
     * Static, so the list outlives any one fragment instance. It is the list handed to the adapter
     * and serialized into NewsDetailsFragment's arguments. responseTopNewsList appends news items
     * and placeholder duplicates to it, and clearListData empties it.
     */
    public static List<NewTopNewsList> mNewTopNewsList = new ArrayList<NewTopNewsList>();


    private SwipeRefreshLayout swipeToRefreshHomeFragment;

    /**
     * Static and shared by all instances, so the font asset is loaded at most once while loading
     * succeeds.
     */
    private static Typeface typeFace;

    private List<BreakingNews> breakingNews;

    private TopNewsListRecycleAdapter topNewsListRecycleAdapter;
    private RecyclerView rclvHashTagNewsSearchList;

    /**
     * Read from the arguments in onCreateView. It is sent with every news request and every
     * bookmark call.
     */
    private String tag_id = "";
    String selectedNewspaperName;

    /**
     * Spinner position of the chosen newspaper. Because setSpinnerItems maps positions one-to-one
     * onto AppConstant.newsPaperList, it also indexes that list, and 0 means all newspapers.
     */
    int selectedNewspaperPosition = 0;
    /**
     * Newspaper id sent by the load-more request. "0" stands for all newspapers, and the spinner
     * listener keeps it in step with selectedNewspaperPosition.
     */
    String news_paper_id = "0";
    /**
     * Flips between "asc" and "desc" each time the sort toggle is clicked, and is passed to every
     * news request.
     */
    private String sortOrder = "desc";
    private Calendar calendar;

    /**
     * Scratch fields, overwritten first by getCurrentDate and then by getCurrent7DateBefore. month
     * holds Calendar's zero-based value.
     */
    private int year, month, day;

    private ImageView imvHashTagNewsAsc, imvHashTagNewsDec;

    private LinearLayout llHashTagDatePickerDialog;
    private LinearLayout llHashTagNewsAscDec;

    TextView tvHashTagStartDate;
    TextView tvHashTagEndDate;
    TextView txtNohash_tag_news;
    LinearLayout llmainLayoutHashtag;

    RelativeLayout relMainLayoutHash;

    LinearLayout linLayBreakingNews;

    LinearLayout linLayBreakingNewsHashTag;

    TextView txtBreaking;
    TextView txtLodingRss;
    TextView homeNewsTitle;
    TextView tvhashTagTitle;
    ProgressBar homeProgressBar;

    /**
     * Cached root view. Because onCreateView inflates only while this is null, a fragment
     * returning from the back stack reuses its view, list and listeners without fetching again.
     */
    private View view = null;

    WelravikRestClient restClient;

    Parcelable state;

    /**
     * Stops the scroll listener from starting a second page request. responseTopNewsList and
     * clearListData clear it.
     */
    private boolean isLoading;

    /**
     * Set in onCreate, so getInstance returns the most recently created instance.
     */
    public static HashTagNewsFragment instance;

    private Menu menu;
    private CountDownTimer countDownTimer;
    private String hash_tag = "";
    /**
     * Number of duplicate placeholder entries in mNewTopNewsList. It is subtracted from list sizes
     * so that paging counts only real news items.
     */
    private int advertisementObjectCount = 0;


    public static HashTagNewsFragment getInstance() {
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // Without this, onCreateOptionsMenu would not be called, and the bookmark menu and the
        // menu field used by onDestroy would never be set up.
        setHasOptionsMenu(true);
    }

    AppCompatSpinner spnHashFilterByNewspaper;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation and setup run only on the first call; later calls return the cached view as it
        // is.
        if (view == null) {

            view = inflater.inflate(R.layout.hash_tag_news_fragment, container, false);

            // The fragment must be created with an arguments Bundle that holds "tag_id" and
            // "hash_tag".
            tag_id = getArguments().getString("tag_id");
            hash_tag = getArguments().getString("hash_tag");
            // Must come before initUI, which applies typeFace to the text views it looks up.
            initTypeFace(getActivity());

            Log.d("Savingdata", "HashTagNewsFragment................" + "Status :" + "tag_id: " + tag_id + "\n" + "hash_tag: " + hash_tag );

            restClient = new WelravikRestClient(getActivity());

            initUI(view);
            // Runs after initUI because it colours layouts that initUI finds.
            themeChange();

        }
        return view;
    }

    /**
     * Loads the SolaimanLipi.ttf asset only while typeFace is null. A failed load is printed and
     * leaves the field null, so the next call tries again.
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

    public void themeChange() {
        try {

            // The stored theme colour string is parsed by Color.parseColor. An unparseable value
            // throws IllegalArgumentException, which the empty catch swallows, leaving the layouts
            // uncoloured.
            relMainLayoutHash.setBackgroundColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
            llmainLayoutHashtag.setBackgroundColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));

            linLayBreakingNewsHashTag.setBackgroundColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));

        } catch (Exception e) {

        }


    }

    private void initUI(View view) {

        swipeToRefreshHomeFragment = view.findViewById(R.id.swipeToRefreshHomeFragment);
        rclvHashTagNewsSearchList = view.findViewById(R.id.rclvHashTagNewsSearchList);

        llHashTagDatePickerDialog = view.findViewById(R.id.llHashTagDatePickerDialog);
        tvHashTagStartDate = view.findViewById(R.id.tvHashTagStartDate);
        tvHashTagStartDate.setTypeface(typeFace);
        tvHashTagEndDate = view.findViewById(R.id.tvHashTagEndDate);
        tvHashTagEndDate.setTypeface(typeFace);


        imvHashTagNewsAsc = view.findViewById(R.id.imvHashTagNewsAsc);
        imvHashTagNewsDec = view.findViewById(R.id.imvHashTagNewsDec);

        llHashTagNewsAscDec = view.findViewById(R.id.llHashTagNewsAscDec);
        txtNohash_tag_news = view.findViewById(R.id.txtNohash_tag_news);
        txtNohash_tag_news.setTypeface(typeFace);

        llmainLayoutHashtag = view.findViewById(R.id.llmainLayoutHashtag);
        relMainLayoutHash = view.findViewById(R.id.relMainLayoutHash);
        linLayBreakingNewsHashTag = view.findViewById(R.id.linLayBreakingNewsHashTag);
        tvhashTagTitle = view.findViewById(R.id.tvhashTagTitle);
        tvhashTagTitle.setTypeface(typeFace);
        linLayBreakingNews = view.findViewById(R.id.linLayBreakingNews);
        txtBreaking = view.findViewById(R.id.txtBreakingHashTag);
        txtBreaking.setTypeface(typeFace);
        txtLodingRss = view.findViewById(R.id.txtLodingRssHashTag);
        txtLodingRss.setTypeface(typeFace);
        homeNewsTitle = view.findViewById(R.id.homeNewsTitleHashTag);
        homeNewsTitle.setTypeface(typeFace);
        homeNewsTitle.setText("");
        homeNewsTitle.setSelected(true);
        homeProgressBar = view.findViewById(R.id.homeProgressBarHashFragment);

        spnHashFilterByNewspaper = view.findViewById(R.id.spnHashFilterByNewspaper);

        // Needs the RecyclerView and SwipeRefreshLayout found above, since it wires the adapter
        // and the scroll and refresh listeners onto them.
        newsListAdapter();

        // The end date is set to today first, then the start date to seven days earlier, so the
        // default range covers the last week.
        getCurrentDate();
        getCurrent7DateBefore();

        // When offline the method returns here, so the ticker timer, the spinner and the sort and
        // date listeners are never set up. Because the view is cached, they stay unset for this
        // instance.
        if (!NetInfo.isOnline(getActivity())) {
            AlertMessage.showMessage(getActivity(), "", getResources().getString(R.string.net_info_status));
            return;
        }

        breakingNews();

        // A null list does nothing. An empty list is fetched from the server, and responseWithData
        // then builds the spinner. The news list itself is first requested from the spinner's
        // selection listener, which Android calls for the initially selected item.
        if (AppConstant.newsPaperList != null) {
            if (AppConstant.newsPaperList.size() > 0) {
                setSpinnerItems();
            } else {
                restClient.getAllNewsPaperListHashTag();
            }
        }

        llHashTagNewsAscDec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the visible arrow changes along with the order; the asc image shows for
                // "asc" and the desc image for "desc".
                if (sortOrder.equals("asc")) {
                    sortOrder = "desc";
                    imvHashTagNewsAsc.setVisibility(View.GONE);
                    imvHashTagNewsDec.setVisibility(View.VISIBLE);
                } else if (sortOrder.equals("desc")) {
                    sortOrder = "asc";
                    imvHashTagNewsAsc.setVisibility(View.VISIBLE);
                    imvHashTagNewsDec.setVisibility(View.GONE);
                }

                // Responses are appended in responseTopNewsList, so the list and the placeholder
                // count are reset before requesting from offset "0" with the new order.
                clearListData();

                // A non-zero position picks that newspaper's id out of AppConstant.newsPaperList;
                // position 0 sends "0" for all newspapers.
                if (selectedNewspaperPosition != 0) {
                    restClient.getNewsByHashTagID(tag_id, "0", AppConstant.newsPaperList.get(selectedNewspaperPosition).getId(), sortOrder, tvHashTagStartDate.getText().toString(), tvHashTagEndDate.getText().toString());
                } else {
                    restClient.getNewsByHashTagID(tag_id, "0", "0", sortOrder, tvHashTagStartDate.getText().toString(), tvHashTagEndDate.getText().toString());
                }
            }
        });

        llHashTagDatePickerDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is anchored to the end-date text and offers the two date ends. Each
                // item opens its own date dialog under the tag "DatePicker".
                PopupMenu popup = new PopupMenu(getActivity(), tvHashTagEndDate);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.category_search_date, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {

                        switch (item.getItemId()) {
                            case R.id.categoryFrom:
                                SelectDateHashTagFrom selectDateHashTagFrom = new SelectDateHashTagFrom();
                                selectDateHashTagFrom.show(getFragmentManager(), "DatePicker");
                                break;
                            case R.id.categoryTo:
                                SelectDateHashTagTo selectDateHashTagTo = new SelectDateHashTagTo();
                                selectDateHashTagTo.show(getFragmentManager(), "DatePicker");
                                break;
                        }
                        // Returning false reports the menu click as not consumed; the dialogs have
                        // already been shown by then.
                        return false;
                    }
                });
                popup.show();
            }
        });
    }

    private void breakingNews() {
        // The timer's length is Long.MAX_VALUE and onFinish restarts it, so breaking news keeps
        // being polled about once a minute until onDestroy cancels the timer.
        countDownTimer = new CountDownTimer(Long.MAX_VALUE, 60 * 1000) {
            // Android's CountDownTimer calls onTick as soon as start runs, so breaking news is
            // requested at once and then about every 60,000 ms.
            public void onTick(long millisUntilFinished) {
                // Use for every 1 minute : 60 * 1000
                restClient.getBreakingNews("hash_tag");

            }

            public void onFinish() {
                // Start over
                start();
            }
        };
        countDownTimer.start();
    }

    private void newsListAdapter() {
        // The adapter is given the static mNewTopNewsList, so every change to that list must be
        // followed by notifyDataSetChanged.
        topNewsListRecycleAdapter = new TopNewsListRecycleAdapter(getActivity(), mNewTopNewsList, "");
        // The scroll listener below casts the layout manager to LinearLayoutManager, so
        // TabletInfo.getLayoutManager must return that class or a subclass such as
        // GridLayoutManager.
        RecyclerView.LayoutManager mLayoutManager = TabletInfo.getLayoutManager(getActivity());
        rclvHashTagNewsSearchList.setLayoutManager(mLayoutManager);
        rclvHashTagNewsSearchList.setItemAnimator(new DefaultItemAnimator());
        rclvHashTagNewsSearchList.setAdapter(topNewsListRecycleAdapter);

        topNewsListRecycleAdapter.setOnRecycleItemTouchListener(new TopNewsListRecycleAdapter.OnRecycleItemTouchListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Taps are ignored while the progress bar is visible, that is, while a page load
                // is shown.
                if (homeProgressBar.getVisibility() != View.VISIBLE) {
                    userClickedItemOnFragmentTransaction(position);
                }
            }
        });

        rclvHashTagNewsSearchList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
                // Counts only real news. For example, on a tablet without a subscription, 20
                // stories give 21 entries (a placeholder follows the 12th), and 21 - 1 = 20.
                int totalItemCount = layoutManager.getItemCount() - advertisementObjectCount;
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // The end counts as reached when the last visible position is within five of the
                // real count. For example, position 15 with 20 items gives 15 + 5 >= 20.
                boolean endHasBeenReached = lastVisibleItem + 5 >= totalItemCount;
                // Pages are only requested while the real count is a positive multiple of 20. A
                // shorter last page, such as 37 items, ends paging.
                if (totalItemCount > 0 && (totalItemCount % 20) == 0 && endHasBeenReached) {
                    if (!isLoading) {
                        // Set before the online check, so when offline the flag stays true. No
                        // further page is tried until a response or clearListData clears it.
                        isLoading = true;
                        if (!NetInfo.isOnline(getActivity())) {
                            AlertMessage.showMessage(getActivity(), "", getResources().getString(R.string.net_info_status));
                            return;
                        }

                        // Loads only when the progress bar is GONE. It is made visible here, and
                        // nothing in this class hides it again except setProgressInVisible.
                        if (homeProgressBar.getVisibility() == View.GONE) {
                            //Do Load More
                            setProgressVisible();
                            // The offset is the number of real stories already held; in the
                            // example above, 21 - 1 = 20. Unlike the other requests, this one
                            // reads news_paper_id rather than indexing the newspaper list.
                            restClient.getNewsByHashTagID(tag_id, String.valueOf(mNewTopNewsList.size() - advertisementObjectCount),
                                    news_paper_id, sortOrder, tvHashTagStartDate.getText().toString(), tvHashTagEndDate.getText().toString());
                        }
                    }
                }

            }
        });


        swipeToRefreshHomeFragment.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetInfo.isOnline(getActivity())) {
                    // clearListData also resets the placeholder count and the loading flag before
                    // the refreshed first page is requested at offset "0".
                    clearListData();
                    // Position 0, also before the spinner is built, means all newspapers, and the
                    // stored spinner position picks the paper id otherwise.
                    if (selectedNewspaperPosition == 0) {
                        mNewTopNewsList.clear();
                        topNewsListRecycleAdapter.notifyDataSetChanged();
                        restClient.getNewsByHashTagID(tag_id, "0", "0", sortOrder, tvHashTagStartDate.getText().toString(), tvHashTagEndDate.getText().toString());
                    } else {
                        mNewTopNewsList.clear();
                        topNewsListRecycleAdapter.notifyDataSetChanged();
                        restClient.getNewsByHashTagID(tag_id, "0", AppConstant.newsPaperList.get(selectedNewspaperPosition).getId(), sortOrder, tvHashTagStartDate.getText().toString(), tvHashTagEndDate.getText().toString());
                    }
                }
            }
        });
    }

    public void userClickedItemOnFragmentTransaction(int position) {
        // position is an adapter position, so it counts placeholder entries. The details screen
        // receives the same position together with the whole list, placeholders included.
        AppConstant.pagerPosition = position;
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment fragment = new NewsDetailsFragment();
        Bundle bundle = new Bundle();
        // The cast holds because mNewTopNewsList is created as an ArrayList, which implements
        // Serializable.
        bundle.putSerializable("mNewTopNewsList", (Serializable) mNewTopNewsList);
        bundle.putInt("newsDetailsPosition", position);
        bundle.putString("news_from", "hash_tag");
        fragment.setArguments(bundle);
        // A back-stack entry is added only when the stack already has one. Otherwise the details
        // fragment replaces this one with no way back through the stack.
        if (getActivity().getSupportFragmentManager().getBackStackEntryCount() >= 1) {
            transaction.replace(R.id.container_body, fragment).addToBackStack(getResources().getString(R.string.news_details_fragment));
            transaction.commit();
        } else {
            transaction.replace(R.id.container_body, fragment);
            transaction.commit();
        }


        // The screen view is tracked under the opened story's newspaper name followed by the
        // details-screen label.
        WelravikApplication.getInstance().trackScreenView(mNewTopNewsList.get(position).getSource_newspaper_name() + " " + getResources().getString(R.string.news_details_screen));
    }

    @Override
    public void onPause() {
        super.onPause();

    }


    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, including a return from the details screen: the toolbar gets back
        // navigation and the title "#" plus the tag, and the loading text is hidden.
        MainActivity.getInstance().backToolbarNavigation();
        MainActivity.getInstance().setActionbarTitle("#" + hash_tag);
        breakingNewsLoadingLayout();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("HashBookmark", "onDetach.....");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            // Cancelling stops the once-a-minute breaking-news polling; otherwise onFinish would
            // restart the timer indefinitely.
            countDownTimer.cancel();
        }
        MainActivity.getInstance().enableMenuNavigation();
        // menu is assigned only in onCreateOptionsMenu, so this line relies on the options menu
        // having been created.
        menu.clear();

        Log.d("HashBookmark", "onDestroy.....");
    }


    public void setSpinnerItems() {
        List<String> newspaperNames = new ArrayList<>();
        // Index 0 is always shown as the "all newspapers" label instead of its name. Spinner
        // positions therefore equal newsPaperList indices, and selectedNewspaperPosition can index that
        // list directly.
        for (int i = 0; i < AppConstant.newsPaperList.size(); i++) {

            if (i == 0) {
                newspaperNames.add(getString(R.string.hash_category_all_newspaper));
            } else {
                newspaperNames.add(AppConstant.newsPaperList.get(i).getName());
            }

        }

        // The closed spinner and its drop-down list use separate item layouts. The spinner is made
        // visible only once it has items.
        MySpinnerAdapter<String> newspaperAdapter = new MySpinnerAdapter<String>(getContext(), R.layout.spinner_item_layout_hash_news, newspaperNames);
        newspaperAdapter.setDropDownViewResource(R.layout.team_list_spinner_item);
        spnHashFilterByNewspaper.setAdapter(newspaperAdapter);
        spnHashFilterByNewspaper.setVisibility(View.VISIBLE);
        spnHashFilterByNewspaper.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                selectedNewspaperName = spnHashFilterByNewspaper.getSelectedItem().toString();
                selectedNewspaperPosition = position;
                // The all-newspapers case is recognised by comparing the selected label text,
                // which matches position 0 as long as no newspaper name equals that label.
                if (selectedNewspaperName.equals(getString(R.string.hash_category_all_newspaper))) {

                    news_paper_id = "0";

                    clearListData();

                    restClient.getNewsByHashTagID(tag_id, "0", "0", sortOrder, tvHashTagStartDate.getText().toString(), tvHashTagEndDate.getText().toString());

                } else {
                    // Kept in step with the selection so that load-more requests use the same
                    // newspaper as the first page.
                    news_paper_id = AppConstant.newsPaperList.get(position).getId();

                    clearListData();

                    restClient.getNewsByHashTagID(tag_id, "0", AppConstant.newsPaperList.get(position).getId(), sortOrder, tvHashTagStartDate.getText().toString(), tvHashTagEndDate.getText().toString());
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    public void responseBreakingNews(JSONObject jsonObject) throws JSONException {
        // Only handled when a "success" key is present. Empty data leaves the ticker and
        // AppConstant.breakingNews as they were.
        if (jsonObject.has("success")) {
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            if (jsonArray.length() > 0) {
                AppConstant.breakingNews = true;
                breakingNews = new ArrayList<BreakingNews>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonInnerObject = jsonArray.getJSONObject(i);
                    // getString throws JSONException when "title" or "source_newspaper_name" is
                    // missing, and the exception goes to the caller because the method declares
                    // it.
                    BreakingNews breakingNewsItem = new BreakingNews(jsonInnerObject.getString("title"), jsonInnerObject.getString("source_newspaper_name"));
                    breakingNews.add(breakingNewsItem);
                }
                breakingNewsLoadingLayout();
                try {
                    String all_breaking_news = "";
                    if (breakingNews.size() != 0) {
                        for (int i = 0; i < breakingNews.size(); i++) {
                            // Titles are joined with " **** " separators; for titles A and B the
                            // text becomes " **** A **** B". Html.fromHtml then renders any markup
                            // in them.
                            all_breaking_news = all_breaking_news + " **** " + breakingNews.get(i).getTitle();
                        }
                        homeNewsTitle.setText(Html.fromHtml(all_breaking_news));

                    }
                } catch (Exception e) {

                }

            }
        }

    }

    public void breakingNewsLoadingLayout() {
        txtLodingRss.setVisibility(View.GONE);

    }

    public void responseTopNewsList(String response) {
        // Every news response ends a pull-to-refresh spinner and first hides the empty message,
        // which is shown again below only for an error with an empty list.
        swipeToRefreshHomeFragment.setRefreshing(false);

        // selectedNewspaperName is null until the spinner has fired once.
        emptyMessage(false, selectedNewspaperName);

        JSONObject jsonObject = null;
        try {
            JSONObject jsonObjectNew = new JSONObject(response);

            jsonObject = jsonObjectNew.getJSONObject("response");

            jsonObject.optString("success");

            String mError = jsonObject.optString("error");
            // A non-empty "error" string shows the not-found message, but parsing still goes on to
            // read "data".
            if (!mError.equals("")) {

                emptyMessage(true, selectedNewspaperName);

                Log.d("Savingdata", "Saving data................" + "Status :" + mError);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONArray dataJsonArray = null;

        try {
            // A missing "data" array or a null jsonObject throws here; the catch below logs it and
            // nothing more is added.
            dataJsonArray = jsonObject.getJSONArray("data");
            NewTopNewsList newsItem;
            for (int i = 0; i < dataJsonArray.length(); i++) {
                JSONObject dataJsonObj = dataJsonArray.getJSONObject(i);

                // Each story gets its own tag list. A missing or malformed "hash_tags" array only
                // logs, and the story is still added with whatever tags were read before the
                // failure.
                List<HashTag> hashTagmList = new ArrayList<HashTag>();

                try {
                    JSONArray hashTags = dataJsonObj.getJSONArray("hash_tags");
                    for (int j = 0; j < hashTags.length(); j++) {
                        JSONObject obj = hashTags.getJSONObject(j);
                        hashTagmList.add(new HashTag(obj.optString("id"), obj.optString("tag")));
                    }

                    Log.d("Savingdata", "Saving data................" + "Status :" + hashTagmList.size());
                } catch (Exception ex) {
                    Log.d("HashTags", " Exception: " + ex.toString());
                }

                // Fields the response does not carry are passed as empty strings.
                newsItem = new NewTopNewsList(dataJsonObj.optString("id"), dataJsonObj.optString("newspaper_id"),
                        dataJsonObj.optString("news_title"), "", dataJsonObj.optString("news_content"), dataJsonObj.optString("news_image_url"),
                        dataJsonObj.optString("news_link"), dataJsonObj.optString("source_newspaper_name"),
                        "", "", "", dataJsonObj.optString("date_time"), hashTagmList);
                // Stories are appended, so callers that want a fresh list must call clearListData
                // first.
                mNewTopNewsList.add(newsItem);

                // On tablets without an active subscription, every 12th slot gets an extra entry used as an ad placeholder
                if (!WelravikApplication.getInstance().getInAppBillingStatus(getActivity()).equals("Active") && TabletInfo.isTablet(getActivity()) && mNewTopNewsList.size() % 12 == 0) {
                    advertisementObjectCount++;
                    // The placeholder is the same newsItem reference added a second time. It is
                    // counted so that the scroll check and the paging offset can subtract it.
                    mNewTopNewsList.add(newsItem);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Savingdata", "Saving data................" + "Error :" + e.toString());
        }

        // Cleared after every response, even a failed parse, so scrolling can request the next
        // page again.
        isLoading = false;
        topNewsListRecycleAdapter.notifyDataSetChanged();
    }

    public void setProgressVisible() {
        homeProgressBar.setVisibility(View.VISIBLE);
    }

    public void setProgressInVisible() {
        homeProgressBar.setVisibility(View.GONE);
    }

    public void emptyMessage(boolean show, String newspaperName) {
        try {

            if (show) {
                // The not-found message is shown only when the list is empty. For a page that adds
                // nothing to an existing list, the stories already shown stay.
                if (mNewTopNewsList.size() == 0) {
                    // The newspaper name is concatenated as it is, so a null name appears as the
                    // text "null".
                    txtNohash_tag_news.setText(getString(R.string.hash_tag_news_not_found) + " " + newspaperName);
                    txtNohash_tag_news.setTextSize(14);
                    txtNohash_tag_news.setVisibility(View.VISIBLE);

                    Animation bottomUpText = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_to_top_anim_text);
                    txtNohash_tag_news.setAnimation(bottomUpText);
                }
            } else {
                txtNohash_tag_news.setVisibility(View.GONE);

                Animation topDownText = AnimationUtils.loadAnimation(getActivity(), R.anim.top_to_bottom_anim);
                txtNohash_tag_news.setAnimation(topDownText);
            }
        } catch (Exception e) {

        }

    }


    public void responseWithData(JSONObject jsonObject) throws JSONException {
        // The list is replaced only when a "success" key is present and "data" is non-empty;
        // otherwise AppConstant.newsPaperList and the spinner are left unchanged.
        if (jsonObject.has("success")) {
            List<NewsPaperList> newsPaperLists = new ArrayList<NewsPaperList>();

            JSONArray jsonArray = jsonObject.getJSONArray("data");

            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonInnerObject = jsonArray.getJSONObject(i);
                    NewsPaperList newsPaperList = new NewsPaperList(jsonInnerObject.getString("id"), jsonInnerObject.getString("name"), jsonInnerObject.getString("image_name"));
                    newsPaperLists.add(newsPaperList);
                    Log.d("SearchPaperList", "I:" + i + ":" + jsonInnerObject.getString("name"));
                }
                // Stored globally, so later instances skip the fetch and build the spinner
                // straight away in initUI.
                AppConstant.newsPaperList = newsPaperLists;
                setSpinnerItems();
            }
        }
    }

    //HashBookmark Option Menus

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first keeps items from other fragments out of the menu. The menu is stored for
        // hideOption, showOption and onDestroy.
        menu.clear();
        this.menu = menu;
        getActivity().getMenuInflater().inflate(R.menu.news_hash_tag, menu);
        // "Add" is shown by default until getHashtagList finds this tag among the user's bookmarks
        // and swaps the icons.
        hideOption(R.id.btnNewsHashTagRemove);
        showOption(R.id.btnNewsHashTagAdd);
        getUserHashtagBookmark();

        super.onCreateOptionsMenu(menu, inflater);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The icons swap and the toast shows as soon as the request is started, without waiting
        // for the server's reply.
        if (id == R.id.btnNewsHashTagAdd) {
            addHashTagBookmarked();
            hideOption(R.id.btnNewsHashTagAdd);
            showOption(R.id.btnNewsHashTagRemove);
            MainActivity.getInstance().bookmarkToast(getActivity().getResources().getString(R.string.hash_tag_bookmark_added));
            return true;
        } else if (id == R.id.btnNewsHashTagRemove) {
            deleteHashTagBookmarked();
            hideOption(R.id.btnNewsHashTagRemove);
            showOption(R.id.btnNewsHashTagAdd);
            MainActivity.getInstance().bookmarkToast(getActivity().getResources().getString(R.string.hash_tag_bookmark_deleted));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The catch covers a null menu or a missing item, in which case nothing changes.
     */
    private void hideOption(int id) {
        try {
            MenuItem item = menu.findItem(id);
            item.setVisible(false);
        } catch (Exception e) {
        }
    }

    private void showOption(int id) {
        try {
            MenuItem item = menu.findItem(id);
            item.setVisible(true);
        } catch (Exception e) {
        }
    }

    //Delete Bookmark
    public void deleteHashTagBookmarked() {
        restClient.removeBookmarkHashTag(String.valueOf(tag_id));
    }

    //Add Bookmark
    public void addHashTagBookmarked() {
        restClient.saveBookmarkHashTag(String.valueOf(tag_id));
    }

    //Check Bookmark is available
    public void getUserHashtagBookmark() {
        restClient.getUserBookmarkHashTagNewsList(String.valueOf(tag_id));
    }

    //Show Hashtag Bookmark Icon update
    public void getHashtagList(JSONObject jsonObjectResponse, String tagid) throws JSONException {
        if (jsonObjectResponse.has("error")) {
            Log.i("HashTags", "333 getHashTags Success: " + jsonObjectResponse.toString());
        } else {
            Log.i("HashTags", "444 getHashTags Success: " + jsonObjectResponse.toString());
            JSONArray array = jsonObjectResponse.getJSONArray("data");
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    String tag_id_out = obj.getString("id");
                    if (tagid.equals(tag_id_out)) {
                        hideOption(R.id.btnNewsHashTagAdd);
                        showOption(R.id.btnNewsHashTagRemove);
                        return;
                    }
                }
            } else {
                Log.i("HashTags", "333 getHashTags Success: " + jsonObjectResponse.toString());
            }
        }
        Log.i("HashTags", "2 getHashTags Success: " + jsonObjectResponse.toString());
    }

    public void getCurrentDate() {

        // Calendar.MONTH is zero-based, so 1 is added before display; January, stored as 0, shows
        // as 1. The parts are written without zero padding.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        // Show current date
        initialshowDateTo(year, month + 1, day);
    }

    public void getCurrent7DateBefore() {
        calendar = Calendar.getInstance();
        // Subtracting days through DAY_OF_YEAR rolls over into the previous month and year as
        // needed.
        calendar.add(Calendar.DAY_OF_YEAR, -7);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        // Show the date seven days ago
        initialshowDateFrom(year, month + 1, day);

    }


    private void initialshowDateFrom(int year, int month, int day) {
        tvHashTagStartDate.setText(year + "/" + month + "/" + day);
    }

    private void initialshowDateTo(int year, int month, int day) {
        tvHashTagEndDate.setText(year + "/" + month + "/" + day);
    }

    /**
     * month must be one-based here (1 to 12), because the string is parsed non-leniently as
     * yyyy/MM/dd. The field is updated and the list refetched only when the new start is not after
     * the current end.
     */
    public void showDateFrom(int year, int month, int day) {
        String startDate = year + "/" + month + "/" + day;
        if (checkDateRange(startDate, tvHashTagEndDate.getText().toString())) {
            clearListData();
            tvHashTagStartDate.setText(year + "/" + month + "/" + day);

            if (selectedNewspaperPosition != 0) {
                restClient.getNewsByHashTagID(tag_id, "0", AppConstant.newsPaperList.get(selectedNewspaperPosition).getId(), sortOrder, tvHashTagStartDate.getText().toString(), tvHashTagEndDate.getText().toString());
            } else {
                restClient.getNewsByHashTagID(tag_id, "0", "0", sortOrder, tvHashTagStartDate.getText().toString(), tvHashTagEndDate.getText().toString());
            }
        } else {
            Log.d("DateTimeFormate", "4. .........................");
        }
    }

    /**
     * The same as showDateFrom, but it checks the new end against the current start.
     */
    public void showDateTo(int year, int month, int day) {

        String endDate = year + "/" + month + "/" + day;
        if (checkDateRange(tvHashTagStartDate.getText().toString(), endDate)) {
            clearListData();
            tvHashTagEndDate.setText(year + "/" + month + "/" + day);
            if (selectedNewspaperPosition != 0) {
                restClient.getNewsByHashTagID(tag_id, "0", AppConstant.newsPaperList.get(selectedNewspaperPosition).getId(), sortOrder, tvHashTagStartDate.getText().toString(), tvHashTagEndDate.getText().toString());
            } else {
                restClient.getNewsByHashTagID(tag_id, "0", "0", sortOrder, tvHashTagStartDate.getText().toString(), tvHashTagEndDate.getText().toString());
            }
        } else {
            Log.d("DateTimeFormate", "4. .........................");
        }
    }

    public boolean checkDateRange(String fromDateString, String toDateString) {
        // Non-lenient parsing rejects impossible dates such as month 13. Numeric fields still
        // accept unpadded values like "9", because "/" separates them.
        DateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        sdf.setLenient(false);

        Log.d("DateTimeFormate", "1. fromDateString: " + fromDateString + " toDateString:" + toDateString);
        Date dateFrom = null;
        Date dateTo = null;
        try {
            dateFrom = sdf.parse(fromDateString);
            dateTo = sdf.parse(toDateString);
        } catch (ParseException e) {
            e.printStackTrace();
            Log.d("DateTimeFormate", "oldMillis: " + e.toString());
        }
        long fromDateMillis = dateFrom.getTime();
        long toDateMillis = dateTo.getTime();
        // Equal dates pass, since the comparison is >=. A range where the start is later than the
        // end shows a toast and returns false, so the callers leave the fields and the list
        // untouched.
        if (toDateMillis >= fromDateMillis) {
            return true;

        } else {
            String dateSearchStatus = getString(R.string.news_search_date_range_wrong_message);
            searchNewsDateRange(dateSearchStatus);
            Log.d("DateTimeFormate", "3. fromDateMillis: " + fromDateMillis + " toDateMillis:" + toDateMillis);
            return false;
        }
    }

    /**
     * Both the list and the placeholder count are reset together, so the offset arithmetic stays
     * consistent, and the adapter is told of the emptied list.
     */
    public void clearListData(){
        advertisementObjectCount = 0;
        isLoading = false;
        if (mNewTopNewsList != null) {
            mNewTopNewsList.clear();
            topNewsListRecycleAdapter.notifyDataSetChanged();
        }
    }

    private void searchNewsDateRange(String message) {

        Toast toast = Toast.makeText(getActivity(), message,
                Toast.LENGTH_SHORT);
        LinearLayout toastLayout = (LinearLayout) toast.getView();
        TextView toastTV = (TextView) toastLayout.getChildAt(0);
        toastTV.setTextSize(18);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


}
