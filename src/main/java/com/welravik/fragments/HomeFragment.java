/*
 * Runs the home news screen: a paged news feed with Latest, Most read and hashtag tabs, a list of
 * server messages, a breaking-news ticker and a keyword search dialog. Taps, scrolls and a timer
 * send requests through one REST client built in initUI. Parsed replies come back into the public
 * methods responseTopNewsList, responseBreakingNews, getMessages, getCategories and
 * getPushedNewsInformationReferral, which update the lists and views. The feed lives in the static
 * list mNewTopNewsList, which is also handed to the detail screen, and it is paged by offsets that
 * leave out inserted duplicate rows. isLoading and the progress bar's visibility gate paging and
 * item taps, while tab taps turn the tabs unclickable and responseTopNewsList turns them back on.
 * Global flags in AppConstant and values in PersistData carry the chosen paper, the tab mode and
 * pending referral actions between screens.
 */
package com.welravik.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welravik.adapter.GetMessagesRecycleAdapter;
import com.welravik.adapter.MySpinnerAdapter;
import com.welravik.adapter.SearchKeyWordAdapter;
import com.welravik.adapter.TopNewsListRecycleAdapter;
import com.welravik.common.AlertMessage;
import com.welravik.common.NetInfo;
import com.welravik.common.PersistData;
import com.welravik.common.RecyclerItemClickListener;
import com.welravik.model.BreakingNews;
import com.welravik.model.CategoryData;
import com.welravik.model.GetMessages;
import com.welravik.model.HashTag;
import com.welravik.model.NewTopNewsList;
import com.welravik.topmyanmarnews.FragmentDrawer;
import com.welravik.topmyanmarnews.MainActivity;
import com.welravik.topmyanmarnews.R;
import com.welravik.utils.AppConstant;
import com.welravik.utils.WelravikApplication;
import com.welravik.utils.WelravikRestClient;
import com.welravik.utils.SharePreferenceUtil;
import com.welravik.utils.SharedPreferenceSearch;
import com.welravik.utils.TabletInfo;
import com.welravik.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view is inflated once per instance and kept in layout, so the listeners, the first requests
 * and the breaking-news timer are set up only on the first onCreateView. Later view requests get
 * the same tree back with its state intact.
 */
public class HomeFragment extends Fragment {
    private TextView txtTabLatestTitle, txtTabMosttTitle, homeNewsTitle, txtBreaking, txtTabHashTag, txtLodingRss;
    private LinearLayout linLayTabIndicatorLine, linLayBreakingNews, llmainLayout, linLayTabHashTagIndicator, linLayTabMostIndicator, linLayTabLatestIndicator;
    private RelativeLayout relLayTabLatest, relLayTabMost, relLayTabHashTag, relMainLayout, rlvHashtagSeperator;
    private RecyclerView rclvHomeNewsList, rclvGetMessageList;
    private TopNewsListRecycleAdapter topNewsListRecycleAdapter;
    private GetMessagesRecycleAdapter messagesRecycleAdapter;
    private SwipeRefreshLayout swipeToRefreshHomeFragment;
    private WelravikRestClient restClient;
    private ProgressBar homeProgressBar;
    /**
     * Set to true when a scroll starts a page request and back to false at the end of
     * responseTopNewsList. While it is true, responseTopNewsList appends the reply to the feed
     * instead of replacing it, and the scroll listener starts no further page.
     */
    private boolean isLoading;
    /**
     * Static and public, so the feed outlives this instance and other code can read it. Within
     * this class it is only cleared and refilled in place, never reassigned, so the adapter built
     * in newsListAdapter and the detail fragment's arguments get this same list object.
     */
    public static List<NewTopNewsList> mNewTopNewsList = new ArrayList<NewTopNewsList>();
    /**
     * Log tag used by the search dialog's debug output.
     */
    private static String TAG = "TBDAdLib";
    /**
     * Banner messages filtered by getMessages. Created in initUI before messageRecycleAdapter
     * passes it to its adapter.
     */
    List<GetMessages> messagesArrayList;
    /**
     * Categories from the last non-null getCategories reply. Passed to the detail screen together
     * with the feed.
     */
    List<CategoryData> categoryData = new ArrayList<CategoryData>();
    private List<BreakingNews> breakingNews;
    /**
     * Set in onCreate, so getInstance returns the most recently created HomeFragment.
     */
    private static HomeFragment instance;
    private String TAG_TAPPED = "AdTapped";
    private Menu menu;
    /**
     * Records the caller label given to loadToolBarSearch.
     */
    String fragmentFrom = "";
    Dialog toolbarSearchDialog;
    /**
     * Source list for the prefix filter in the search dialog. It is replaced by the saved keyword
     * list each time the dialog opens.
     */
    private ArrayList<String> newsSearchKeyword = new ArrayList<String>();
    /**
     * Either "start_with" or "having", chosen by the dialog's radio group and sent with every
     * search. It keeps its value across dialogs, because it is a field.
     */
    String searchType = "start_with";

    ImageView imgToolBack, srcViewResult;
    LinearLayout llsrcViewResult;

    /**
     * Shared by all instances and loaded at most once. If loading the font asset fails it stays
     * null, and the next initTypeFace call tries again.
     */
    private static Typeface typeFace;


    private LinearLayout llHashTagCategoryHeader;
    private AppCompatSpinner spnHashFilterCategory;
    private TextView tvHashTagCategoryTitle;
    private FrameLayout llHashContainer;

    /**
     * Cached root view. Null until the first onCreateView, which is the only call that runs the
     * setup.
     */
    private View layout = null;
    /**
     * Repeating timer that polls breaking news. Created in initUI and cancelled in onDestroy.
     */
    private CountDownTimer breakingNewsCounter;

    /**
     * setHasOptionsMenu makes onCreateOptionsMenu run for this fragment. The typeface is loaded
     * here, before initUI applies it to the tab titles.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        instance = this;
        initTypeFace(getActivity());
    }

    /**
     * Returns null until some HomeFragment has run onCreate.
     */
    public static HomeFragment getInstance() {
        return instance;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Only the first call inflates and sets up the view. Later calls return the cached tree
        // without repeating the flag resets, the theming or the requests.
        if (layout == null) {
            layout = inflater.inflate(R.layout.home_fragment, container, false);
            // These three global flags are reset to false each time a new home view is built.
            AppConstant.bookMarkNews = false;
            AppConstant.bookMarkSelected = false;
            AppConstant.hashtagNewsListFragment = false;
            initUI(layout);
            statusBarTheme();
            themeChange();
            MainActivity.getInstance().setStatusbarColor(getActivity(), Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
            FragmentDrawer.getInstance().homeFragmentShow();

            Log.d("HomeFragment", "Home Fragment Called................");
        }

        return layout;
    }

    /**
     * Loads the font from the app's assets on the first successful call. Any exception is printed
     * and leaves typeFace null.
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


    /**
     * Applies the stored theme colour to the headers, tab indicators and breaking-news bar.
     * Color.parseColor throws on a malformed colour string, and the catch then skips every
     * remaining call and leaves those views in their old colours.
     */
    public void themeChange() {
        try {
            relMainLayout.setBackgroundColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
            llmainLayout.setBackgroundColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
            linLayTabLatestIndicator.setBackgroundColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
            linLayTabMostIndicator.setBackgroundColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
            linLayTabIndicatorLine.setBackgroundColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
            linLayTabHashTagIndicator.setBackgroundColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
            linLayBreakingNews.setBackgroundColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
            txtBreaking.setTextColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
        } catch (Exception e) {

        }
    }

    /**
     * The window bar colour setters exist only from API 21 (Lollipop), so older devices skip this.
     * Unlike themeChange there is no catch, so a malformed stored colour throws here.
     */
    public void statusBarTheme() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setNavigationBarColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
            getActivity().getWindow().setStatusBarColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
        }
    }

    /**
     * Binds every view field, builds both adapters and the REST client, wires the tab listeners,
     * and then starts the first feed, message and breaking-news requests. It must run before any
     * other method that touches the view fields or restClient.
     */
    public void initUI(View aView) {
        swipeToRefreshHomeFragment = aView.findViewById(R.id.swipeToRefreshHomeFragment);
        rclvGetMessageList = aView.findViewById(R.id.rclvGetMessageList);
        rclvHomeNewsList = aView.findViewById(R.id.rclvHomeNewsList);
        rlvHashtagSeperator = aView.findViewById(R.id.rlvHashtagSeperator);

        txtTabLatestTitle = aView.findViewById(R.id.txtTabLatestTitle);
        txtTabLatestTitle.setTypeface(typeFace);

        txtTabHashTag = aView.findViewById(R.id.txtTabHashTag);
        txtTabHashTag.setTypeface(typeFace);
        txtTabMosttTitle = aView.findViewById(R.id.txtTabMosttTitle);
        txtTabMosttTitle.setTypeface(typeFace);
        tvHashTagCategoryTitle = aView.findViewById(R.id.tvHashTagCategoryTitle);
        tvHashTagCategoryTitle.setTypeface(typeFace);
        llHashTagCategoryHeader = aView.findViewById(R.id.llHashTagCategoryHeader);

        relLayTabHashTag = aView.findViewById(R.id.relLayTabHashTag);
        linLayTabHashTagIndicator = aView.findViewById(R.id.linLayTabHashTagIndicator);
        llHashContainer = aView.findViewById(R.id.llHashContainer);
        spnHashFilterCategory = aView.findViewById(R.id.spnHashFilterCategory);

        homeProgressBar = aView.findViewById(R.id.homeProgressBar);
        homeNewsTitle = aView.findViewById(R.id.homeNewsTitle);
        homeNewsTitle.setText("");
        homeNewsTitle.setSelected(true);
        homeNewsTitle.setTypeface(typeFace);

        txtLodingRss = aView.findViewById(R.id.txtLodingRss);
        relLayTabLatest = aView.findViewById(R.id.relLayTabLatest);
        relLayTabMost = aView.findViewById(R.id.relLayTabMost);
        linLayTabLatestIndicator = aView.findViewById(R.id.linLayTabLatestIndicator);
        linLayTabMostIndicator = aView.findViewById(R.id.linLayTabMostIndicator);
        relMainLayout = aView.findViewById(R.id.relMainLayout);
        llmainLayout = aView.findViewById(R.id.llmainLayout);

        linLayTabIndicatorLine = aView.findViewById(R.id.linLayTabIndicatorLine);
        linLayBreakingNews = aView.findViewById(R.id.linLayBreakingNews);
        txtBreaking = aView.findViewById(R.id.txtBreaking);

        // The hashtag tab and its separator show only when main_menu_status equals "yes". Any
        // other value hides them.
        if (!AppConstant.hashKeySettings.getMain_menu_status().equals("yes")) {
            rlvHashtagSeperator.setVisibility(View.GONE);
            relLayTabHashTag.setVisibility(View.GONE);
        } else {
            rlvHashtagSeperator.setVisibility(View.VISIBLE);
            relLayTabHashTag.setVisibility(View.VISIBLE);
        }

        // Created before messageRecycleAdapter, which hands this list to the message adapter.
        messagesArrayList = new ArrayList<>();
        newsListAdapter();
        messageRecycleAdapter();


        // The client must exist before the first request below and before any listener fires,
        // since every listener uses it.
        restClient = new WelravikRestClient(getActivity());
        // The stored paper id is parsed as an int. Integer.parseInt throws NumberFormatException
        // if the stored value is not numeric.
        restClient.getMessages(Integer.parseInt(PersistData.getStringData(getActivity(), AppConstant.paperId)));

        // Switches from the feed to the hashtag view by hiding the feed and message lists and
        // showing the hashtag container. setSpinnerItems then loads the hashtag list for the
        // default range. All three tabs become unclickable and stay so until something calls
        // clickableSettings or the enable methods.
        relLayTabHashTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linLayTabLatestIndicator.setVisibility(View.GONE);
                linLayTabMostIndicator.setVisibility(View.GONE);
                linLayTabHashTagIndicator.setVisibility(View.VISIBLE);

                rclvGetMessageList.setVisibility(View.GONE);
                rclvHomeNewsList.setVisibility(View.GONE);
                swipeToRefreshHomeFragment.setVisibility(View.GONE);
                llHashContainer.setVisibility(View.VISIBLE);
                setSpinnerItems();
                llHashTagCategoryHeader.setVisibility(View.VISIBLE);
                MainActivity.getInstance().setActionbarTitle(getString(R.string.hash_tag_home));

                clickableSettings(false, false, false);
            }
        });


        // When offline, this only shows an alert and leaves the current tab as it is. Otherwise it
        // clears the feed and zeroes advertisementObjectCount together, so the next page offset
        // starts from 0. It also resets the two rectangle ids before populateTopNews sends the
        // request. The tabs stay disabled until the end of responseTopNewsList, so a second tap
        // cannot start a competing load.
        relLayTabLatest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetInfo.isOnline(getActivity())) {
                    AlertMessage.showMessage(getActivity(), "", getResources().getString(R.string.net_info_status));
                    return;
                } else {

                    clearListData();
                    advertisementObjectCount = 0;
                    rclvHomeNewsList.setVisibility(View.VISIBLE);
                    swipeToRefreshHomeFragment.setVisibility(View.VISIBLE);
                    linLayTabLatestIndicator.setVisibility(View.VISIBLE);
                    linLayTabMostIndicator.setVisibility(View.GONE);

                    AppConstant.mostReadNewsClick = false;
                    AppConstant.facebookRectId = 0;
                    AppConstant.admobRectId = 0;
                    populateTopNews();
                    hashTagVisiblity();
                    MainActivity.getInstance().setActionbarTitle(PersistData.getStringData(getActivity(), AppConstant.paperTitle));
                    AppConstant.hashtagListFragment = false;
                    clickableSettings(false, false, false);


                }
            }
        });

        // Same sequence as the Latest tab, except that mostReadNewsClick becomes true. That flag
        // makes later scroll paging and pull-to-refresh call getMostReadNews instead of the
        // latest-news endpoints.
        relLayTabMost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetInfo.isOnline(getActivity())) {
                    AlertMessage.showMessage(getActivity(), "", getResources().getString(R.string.net_info_status));
                    return;
                } else {
                    clearListData();
                    advertisementObjectCount = 0;
                    rclvHomeNewsList.setVisibility(View.VISIBLE);
                    swipeToRefreshHomeFragment.setVisibility(View.VISIBLE);
                    linLayTabLatestIndicator.setVisibility(View.GONE);
                    linLayTabMostIndicator.setVisibility(View.VISIBLE);

                    AppConstant.mostReadNewsClick = true;
                    AppConstant.facebookRectId = 0;
                    AppConstant.admobRectId = 0;
                    populateMostReadNews();
                    hashTagVisiblity();
                    MainActivity.getInstance().setActionbarTitle(PersistData.getStringData(getActivity(), AppConstant.paperTitle));
                    AppConstant.hashtagListFragment = false;
                    clickableSettings(false, false, false);
                }
            }
        });

        // First feed load for a new view. A pending hashtagListFragment flag is cleared before the
        // hashtag tab click is replayed, so it acts only once. Without the flag the Latest feed
        // loads. When offline, no feed request is sent.
        if (!NetInfo.isOnline(getActivity())) {
            AlertMessage.showMessage(getActivity(), "", getResources().getString(R.string.net_info_status));
        } else {
            Log.d("HomeFragment", "AppConstant.hashtagListFragment................Status :tag_id: " + AppConstant.hashtagListFragment);
            if (AppConstant.hashtagListFragment) {
                AppConstant.hashtagListFragment = false;
                relLayTabHashTag.performClick();
            } else {
                AppConstant.mostReadNewsClick = false;
                populateTopNews();
            }
        }

        // Polls breaking news every 60 s. CountDownTimer calls onTick right after start, so the
        // first request goes out at once. Long.MAX_VALUE makes onFinish unreachable in practice,
        // and onFinish restarts the timer anyway. onDestroy cancels it.
        breakingNewsCounter = new CountDownTimer(Long.MAX_VALUE, 60000) {
            @Override
            public void onTick(long l) {
                restClient.getBreakingNews("");

            }

            @Override
            public void onFinish() {
                start();
            }
        };
        breakingNewsCounter.start();

        // Handles a pending install-referral action once: campaign_install_action is changed from
        // "action" to "action_taken" before acting, so later view setups skip this block. A
        // non-empty campaign_term opens its hashtag news, and otherwise a non-empty
        // campaign_content fetches its article. Either step runs after a 1000 ms delay on the
        // thread that built this view.
        if (PersistData.getStringData(getActivity(), AppConstant.campaign_install).equals("install")) {
            if (PersistData.getStringData(getActivity(), AppConstant.campaign_install_action).equals("action")) {
                PersistData.setStringData(getActivity(), AppConstant.campaign_install_action, "action_taken");
                if (!PersistData.getStringData(getActivity(), AppConstant.campaign_term).equals("")) {
                    Log.e("updateDeviceInfo", "1. updateDeviceInfo  All Params= " + PersistData.getStringData(getActivity(), AppConstant.campaign_term));
                    Handler handler_Referral_Term = new Handler();
                    Runnable runnable_Referral_Term = new Runnable() {
                        @Override
                        public void run() {
                            hashTagNewsListView(PersistData.getStringData(getActivity(), AppConstant.campaign_term), getString(R.string.hash_tag));
                        }
                    };
                    handler_Referral_Term.postDelayed(runnable_Referral_Term, 1000);
                } else if (!PersistData.getStringData(getActivity(), AppConstant.campaign_content).equals("")) {
                    Handler handler_Referral_Content = new Handler();
                    Runnable runnable_Referral_Content = new Runnable() {
                        @Override
                        public void run() {
                            referralUrlContentNews(PersistData.getStringData(getActivity(), AppConstant.campaign_content));
                        }
                    };
                    handler_Referral_Content.postDelayed(runnable_Referral_Content, 1000);
                }
            }
        }

    }

    private void newsListAdapter() {
        // The adapter is given the shared static feed list, so the refills in responseTopNewsList
        // show up after notifyDataSetChanged.
        topNewsListRecycleAdapter = new TopNewsListRecycleAdapter(getActivity(), mNewTopNewsList, "");
        // The scroll listener below casts this manager to LinearLayoutManager. Whatever TabletInfo
        // returns must be that class or a subclass, or the cast throws on the first scroll.
        RecyclerView.LayoutManager layoutManager = TabletInfo.getLayoutManager(getActivity());
        rclvHomeNewsList.setLayoutManager(layoutManager);
        rclvHomeNewsList.setItemAnimator(new DefaultItemAnimator());
        rclvHomeNewsList.setAdapter(topNewsListRecycleAdapter);
        topNewsListRecycleAdapter.setOnRecycleItemTouchListener(new TopNewsListRecycleAdapter.OnRecycleItemTouchListener() {
            @Override
            public void onItemClick(View view, int pagerPosition) {
                // Taps are ignored while the progress bar shows, which is while a feed request
                // started by populate or paging is running and the list may be cleared or
                // refilled.
                if (homeProgressBar.getVisibility() != View.VISIBLE) {
                    userClickedItemOnFragmentTransaction(pagerPosition);
                }
            }
        });

        rclvHomeNewsList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int totalItemCount;
                int lastVisibleItem;

                LinearLayoutManager linearLayoutManager = LinearLayoutManager.class.cast(recyclerView
                        .getLayoutManager());

                // advertisement rows are not counted as news items
                totalItemCount = linearLayoutManager.getItemCount() - advertisementObjectCount;
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // True when the last visible row is within five rows of the counted end. For
                // example, with 40 counted rows and row 35 visible, 35 + 5 >= 40, so it is true.
                boolean nearEnd = lastVisibleItem + 5 >= totalItemCount;

                // Pages only when the count is a whole multiple of 20. With 40 rows a page is
                // requested, but after a short page leaves 37 rows, 37 % 20 = 17 and no more
                // requests follow, so a short page ends the scrolling. isLoading stops a second
                // request while one is pending.
                if (totalItemCount > 0 && totalItemCount % 20 == 0 && nearEnd && !isLoading) {
                    isLoading = true;

                    final String paperId = PersistData.getStringData(getActivity(), AppConstant.paperId);
                    if (!NetInfo.isOnline(getActivity())) {
                        AlertMessage.showMessage(getActivity(), "", getResources().getString(R.string.net_info_status));
                        return;
                    } else if (homeProgressBar.getVisibility() == View.GONE) {
                        // mostReadNewsClick picks the endpoint. For the latest feed, a stored
                        // paperId of "0" calls getTopNewsList, which takes no paper id, and any
                        // other id calls the per-newspaper request.
                        if (AppConstant.mostReadNewsClick) {
                            if (homeProgressBar.getVisibility() == View.GONE) {
                                final String mostReadPaperId = PersistData.getStringData(getActivity(), AppConstant.paperId);
                                setProgressVisible();
                                // The offset is the number of real news items already held: list
                                // size minus the inserted duplicates. For example, 21 entries that
                                // include one duplicate give the offset "20".
                                restClient.getMostReadNews(mostReadPaperId, "" + (mNewTopNewsList.size() - advertisementObjectCount));

                            }
                        } else {
                            if (PersistData.getStringData(getActivity(), AppConstant.paperId).equalsIgnoreCase("0")) {
                                setProgressVisible();
                                restClient.getTopNewsList("" + (mNewTopNewsList.size() - advertisementObjectCount));
                            } else {
                                setProgressVisible();
                                restClient.getLatestNewsListOfANewspaper(paperId, "" + (mNewTopNewsList.size() - advertisementObjectCount));

                            }

                        }
                    }


                }
            }

        });


        // Pull to refresh reloads the current tab from offset "0" after zeroing
        // advertisementObjectCount and clearing the list. It does not show the progress bar, and
        // responseTopNewsList stops the swipe indicator with setRefreshing(false). When offline,
        // no request is sent.
        swipeToRefreshHomeFragment.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                advertisementObjectCount = 0;
                final String paperId = PersistData.getStringData(getActivity(), AppConstant.paperId);
                if (NetInfo.isOnline(getActivity())) {
                    clearListData();
                    if (AppConstant.mostReadNewsClick) {

                        final String mostReadPaperId = PersistData.getStringData(getActivity(), AppConstant.paperId);
                        restClient.getMostReadNews(mostReadPaperId, "0");
                    } else {
                        if (PersistData.getStringData(getActivity(), AppConstant.paperId).equalsIgnoreCase("0")) {
                            restClient.getTopNewsList("0");
                        } else {
                            restClient.getLatestNewsListOfANewspaper(paperId, "0");

                        }
                    }
                }
            }
        });
    }

    /**
     * Hides only the hashtag tab's underline. The hashtag container and header keep their
     * visibility.
     */
    public void hideHashTagIndicator() {
        linLayTabHashTagIndicator.setVisibility(View.GONE);
    }

    /**
     * Count of duplicate entries that responseTopNewsList inserted into mNewTopNewsList. It is
     * subtracted from both the scroll count and the page offsets, and it is zeroed by the tab taps
     * and pull-to-refresh before they reload.
     */
    private int advertisementObjectCount = 0;

    /**
     * Opens the detail screen over container_body with the whole feed and the tapped index. The
     * index counts duplicate entries too, because it is a list position. The transaction goes onto
     * the back stack only when the stack already has an entry. At an empty stack the replace is
     * not recorded.
     */
    public void userClickedItemOnFragmentTransaction(int position) {
        // Also stored globally, so other code can read the tapped position.
        AppConstant.pagerPosition = position;

        FragmentTransaction transaction;
        transaction = getActivity().getSupportFragmentManager()
                .beginTransaction();
        Fragment newsDetailsFragment = new NewsDetailsFragment();

        Bundle bundle = new Bundle();

        // The detail screen receives the feed as a single Serializable argument. categoryData must
        // be a Serializable List, or its cast throws ClassCastException, and it can be whatever
        // getCategories stored.
        bundle.putSerializable("mNewTopNewsList", (Serializable) mNewTopNewsList);
        bundle.putSerializable("categoryData", (Serializable) categoryData);
        bundle.putInt("newsDetailsPosition", position);
        bundle.putString("news_from", "home_news");
        newsDetailsFragment.setArguments(bundle);

        if (getActivity().getSupportFragmentManager()
                .getBackStackEntryCount() >= 1) {
            transaction.replace(R.id.container_body, newsDetailsFragment).addToBackStack(getResources().getString(R.string.news_details_fragment));
            transaction.commit();
        } else {
            transaction.replace(R.id.container_body, newsDetailsFragment);
            transaction.commit();
        }
        // Screen tracking uses the newspaper name of the tapped entry. A position past the list
        // end throws here, after the transaction has already been committed.
        WelravikApplication.getInstance().trackScreenView(mNewTopNewsList.get(position).getSource_newspaper_name() +
                " " + getResources().getString(R.string.news_details_screen));
    }

    /**
     * This and the next three methods lock or unlock a single tab. clickableSettings sets all
     * three tabs at once.
     */
    public void latestClickableEnable() {
        relLayTabLatest.setClickable(true);
    }

    public void mostClickableEnable() {
        relLayTabMost.setClickable(true);
    }

    public void latestClickableDisable() {
        relLayTabLatest.setClickable(false);
    }

    public void mostClickableDisable() {
        relLayTabMost.setClickable(false);
    }

    /**
     * Empties the shared feed and tells the adapter right away, so the recycler stops showing rows
     * that are no longer in the list while the new reply is pending.
     */
    public void clearListData() {
        if (mNewTopNewsList != null) {
            mNewTopNewsList.clear();
            topNewsListRecycleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The bookmark-details push flag is consumed here: both flags are cleared and the title shows
     * the added-paper text once. Otherwise the title is the stored paper title. The breaking-news
     * loading label is hidden on each resume, and navigation is re-enabled.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (AppConstant.pushScreenOnBookMarkDetails) {
            AppConstant.instanceForBookMarkDetails = false;
            AppConstant.pushScreenOnBookMarkDetails = false;
            MainActivity.getInstance().setActionbarTitle(getResources().getString(R.string.extra_news_paper_added));
        } else {
            MainActivity.getInstance().setActionbarTitle(PersistData.getStringData(getActivity(), AppConstant.paperTitle));
        }
        breakingNewsLoadingLayout();

        MainActivity.getInstance().enableMenuNavigation();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * CountDownTimer keeps posting ticks regardless of the fragment lifecycle, so cancelling here
     * stops the 60-second breaking-news polling when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (breakingNewsCounter != null) {
            breakingNewsCounter.cancel();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Loads the first most-read page from offset "0" after clearing the list. It does not set
     * mostReadNewsClick, so callers set it to true first, as the Most read tab does.
     */
    public void populateMostReadNews() {
        final String paperId = PersistData.getStringData(getActivity(), AppConstant.paperId);

        clearListData();

        restClient.getMostReadNews(paperId, "0");
        setProgressVisible();

    }

    /**
     * Forces Latest mode and shows its underline. It does not clear the list itself: with
     * isLoading false, responseTopNewsList clears the list before refilling it. A stored paperId
     * of "0" uses getTopNewsList and any other id uses the per-newspaper request.
     */
    public void populateTopNews() {
        AppConstant.mostReadNewsClick = false;

        linLayTabLatestIndicator.setVisibility(View.VISIBLE);
        swipeToRefreshHomeFragment.setVisibility(View.VISIBLE);
        linLayTabMostIndicator.setVisibility(View.GONE);
        final String paperId = PersistData.getStringData(getActivity(), AppConstant.paperId);

        if (PersistData.getStringData(getActivity(), AppConstant.paperId).equalsIgnoreCase("0")) {
            restClient.getTopNewsList("0");
            setProgressVisible();
        } else {
            restClient.getLatestNewsListOfANewspaper(paperId, "0");
            setProgressVisible();

        }
    }


    /**
     * The null check lets this run before initUI has bound the bar. setProgressInVisible has no
     * such check.
     */
    public void setProgressVisible() {
        if (homeProgressBar != null) {
            homeProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called at the end of each responseTopNewsList. Hiding the bar lets item taps and scroll
     * paging through again.
     */
    public void setProgressInVisible() {
        homeProgressBar.setVisibility(View.GONE);
    }


    /**
     * Rebuilds the ticker from a reply holding "success". A missing "data" array, or an item
     * without title or source_newspaper_name, throws JSONException to the caller, because
     * getJSONArray and getString are strict. An empty array changes nothing, so the previous
     * ticker text stays.
     */
    public void responseBreakingNews(JSONObject response) throws JSONException {
        if (response.has("success")) {
            JSONArray breakingNewsArray = response.getJSONArray("data");
            if (breakingNewsArray.length() > 0) {
                // Marks globally that breaking news has been received at least once.
                AppConstant.breakingNews = true;
        /*Parsing Data*/
                breakingNews = new ArrayList<>();
                for (int i = 0; i < breakingNewsArray.length(); i++) {
                    JSONObject breakingNewsObject = breakingNewsArray.getJSONObject(i);

                    BreakingNews breakingNewsOBJ = new BreakingNews(
                            breakingNewsObject.getString("title"),
                            breakingNewsObject.getString("source_newspaper_name")
                    );
                    breakingNews.add(breakingNewsOBJ);
                }
        /*Parsing Data*/
                breakingNewsLoadingLayout();
                // Each title is joined with a " **** " prefix. For example, titles A and B give "
                // **** A **** B". Html.fromHtml then renders any markup inside the titles.
                // Failures while setting the text are ignored.
                try {
                    if (breakingNews.size() != 0) {
                        String rss_titles = "";
                        for (int i = 0; i < breakingNews.size(); i++) {
                            rss_titles = rss_titles + " **** " + breakingNews.get(i).getTitle();
                        }
                        homeNewsTitle.setText(Html.fromHtml(rss_titles));
                    }
                } catch (Exception e) {

                }
            }

        }
    }

    /**
     * Hides the loading label once breaking news has arrived. onResume calls it too.
     */
    public void breakingNewsLoadingLayout() {
        txtLodingRss.setVisibility(View.GONE);
    }

    /**
     * Parses a feed reply and either replaces or extends mNewTopNewsList, depending on isLoading.
     * Each item's fields are read with optString, so a missing field becomes an empty string
     * rather than an error. The steps after the parse (resetting isLoading, refreshing the
     * adapter, hiding the progress bar, deselecting the drawer and re-enabling all tabs) run even
     * when the parse fails.
     */
    public void responseTopNewsList(String response) {

        JSONObject responseObject = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            responseObject = jsonObject.getJSONObject("response");
            responseObject.optString("success");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // The swipe indicator is stopped for every reply, whether the request came from
            // pull-to-refresh, a tab tap or paging.
            swipeToRefreshHomeFragment.setRefreshing(false);
            // A fresh load (isLoading false) replaces the feed. A page load appends to what is
            // already there.
            if (!isLoading) {
                mNewTopNewsList.clear();
            }
            // If the reply could not be parsed, responseObject is still null here. The exception is caught
            // below, so the list stays as it is (already emptied unless paging), and the loading
            // flag, progress bar and tab reset after this block still run.
            JSONArray jsonArray = responseObject.getJSONArray("data");
            // looping through length of the json array
            List<HashTag> hashTagList;

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                hashTagList = new ArrayList<HashTag>();
                // Hashtags are parsed on their own, so an item without a valid hash_tags array is
                // still added, with the tags read before the failure or none at all.
                try {
                    JSONArray hashTagJsonArry = jsonObject.getJSONArray("hash_tags");
                    for (int k = 0; k < hashTagJsonArry.length(); k++) {
                        JSONObject hashTagJsonObject = hashTagJsonArry.getJSONObject(k);
                        hashTagList.add(new HashTag(hashTagJsonObject.optString("id"), hashTagJsonObject.optString("tag")));
                    }
                } catch (Exception e) {
                    Log.d("HashTags", " Exception: " + e.toString());
                }
                NewTopNewsList news = new NewTopNewsList(
                        jsonObject.optString("id"),
                        jsonObject.optString("newspaper_id"),
                        jsonObject.optString("news_title"),
                        jsonObject.optString("news_title_hash"),
                        jsonObject.optString("news_content"),
                        jsonObject.optString("news_image_url"),
                        jsonObject.optString("news_link"),
                        jsonObject.optString("source_newspaper_name"),
                        jsonObject.optString("source_news_id"),
                        jsonObject.optString("news_publication_date"),
                        jsonObject.optString("source_news_extra_param"),
                        jsonObject.optString("date_time"), hashTagList
                );
                mNewTopNewsList.add(news);

                // With billing status "Active" nothing extra is inserted. Otherwise, on a tablet,
                // whenever the list size reaches a multiple of 12 the same news object is appended
                // a second time and counted in advertisementObjectCount. For example, the 12th
                // entry makes size 12, so a copy follows and the size becomes 13. The next copy
                // comes when the size reaches 24.
                if(WelravikApplication.getInstance().getInAppBillingStatus(getActivity()).equals("Active")){
                }else if(TabletInfo.isTablet(getActivity())&& (mNewTopNewsList.size() %12) == 0 ) {
                    advertisementObjectCount = advertisementObjectCount + 1;
                    mNewTopNewsList.add(news);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reset after parsing, even on failure, so the next scroll near the end can start another
        // page.
        isLoading = false;


        try {
            topNewsListRecycleAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
        setProgressInVisible();
        FragmentDrawer.getInstance().bookmarkHashTagDeSelect();
        clickableSettings(true, true, true);
    }

    /******Messages**********/
    private void messageRecycleAdapter() {
        messagesRecycleAdapter = new GetMessagesRecycleAdapter(getActivity(), messagesArrayList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        rclvGetMessageList.setLayoutManager(layoutManager);
        rclvGetMessageList.setItemAnimator(new DefaultItemAnimator());
        rclvGetMessageList.setAdapter(messagesRecycleAdapter);
        rclvGetMessageList.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String url = messagesArrayList.get(position).getMessageLinkUrl();
                boolean deepLinkContains = url.contains("market://");
                try {
                    if (deepLinkContains) {
                        Uri dataUri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, dataUri);
                        MainActivity.getInstance().startActivity(intent);

                    } else if (url.equals("http://") || url.equals("")) {

                    } else {
                        Uri dataUri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, dataUri);
                        startActivity(intent);
                    }
                } catch (Exception e) {

                }
            }

        }));
    }

    /**
     * Replaces the message list from a "success" reply. Items whose position is "newspaper_screen"
     * are kept only when their newspaper_id equals the given paper id as text: with 5, "5" is kept
     * and "7" is dropped. "top_screen" items are always kept and other positions are dropped. The
     * list hides when it ends up empty. An "error" reply hides it, and a reply with neither key
     * changes nothing.
     */
    public void getMessages(JSONObject response, int topNewsGetPaperId) throws JSONException {
        if (response.has("success")) {
            JSONArray data = response.getJSONArray("data");
            messagesArrayList.clear();
            for (int i = 0; i < data.length(); i++) {
                JSONObject jsonObject = data.getJSONObject(i);
                GetMessages messages = new GetMessages(
                        jsonObject.optString("message_position"),
                        jsonObject.optString("newspaper_id"),
                        jsonObject.optString("message_type"),
                        jsonObject.optString("message_text"),
                        jsonObject.optString("message_title"),
                        jsonObject.optString("message_image_url"),
                        jsonObject.optString("message_icon_url"),
                        jsonObject.optString("message_link_url"),
                        jsonObject.optString("template_type"),
                        jsonObject.optString("message_bg_color"),
                        jsonObject.optString("message_text_color"),
                        jsonObject.optString("message_text_size"),
                        jsonObject.optString("message_text_weight")
                );

                if (jsonObject.optString("message_position").equals("newspaper_screen")) {
                    if (jsonObject.optString("newspaper_id").equals("" + topNewsGetPaperId)) {
                        messagesArrayList.add(messages);
                    }
                } else if (jsonObject.optString("message_position").equals("top_screen")) {
                    messagesArrayList.add(messages);
                }
            }
            if (messagesArrayList.size() == 0) {
                rclvGetMessageList.setVisibility(View.GONE);
            } else {
                rclvGetMessageList.setVisibility(View.VISIBLE);
            }
            messagesRecycleAdapter.notifyDataSetChanged();
        } else if (response.has("error")) {
            rclvGetMessageList.setVisibility(View.GONE);
        }

    }

    /**
     * The position must be within the list, or remove throws IndexOutOfBoundsException. Removing
     * the last message hides the list.
     */
    public void deleteMessage(int position) {
        messagesArrayList.remove(position);
        messagesRecycleAdapter.notifyDataSetChanged();
        if (messagesArrayList.size() == 0) {
            rclvGetMessageList.setVisibility(View.GONE);
        } else {
            rclvGetMessageList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the same messages request as initUI, but for the given paper id.
     */
    public void getMessageByPaperId(int topNewsGetPaperId) {
        restClient.getMessages(topNewsGetPaperId);
    }

    /**
     * Rebuilds the date-range spinner each time the hashtag tab opens. A choice is matched by its
     * text against the first three entries of the hash_tag_category array, which map to the keys
     * "today", "7days" and "30days". Any later entry does nothing, and the array needs at least
     * three entries or the comparisons throw. Each matching choice loads the hashtag list into
     * llHashContainer and records a screen view.
     */
    public void setSpinnerItems() {
        /******** Spinner Start *********/
        final String[] hashTagCategories = getResources().getStringArray(R.array.hash_tag_category);

        List<String> hashTagCategoryList = new ArrayList<>();

        for (int i = 0; i < hashTagCategories.length; i++) {
            hashTagCategoryList.add(hashTagCategories[i]);
        }

        final MySpinnerAdapter<String> aSpinnerAdapter = new MySpinnerAdapter<String>(
                getContext(),
                R.layout.spinner_item_layout_hash_news,
                hashTagCategoryList
        );
        aSpinnerAdapter.setDropDownViewResource(R.layout.team_list_spinner_item);
        spnHashFilterCategory.setAdapter(aSpinnerAdapter);
        spnHashFilterCategory.setVisibility(View.VISIBLE);

        spnHashFilterCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                String selectedNewsCategory = spnHashFilterCategory.getSelectedItem().toString();
                Log.d("SpinnerItems", selectedNewsCategory + ": Position:" + position);

                if (selectedNewsCategory.equals(hashTagCategories[0])) {// Today
                    hashtagListAdapterOnSpinnerItem("today");
                    WelravikApplication.getInstance().trackScreenView("today " + getResources().getString(R.string.hash_tag_screen));
                } else if (selectedNewsCategory.equals(hashTagCategories[1])) {// 7 Days
                    hashtagListAdapterOnSpinnerItem("7days");
                    WelravikApplication.getInstance().trackScreenView("7days " + getResources().getString(R.string.hash_tag_screen));
                } else if (selectedNewsCategory.equals(hashTagCategories[2])) {// 30 Days
                    hashtagListAdapterOnSpinnerItem("30days");
                    WelravikApplication.getInstance().trackScreenView("30days " + getResources().getString(R.string.hash_tag_screen));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Selecting index 1 makes the selection listener load the "7days" list, so the tab opens
        // on that range.
        spnHashFilterCategory.setSelection(1);
    }

    /**
     * Loads a HashTagListFragment for the given range key into llHashContainer, a container inside
     * this fragment's view. It is never added to the back stack, so Back does not step through
     * range changes.
     */
    public void hashtagListAdapterOnSpinnerItem(String key) {
        Bundle bundle = new Bundle();
        bundle.putString("hash_tag", key);

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

        Fragment hashtagListFragment = new HashTagListFragment();
        hashtagListFragment.setArguments(bundle);

        if (getActivity().getSupportFragmentManager().getBackStackEntryCount() >= 1) {
            transaction.replace(R.id.llHashContainer, hashtagListFragment);
            transaction.commit();
        } else {
            transaction.replace(R.id.llHashContainer, hashtagListFragment);
            transaction.commit();
        }
    }

    /**
     * Hides the hashtag underline, container and header. The Latest and Most read taps call it
     * when they return to the feed.
     */
    public void hashTagVisiblity() {
        linLayTabHashTagIndicator.setVisibility(View.GONE);
        llHashContainer.setVisibility(View.GONE);
        llHashTagCategoryHeader.setVisibility(View.GONE);
    }

    /**
     * Opens hashtag news over container_body, with key as "tag_id" and title as "hash_tag". The
     * referral path passes the stored campaign term as the key. The back-stack rule is the same as
     * for opening news details.
     */
    public void hashTagNewsListView(String key, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("tag_id", key);
        bundle.putString("hash_tag", title);

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

        Fragment hashTagNewsFragment = new HashTagNewsFragment();
        hashTagNewsFragment.setArguments(bundle);

        if (getActivity().getSupportFragmentManager().getBackStackEntryCount() >= 1) {
            transaction.replace(R.id.container_body, hashTagNewsFragment).addToBackStack(getString(R.string.hash_news_details_fragment));
            transaction.commit();
        } else {
            transaction.replace(R.id.container_body, hashTagNewsFragment);
            transaction.commit();
        }
        WelravikApplication.getInstance().trackScreenView(key + " Referral Hash tag " + getResources().getString(R.string.hash_tag_news_screen));
    }

    /**
     * Asks the client for one article by referral content key. getPushedNewsInformationReferral
     * below opens its parsed form.
     */
    public void referralUrlContentNews(String key) {
        restClient.getPushedNewsInformationReferral(key);
    }

    /**
     * Opens a single referral article in the detail screen. A local one-element list shadows the
     * static feed, so the shared feed is left untouched and the detail screen opens at position 0.
     * A reply without a "data" object throws out of this method, and a failure inside the hashtag
     * parse is only logged.
     */
    public void getPushedNewsInformationReferral(JSONObject response) throws Exception {
        List<HashTag> hashTagList;
        List<NewTopNewsList> mNewTopNewsList = new ArrayList<NewTopNewsList>();

            JSONObject jsonObject = response.getJSONObject("data");
        hashTagList = new ArrayList<HashTag>();
        try {
            JSONArray hashTagJsonArry = jsonObject.getJSONArray("hash_tags");
            for (int i = 0; i < hashTagJsonArry.length(); i++) {
                JSONObject hashTagJsonObject = hashTagJsonArry.getJSONObject(i);
                hashTagList.add(new HashTag(hashTagJsonObject.optString("id"), hashTagJsonObject.optString("tag")));
            }
        } catch (Exception e) {
            Log.d("HashTags", " Exception: " + e.toString());
        }
                NewTopNewsList news = new NewTopNewsList(
                        jsonObject.optString("id"),
                        jsonObject.optString("newspaper_id"),
                        jsonObject.optString("news_title"),
                        jsonObject.optString("news_title_hash"),
                        jsonObject.optString("news_content"),
                        jsonObject.optString("news_image_url"),
                        jsonObject.optString("news_link"),
                        jsonObject.optString("source_newspaper_name"),
                        jsonObject.optString("source_news_id"),
                        jsonObject.optString("news_publication_date"),
                        jsonObject.optString("source_news_extra_param"),
                        jsonObject.optString("date_time"),hashTagList
                );
                mNewTopNewsList.add(news);

                FragmentTransaction transaction;
                transaction = getActivity().getSupportFragmentManager()
                        .beginTransaction();
                Fragment newsDetailsFragment = new NewsDetailsFragment();

                Bundle bundle = new Bundle();

                bundle.putSerializable("mNewTopNewsList", (Serializable) mNewTopNewsList);
                bundle.putSerializable("categoryData", (Serializable) categoryData);
                bundle.putInt("newsDetailsPosition", 0);
                bundle.putString("news_from", "home_news");
                newsDetailsFragment.setArguments(bundle);

                if (getActivity().getSupportFragmentManager()
                        .getBackStackEntryCount() >= 1) {
                    transaction.replace(R.id.container_body, newsDetailsFragment).addToBackStack(getResources().getString(R.string.news_details_fragment));
                    transaction.commit();
                } else {
                    transaction.replace(R.id.container_body, newsDetailsFragment);
                    transaction.commit();
                }


        WelravikApplication.getInstance().trackScreenView(jsonObject.optString("source_newspaper_name") + " " + getResources().getString(R.string.news_details_screen));
    }

    /**************Menu for Subscription and Search*********************/
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items left by other menus before home_menu is inflated. Each menu
        // creation also requests the category list again, and the reply reaches getCategories.
        menu.clear();
        this.menu = menu;
        getActivity().getMenuInflater().inflate(R.menu.home_menu, menu);

        getNewsCategoryList();
        super.onCreateOptionsMenu(menu, inflater);

    }

    /**
     * Requests categories with the stored subscriber email and password, passing "0", "0" and
     * "home_fragment" as the remaining arguments.
     */
    public void getNewsCategoryList() {


        final String EMAIL = PersistData.getStringData(getActivity(), AppConstant.subscriber_email);
        final String PASSWORD = PersistData.getStringData(getActivity(), AppConstant.subscriber_password);

        restClient.getCategories(EMAIL, PASSWORD, "0", "0", "home_fragment");

    }

    /**
     * A null reply keeps the previous categories, so the detail screen still gets a list.
     */
    public void getCategories(List<CategoryData> categories) {
        if (categories != null) {
            this.categoryData = categories;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The search action opens the search dialog. Every item is still passed to the superclass,
        // and its result is returned.
        if (item.getItemId() == R.id.btnNewsSearch) {
            Log.d("Subscription", "Profile NewsSearch");
            loadToolBarSearch("Home");
        }
        return super.onOptionsItemSelected(item);
    }
    /**************Menu for Subscription*********************/

    public void clickableSettings(boolean hashTagClickable, boolean latestClickable, boolean mostClickable) {
        // Sets all three tabs at once. Tab taps pass false to block further taps while loading,
        // and responseTopNewsList passes true when the reply is handled.
        relLayTabHashTag.setClickable(hashTagClickable);
        relLayTabLatest.setClickable(latestClickable);
        relLayTabMost.setClickable(mostClickable);
    }

    /**** Search ******/
    public void loadToolBarSearch(String from) {
        // Builds a new full-screen search dialog on each call, after dismissing any earlier one. A
        // search starts from the search icon or from the keyboard action with non-empty text, and
        // the text is saved to the stored keyword list. Picking a suggestion saves it, fills the
        // field and closes the dialog without starting a search. Only Back and the back arrow
        // close it otherwise, because the dialog is not cancelable.
        fragmentFrom = from;
        if (toolbarSearchDialog != null) {
            toolbarSearchDialog.dismiss();
        }
        ArrayList<String> savedKeywords = SharedPreferenceSearch.loadList(getActivity(), "TAKEOFFANDROID", "Countries");

        final View searchView = getActivity().getLayoutInflater().inflate(R.layout.view_toolbar_search, null);
        imgToolBack = searchView.findViewById(R.id.img_tool_back);
        srcViewResult = searchView.findViewById(R.id.srcViewResult);
        llsrcViewResult = searchView.findViewById(R.id.llsrcViewResult);

        final EditText edtToolSearch = searchView.findViewById(R.id.edt_tool_search);
        final ListView listSearch = searchView.findViewById(R.id.list_search);
        final TextView txtEmpty = searchView.findViewById(R.id.txt_empty);

        RadioGroup rgSearch = searchView.findViewById(R.id.radioGroupSearchType);
        rgSearch.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton checkedRadioButton = group.findViewById(checkedId);
                // RadioGroup reports -1 when the check is cleared, so that case keeps the current
                // searchType. A button is matched by its visible text against the two search-type
                // string resources.
                if (checkedRadioButton != null && checkedId > -1) {
                    if (checkedRadioButton.getText().toString().equals(getString(R.string.search_start_with))) {
                        searchType = "start_with";
                    } else if (checkedRadioButton.getText().toString().equals(getString(R.string.search_having))) {
                        searchType = "having";
                    }
                }
            }
        });

        llsrcViewResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text shows the missing-keyword alert. Any other text hides the keyboard,
                // opens the search screen with the current searchType and closes the dialog. The
                // text is not trimmed, so a string of spaces counts as a keyword.
                if (!edtToolSearch.getText().toString().equals("")) {
                    if (!edtToolSearch.getText().toString().equals("")) {

                        keyboardHide(v);
                        searchNewsFragmentTransaction(edtToolSearch.getText().toString(), searchType);

                    }

                    if (toolbarSearchDialog != null) {
                        toolbarSearchDialog.dismiss();
                    }
                } else {
                    searchKeyWordMissing();
                    keyboardHide(v);
                }


                // Only non-empty keywords are added to the stored list that feeds the suggestions.
                if (!edtToolSearch.getText().toString().equals(""))
                    SharedPreferenceSearch.addList(getActivity(), "TAKEOFFANDROID", "Countries",
                            edtToolSearch.getText().toString());
                Log.d(TAG, "2. Enter pressed: " + edtToolSearch.getText().toString());

            }

        });
        edtToolSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts to a hardware Enter key event or to the IME's Done or Next action.
                // Returning false leaves the editor's default handling in place.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE) || (actionId == EditorInfo.IME_ACTION_NEXT)) {
                    listSearch.setVisibility(View.GONE);
                    if (!edtToolSearch.getText().toString().equals("")) {

                        if (toolbarSearchDialog != null) {
                            toolbarSearchDialog.dismiss();
                        }
                        keyboardHide(v);
                        searchNewsFragmentTransaction(edtToolSearch.getText().toString(), searchType);

                    } else {
                        searchKeyWordMissing();
                        keyboardHide(v);
                    }


                    if (!edtToolSearch.getText().toString().equals(""))
                        SharedPreferenceSearch.addList(getActivity(), "TAKEOFFANDROID", "Countries",
                                edtToolSearch.getText().toString());
                    Log.d(TAG, "Enter pressed: " + edtToolSearch.getText().toString());
                }
                return false;
            }
        });

        Utils.setListViewHeightBasedOnChildren(listSearch);

        // The dialog fills the screen and is anchored at the bottom. With setCancelable(false),
        // Back is handled only by the key listener set further down.
        toolbarSearchDialog = new Dialog(getActivity(), R.style.MaterialSearch);
        toolbarSearchDialog.setContentView(searchView);
        toolbarSearchDialog.setCancelable(false);
        toolbarSearchDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        toolbarSearchDialog.getWindow().setGravity(Gravity.BOTTOM);
        toolbarSearchDialog.show();
        // Set after show() so the keyboard opens with the dialog.
        toolbarSearchDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        final ArrayList<String> suggestions;
        // A missing or empty saved list is replaced by a new empty list. newsSearchKeyword then
        // refers to the same list as the suggestions, so the filter below works on the saved
        // keywords.
        if (savedKeywords != null && savedKeywords.size() > 0) {
            suggestions = savedKeywords;
        } else {
            suggestions = new ArrayList<String>();
        }
        newsSearchKeyword = suggestions;

        final SearchKeyWordAdapter searchAdapter = new SearchKeyWordAdapter(getActivity(), suggestions, false);
        listSearch.setVisibility(View.VISIBLE);


        listSearch.setAdapter(searchAdapter);
        listSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The picked suggestion is saved again and written into the field. The dialog then
                // closes.
                String tag = String.valueOf(adapterView.getItemAtPosition(position));
                SharedPreferenceSearch.addList(getActivity(), "TAKEOFFANDROID", "Countries", tag);
                edtToolSearch.setText(tag);
                listSearch.setVisibility(View.GONE);
                if (toolbarSearchDialog != null) {
                    toolbarSearchDialog.dismiss();
                }

                Log.d(TAG, "3. Enter pressed: " + edtToolSearch.getText().toString());
            }
        });
        edtToolSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                // Before each edit the full keyword list is shown again, and onTextChanged then
                // narrows it.
                if (newsSearchKeyword != null) {
                    listSearch.setVisibility(View.VISIBLE);
                    searchAdapter.updateList(newsSearchKeyword, true);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the saved keywords that start with the trimmed input, ignoring case. For
                // example, with ["Rain", "river", "Sun"], typing "r " keeps Rain and river. The
                // adapter is updated after each hit, so the last update holds every match. With no
                // hit, or empty input, the list is hidden, and empty input also hides the
                // empty-result label.
                ArrayList<String> filterList = new ArrayList<String>();
                if (s.length() > 0) {
                    boolean hit = false;
                    for (int i = 0; i < newsSearchKeyword.size(); i++) {
                        if (newsSearchKeyword.get(i).toLowerCase().startsWith(s.toString().trim().toLowerCase())) {
                            filterList.add(newsSearchKeyword.get(i));
                            hit = true;
                            listSearch.setVisibility(View.VISIBLE);
                            searchAdapter.updateList(filterList, true);
                        }
                    }
                    if (!hit) {
                        listSearch.setVisibility(View.GONE);
                    }
                } else {
                    listSearch.setVisibility(View.GONE);
                    txtEmpty.setVisibility(View.GONE);
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The back arrow only closes the dialog, without searching or saving.
        imgToolBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toolbarSearchDialog.dismiss();
            }
        });

        toolbarSearchDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back dismisses the dialog and is reported as handled. Other keys go on to the text
                // field.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    toolbarSearchDialog.dismiss();
                }
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }

    public void adLoadedSuccessfully() {
    }

    /**
     * Shows an alert for an empty search. The button styling runs after show(), because
     * AlertDialog creates its buttons during show(). The positive button's layout params must be
     * LinearLayout.LayoutParams, or the cast throws ClassCastException.
     */
    public void searchKeyWordMissing() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
        alertBuilder.setMessage(R.string.search_key_word_missing);
        alertBuilder.setPositiveButton(R.string.aleart_dialog_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog dialog = alertBuilder.create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.GRAY);//button positive text color
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) positiveButton.getLayoutParams();
        params.gravity = Gravity.CENTER;
        positiveButton.setLayoutParams(params);

    }

    /**
     * Hides the soft keyboard for the window that holds the given view. A null view skips the
     * call.
     */
    public void keyboardHide(View v) {
        if (v != null) {
            ((InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(
                            (null == v.getWindowToken()) ? null : v.getWindowToken(), 0);
        }
    }

    public void searchNewsFragmentTransaction(String searchKey, String searchKeyType) {
        // Clears the layout field of any existing NewsSearchFragment instance before the new one
        // is created.
        if (NewsSearchFragment.getInstance() != null) {
            NewsSearchFragment.getInstance().layout = null;
        }


        FragmentTransaction transaction;
        transaction = getActivity().getSupportFragmentManager()
                .beginTransaction();
        // The new search screen receives the keyword and the search type as its arguments. As with
        // the other screens opened here, it joins the back stack only when the stack already has
        // an entry.
        Fragment newsSearchFragment = new NewsSearchFragment();

        Bundle bundle = new Bundle();
        bundle.putString("search_key", searchKey);
        bundle.putString("search_key_type", searchKeyType);
        newsSearchFragment.setArguments(bundle);
        if (getActivity().getSupportFragmentManager()
                .getBackStackEntryCount() >= 1) {
            transaction.replace(R.id.container_body, newsSearchFragment).addToBackStack(getResources().getString(R.string.news_search_fragment));
            transaction.commit();
        } else {
            transaction.replace(R.id.container_body, newsSearchFragment);
            transaction.commit();
        }

        // The screen view is recorded under the raw search keyword.
        WelravikApplication.getInstance().trackScreenView(searchKey + " " + getResources().getString(R.string.news_search_screen));
    }
}
