/*
 * Runs the navigation drawer of the main screen. It holds a newspaper list whose entry 0 is a
 * local default with id "0"; entries from the server are appended after it, and picking one stores
 * its title and id and then either rebuilds the back stack around a fresh HomeFragment or asks the
 * current one to reload. The other rows (bookmarks, hashtag bookmarks, other apps, contact, theme,
 * notifications) share select and deselect helpers that swap colours and icons, so only one row
 * looks active at a time. Push state and the off window's times live in shared preferences, and
 * onStart switches push back on once the stored end time has passed. setUp must run before any
 * method that uses mDrawerLayout or containerView.
 */
package com.welravik.topmyanmarnews;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.welravik.adapter.PaperListRecycleAdapter;
import com.welravik.common.AlertMessage;
import com.welravik.common.NetInfo;
import com.welravik.common.PersistData;
import com.welravik.fragments.BookmarkDetailsFragment;
import com.welravik.fragments.BookmarkFragment;
import com.welravik.fragments.BookmarkHashTagFragment;
import com.welravik.fragments.ContactFragment;
import com.welravik.fragments.HomeFragment;
import com.welravik.fragments.NewsDetailsFragment;
import com.welravik.fragments.OthersAppsFragment;
import com.welravik.model.HashTag;
import com.welravik.model.NewsPaperList;
import com.welravik.utils.AppConstant;
import com.welravik.utils.DbUtils;
import com.welravik.utils.WelravikApplication;
import com.welravik.utils.WelravikRestClient;
import com.welravik.utils.SharePreferenceUtil;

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

/**
 * The fragment is its own click listener so that one switch in onClick can handle every theme
 * colour swatch registered in initUI.
 */
public class FragmentDrawer extends Fragment implements View.OnClickListener {
    private static String TAG = FragmentDrawer.class.getSimpleName();
    /**
     * Set in onCreate, so getInstance returns the most recently created drawer, or null before any
     * has been created.
     */
    private static FragmentDrawer instance;
    DbUtils dbUtils;
    LinearLayout linLayNotificationContent, linLayPushTime;
    RelativeLayout relLayoutTopNews;
    TextView txtMenuTitle;
    RelativeLayout rlvMenuTtitle;
    RelativeLayout rlvMainMenuLayout;
    LinearLayout linLayThemeContainer, llHashTagBookmark;
    RelativeLayout relybookMarkLayHashTag;
    WelravikRestClient topBDNewsRestClient;
    private View containerView;
    private TextView txtNewspaperTitle, txtInAppSubscription;
    /**
     * Static, so the font loaded once by initTypeFace is shared by every instance; it stays null
     * if loading failed.
     */
    private static Typeface typeFace;
    private RelativeLayout relLaySearchNews;
    private LinearLayout llNewsPaperTopDividerView;
    private RecyclerView rclvNewsPaperList;
    private PaperListRecycleAdapter paperListRecycleAdapter;
    /**
     * Index 0 always holds the default entry added in onCreateView; server papers follow it.
     * Adapter positions index straight into this list, and responseWithData also publishes it
     * through AppConstant.newsPaperList.
     */
    private List<NewsPaperList> newsPaperListModel = new ArrayList<NewsPaperList>();
    private TextView txtSearchNews, txtContactWithDeveloper;
    private TextView txtNotificatin, txtBookmarTitle, txtBookmarTitleHashTag, txtOthersApps, txtNotificatinFromTime, txtNotificatinToTime;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private RelativeLayout relLayNewspaper, relLayTheme, relybookMarkLay, relLayOthersApps, relLayNotification, relLayContactWithDeveloper, relLayInAppSubscriptipn;
    private ImageView imgNewsPaperTitle, imvBookmarkIcon, imvBookmarkIconHashTag, imvOthersApps, imvContactUs, imgNotification, imgTheme, imgViewPushONOff;
    private TextView txtNotificatinTitle, txtThemeTitle;
    private LinearLayout viewNot, viewtheme, llPushONOff;

    private Dialog pushOffDialog;
    /**
     * Hour count chosen in the push-off dialog: the spinner position plus one, kept as a string.
     * The OK button parses it for the end time and sends it to the server.
     */
    private String pushOffHourEnglish;

    /**
     * Theme swatches; each one's click is handled by onClick, which maps its id to a colour and a
     * theme name.
     */
    private RelativeLayout relLayColorDefault, relLayColorOne, relLayColorTwo, relLayColorThree, relLayColorFour, relLayColorRed, relLayColorYellow,
            relLayColorOrrenge, relLayColorNine, relLayColorTen, relLayColorEleven, relLayColorTwelve;

    public FragmentDrawer() {


    }

    /**
     * Static access lets other screens reach the drawer without a fragment lookup; it returns null
     * until onCreate has run.
     */
    public static FragmentDrawer getInstance() {
        return instance;
    }

    /**
     * Loads the font from assets only while the field is still null. If loading throws, the stack
     * trace is printed and the field stays null, so a later call tries again.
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here, before any view exists, so getInstance can already return the drawer
        // while its views are still null.
        instance = this;
        // Needs the activity, so it is created here rather than in a field initializer;
        // responseWithData uses it to store the downloaded list.
        dbUtils = new DbUtils(getActivity());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        /**
         * The first entry is the default paper, with the ID "0"
         */
        NewsPaperList newsPaper = new NewsPaperList();
        newsPaper.setImage_name("");
        newsPaper.setId("0");

        newsPaper.setName(getResources().getString(R.string.extra_news_paper_added));
        newsPaperListModel.add(0, newsPaper);

        // The typeface must be loaded before initUI applies it to the text views, and initUI must
        // run before getPushValue and themeChange because both use views that initUI looks up.
        initTypeFace(getActivity());
        initUI(view);
        getPushValue();
        themeChange();
        relLaySearchNews.setVisibility(View.VISIBLE);
        // Each time the view is created, the stored title and id are reset to the default entry,
        // so the home screen starts on paper "0".
        PersistData.setStringData(getActivity(), AppConstant.paperTitle, newsPaperListModel.get(0).getName());
        PersistData.setStringData(getActivity(), AppConstant.paperId, "0");
        // The adapter must exist before a server response arrives, because responseWithData calls
        // notifyDataSetChanged on it.
        newslistRecycleAdapter();
        // Kept in a field because the push dialogs and getHashTagsSettings use the client too; the
        // push dialogs create fresh clients before using it.
        topBDNewsRestClient = new WelravikRestClient(getActivity());
        //To get and Save  News Paper List
        topBDNewsRestClient.getAllNewsPaperList();
        return view;
    }


    /**
     * Sets up the news paper list RecyclerView with its adapter
     */
    private void newslistRecycleAdapter() {

        // The adapter receives this same list object, so entries appended later show up after
        // notifyDataSetChanged without a new adapter.
        paperListRecycleAdapter = new PaperListRecycleAdapter(getActivity(), newsPaperListModel);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        rclvNewsPaperList.setLayoutManager(mLayoutManager);
        rclvNewsPaperList.setItemAnimator(new DefaultItemAnimator());
        rclvNewsPaperList.setAdapter(paperListRecycleAdapter);


        // The row listener passes only the position on; newsPaperListItemSelected reads name and
        // id from newsPaperListModel at that index.
        paperListRecycleAdapter.setNewsItemListener(new PaperListRecycleAdapter.OnRecycleItemTouchListener() {
            @Override
            public void onItemClick(NewsPaperList paper, int position) {

                newsPaperListItemSelected(position);
            }
        });

    }

    /**
     * Stores the chosen paper's title and id, sets the action bar title, and then picks a path by
     * back stack depth. Above one entry, it queues a pop of every entry and replaces the container
     * with a new HomeFragment under the name "home". Otherwise it reuses the current HomeFragment:
     * it refreshes top or most-read news depending on AppConstant.mostReadNewsClick, then loads
     * that paper's news. For example, position 0 gives id "0", so getMessageByPaperId(0) runs.
     * Both paths then send an analytics hit, close the drawer and enable menu navigation.
     */
    public void newsPaperListItemSelected(int position) {
        //hiding the hash tag settings view
        HomeFragment.getInstance().hideHashTagIndicator();
        PersistData.setStringData(getActivity(), AppConstant.paperTitle, newsPaperListModel.get(position).getName());
        PersistData.setStringData(getActivity(), AppConstant.paperId, newsPaperListModel.get(position).getId());
        MainActivity.getInstance().setActionbarTitle(newsPaperListModel.get(position).getName());
        FragmentManager manager = getActivity().getSupportFragmentManager();

        if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 1) {
            // popBackStack is asynchronous, so the count read by the loop condition does not drop
            // while the loop runs; one pop is queued for each entry present at the start.
            for (int i = 0; i < manager.getBackStackEntryCount(); ++i) {
                manager.popBackStack();
            }
            FragmentTransaction ft = manager.beginTransaction();
            ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
            // The new home screen is itself put on the back stack under "home", so the stack holds
            // one entry after the queued pops finish.
            ft.replace(R.id.container_body, new HomeFragment()).addToBackStack("home");
            ft.commit();

        } else {

            if (!AppConstant.mostReadNewsClick) {
                HomeFragment.getInstance().populateTopNews();

            } else {
                HomeFragment.getInstance().populateMostReadNews();

            }
            //load the news of the selected paper
            HomeFragment.getInstance().getMessageByPaperId(Integer.parseInt(newsPaperListModel.get(position).getId()));
        }
        String paperName = newsPaperListModel.get(position).getName();

        // Send screen view hit with Paper name and Screen Name
        WelravikApplication.getInstance().trackScreenView(paperName + " " + getResources().getString(R.string.news_screen));

        closeNavigationDrware();

        MainActivity.getInstance().enableMenuNavigation();
    }

    /**
     * Paints the drawer header with the stored theme colour. Any exception from reading or parsing
     * the colour is logged and swallowed, so the header keeps its previous background.
     */
    public void themeChange() {
        try {
            rlvMenuTtitle.setBackgroundColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
        } catch (Exception e) {
            Log.e(TAG, "" + e);

        }


    }

    @Override
    public void onResume() {

        super.onResume();

    }

    /**
     * Requires setUp to have stored mDrawerLayout and containerView.
     */
    public void closeNavigationDrware() {
        mDrawerLayout.closeDrawer(containerView);
    }


    /**
     * Re-enables push once the stored off window has ended. Both times are handled as "dd-MM-yyyy
     * hh:mm:ss aa" text, and the current time is formatted and then parsed again. If now is still
     * before the stored end, nothing changes. Otherwise status becomes "on", the time row is
     * hidden and the switch shows on. Example: push turned off at 10:00:00 PM for 2 hours stores
     * 12:00:00 AM of the next day; onStart at 11:30 PM keeps it off, and at or after midnight
     * turns it on. A ParseException is printed and leaves everything unchanged.
     */
    @Override
    public void onStart() {
        super.onStart();

        // Formatting and parsing the current time drops its milliseconds, so it is compared at the
        // same whole-second precision as the stored end time. The 12-hour "hh" needs the "aa"
        // marker to round-trip correctly.
        DateFormat dateFormatNow = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa");
        String formattedDate = dateFormatNow.format(new Date());

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa");
        try {
            //Dates to compare
            String pushOffEndTime = SharePreferenceUtil.getPushCompareTime(getActivity());

            Date now;
            Date pushOffEnd;

            now = sdf.parse(formattedDate);
            pushOffEnd = sdf.parse(pushOffEndTime);
            // The stored end time is used as the log tag, with the current formatted time in the
            // message.
            Log.e(SharePreferenceUtil.getPushCompareTime(getActivity()), "==========" + formattedDate);


            // A negative compareTo means now is earlier than the end of the off window.
            if (now.compareTo(pushOffEnd) < 0) {


                System.out.println("offdate is Greater than my presentDate");


            } else {

                SharePreferenceUtil.setPushStatus(getActivity(), "on");
                linLayPushTime.setVisibility(View.GONE);
                imgViewPushONOff.setBackgroundResource(R.drawable.switchon);
                txtNotificatin.setText(getResources().getString(R.string.notification_status_on));


            }
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Looks up every drawer view, applies the shared typeface, wires the row listeners, and fills
     * the off window's from and to labels from preferences. AppConstant.hashKeySettings must be
     * non-null, because its bookmark status decides whether both hashtag bookmark views are shown;
     * only the exact value "yes" shows them.
     */
    private void initUI(View view) {

        rclvNewsPaperList = (RecyclerView) view.findViewById(R.id.rclvNewsPaperList);
        txtInAppSubscription = (TextView) view.findViewById(R.id.txtInAppSubscription);
        txtInAppSubscription.setTypeface(typeFace);
        relLayInAppSubscriptipn = (RelativeLayout) view.findViewById(R.id.relLayInAppSubscriptipn);
        txtMenuTitle = (TextView) view.findViewById(R.id.txtMenuTitle);
        txtMenuTitle.setTypeface(typeFace);
        llHashTagBookmark = (LinearLayout) view.findViewById(R.id.llHashTagBookmark);

        relybookMarkLayHashTag = (RelativeLayout) view.findViewById(R.id.relybookMarkLayHashTag);

        if (!AppConstant.hashKeySettings.getBookmark_status().equals("yes")) {
            llHashTagBookmark.setVisibility(View.GONE);
            relybookMarkLayHashTag.setVisibility(View.GONE);
        } else {
            llHashTagBookmark.setVisibility(View.VISIBLE);
            relybookMarkLayHashTag.setVisibility(View.VISIBLE);

        }
        rlvMenuTtitle = (RelativeLayout) view.findViewById(R.id.rlvMenuTtitle);

        relLayNewspaper = (RelativeLayout) view.findViewById(R.id.relLayNewspaper);

        txtNotificatin = (TextView) view.findViewById(R.id.txtNotificatin);
        txtNotificatin.setTypeface(typeFace);
        relybookMarkLay = (RelativeLayout) view.findViewById(R.id.relybookMarkLay);

        txtBookmarTitle = (TextView) view.findViewById(R.id.txtBookmarTitle);
        txtBookmarTitle.setTypeface(typeFace);
        txtBookmarTitleHashTag = (TextView) view.findViewById(R.id.txtBookmarTitleHashTag);
        txtBookmarTitleHashTag.setTypeface(typeFace);

        imvBookmarkIcon = (ImageView) view.findViewById(R.id.imvBookmarkIcon);
        imvBookmarkIconHashTag = (ImageView) view.findViewById(R.id.imvBookmarkIconHashTag);

        imvOthersApps = (ImageView) view.findViewById(R.id.imvOthersApps);

        txtOthersApps = (TextView) view.findViewById(R.id.txtOthersApps);
        txtOthersApps.setTypeface(typeFace);

        txtNotificatinFromTime = (TextView) view.findViewById(R.id.txtNotificatinFromTime);
        txtNotificatinFromTime.setTypeface(typeFace);
        txtNotificatinToTime = (TextView) view.findViewById(R.id.txtNotificatinToTime);
        txtNotificatinToTime.setTypeface(typeFace);

        imvContactUs = (ImageView) view.findViewById(R.id.imvContactUs);
        txtContactWithDeveloper = (TextView) view.findViewById(R.id.txtContactWithDeveloper);
        txtContactWithDeveloper.setTypeface(typeFace);

        txtSearchNews = (TextView) view.findViewById(R.id.txtSearchNews);
        txtSearchNews.setTypeface(typeFace);
        relLaySearchNews = (RelativeLayout) view.findViewById(R.id.relLaySearchNews);

        txtNewspaperTitle = (TextView) view.findViewById(R.id.txtNewspaperTitle);
        txtNewspaperTitle.setTypeface(typeFace);
        imgTheme = (ImageView) view.findViewById(R.id.imgTheme);

        llNewsPaperTopDividerView = (LinearLayout) view.findViewById(R.id.llNewsPaperTopDividerView);
        viewNot = (LinearLayout) view.findViewById(R.id.viewNot);
        viewtheme = (LinearLayout) view.findViewById(R.id.viewtheme);

        rlvMainMenuLayout = (RelativeLayout) view.findViewById(R.id.rlvMainMenuLayout);
        // The main menu background takes the same stored theme colour that fullAppTheme applies
        // later.
        rlvMainMenuLayout.setBackgroundColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));

        linLayNotificationContent = (LinearLayout) view.findViewById(R.id.linLayNotificationContent);
        linLayPushTime = (LinearLayout) view.findViewById(R.id.linLayPushTime);

        relLayoutTopNews = (RelativeLayout) view.findViewById(R.id.relLayoutTopNews);


        relLayOthersApps = (RelativeLayout) view.findViewById(R.id.relLayOthersApps);
        relLayContactWithDeveloper = (RelativeLayout) view.findViewById(R.id.relLayContactWithDeveloper);

        relLayNotification = (RelativeLayout) view.findViewById(R.id.relLayNotification);

        relLayTheme = (RelativeLayout) view.findViewById(R.id.relLayTheme);

        // Each swatch routes to onClick. The container at linLayThemeContainer is registered too,
        // but onClick has no case for its id, so taps on it fall through the switch and do
        // nothing.
        relLayColorOne = (RelativeLayout) view.findViewById(R.id.relLayColorOne);
        relLayColorOne.setOnClickListener(this);
        relLayColorTwo = (RelativeLayout) view.findViewById(R.id.relLayColorTwo);
        relLayColorTwo.setOnClickListener(this);
        relLayColorThree = (RelativeLayout) view.findViewById(R.id.relLayColorThree);
        relLayColorThree.setOnClickListener(this);
        relLayColorFour = (RelativeLayout) view.findViewById(R.id.relLayColorFour);
        relLayColorFour.setOnClickListener(this);
        relLayColorDefault = (RelativeLayout) view.findViewById(R.id.relLayColorDefault);
        relLayColorDefault.setOnClickListener(this);
        relLayColorRed = (RelativeLayout) view.findViewById(R.id.relLayColorRed);
        relLayColorRed.setOnClickListener(this);
        relLayColorYellow = (RelativeLayout) view.findViewById(R.id.relLayColorYellow);
        relLayColorYellow.setOnClickListener(this);
        relLayColorOrrenge = (RelativeLayout) view.findViewById(R.id.relLayColorOrrenge);
        relLayColorOrrenge.setOnClickListener(this);
        linLayThemeContainer = (LinearLayout) view.findViewById(R.id.linLayThemeContainer);
        linLayThemeContainer.setOnClickListener(this);
        relLayColorNine = (RelativeLayout) view.findViewById(R.id.relLayColorNine);
        relLayColorNine.setOnClickListener(this);
        relLayColorTen = (RelativeLayout) view.findViewById(R.id.relLayColorTen);
        relLayColorTen.setOnClickListener(this);
        relLayColorEleven = (RelativeLayout) view.findViewById(R.id.relLayColorEleven);
        relLayColorEleven.setOnClickListener(this);
        relLayColorTwelve = (RelativeLayout) view.findViewById(R.id.relLayColorTwelve);
        relLayColorTwelve.setOnClickListener(this);

        imgViewPushONOff = (ImageView) view.findViewById(R.id.imgViewPushONOff);
        llPushONOff = (LinearLayout) view.findViewById(R.id.llPushONOff);
        imgNewsPaperTitle = (ImageView) view.findViewById(R.id.imgNewsPaperTitle);
        imgNewsPaperTitle.setBackgroundResource(R.drawable.newspaperblack);


        imgNotification = (ImageView) view.findViewById(R.id.imgNotfication);
        imgNotification.setBackgroundResource(R.drawable.notificationwhite);

        txtNotificatinTitle = (TextView) view.findViewById(R.id.txtNotificatinTitle);
        txtNotificatinTitle.setTypeface(typeFace);
        txtThemeTitle = (TextView) view.findViewById(R.id.txtThemeTitle);
        txtThemeTitle.setTypeface(typeFace);

        // Shows the last stored off window, so the labels are filled even before the notification
        // section is opened.
        txtNotificatinFromTime.setText(SharePreferenceUtil.getPushOffFromTime(getActivity()));
        txtNotificatinToTime.setText(SharePreferenceUtil.getPushOffTOTime(getActivity()));

        // Contact row: closes the drawer, clears every row's highlight and then highlights this
        // one. If the back stack already has an entry, the replacement is recorded under the
        // terms-of-services name; if it is empty, the fragment replaces the container without a
        // back stack entry.
        relLayContactWithDeveloper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                closeNavigationDrware();
                navigationMenuDeselect();
                contactWithDeveloperSelect();
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                Fragment fragment = new ContactFragment();

                if (getActivity().getSupportFragmentManager().getBackStackEntryCount() >= 1) {
                    ft.replace(R.id.container_body, fragment).addToBackStack(getResources().getString(R.string.terms_of_services_fragment));
                    ft.commit();
                } else {
                    ft.replace(R.id.container_body, fragment);
                    ft.commit();
                }

                // Send screen view hit with Screen Name
                WelravikApplication.getInstance().trackScreenView(getResources().getString(R.string.terms_of_services_screen));
            }
        });

        // Search only closes the drawer and hands over to MainActivity; no row highlight changes.
        relLaySearchNews.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                closeNavigationDrware();
                MainActivity.getInstance().userNewsSearch();

            }
        });
        // Bookmark row: follows the same close, deselect, highlight and replace pattern as the
        // contact row. Before the new BookmarkFragment is created, the layout field of any
        // existing BookmarkFragment instance is cleared.
        relybookMarkLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeNavigationDrware();
                navigationMenuDeselect();
                bookmarkSelect();

                if (BookmarkFragment.getInstance() != null) {
                    BookmarkFragment.getInstance().layout = null;
                }
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                Fragment fragment = new BookmarkFragment();

                if (getActivity().getSupportFragmentManager().getBackStackEntryCount() >= 1) {
                    ft.replace(R.id.container_body, fragment).addToBackStack(getResources().getString(R.string.bookmark_fragment));
                    ft.commit();
                } else {
                    ft.replace(R.id.container_body, fragment);
                    ft.commit();
                }

                // Send screen view hit with Screen Name
                WelravikApplication.getInstance().trackScreenView(getResources().getString(R.string.bookmark_screen));
            }
        });

        // Hashtag bookmark row: opens BookmarkHashTagFragment with an empty list under
        // "hash_tag_list"; bookmarkHashTagFragment is the entry point that passes a real list.
        // ArrayList is Serializable, so the cast holds. The back stack entry reuses the bookmark
        // fragment's name.
        relybookMarkLayHashTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeNavigationDrware();
                navigationMenuDeselect();
                bookmarkHashTagSelect();

                List<HashTag> hashTagList = new ArrayList<>();

                Bundle bundle = new Bundle();
                bundle.putSerializable("hash_tag_list", (Serializable) hashTagList);
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                Fragment fragment = new BookmarkHashTagFragment();
                fragment.setArguments(bundle);

                if (getActivity().getSupportFragmentManager().getBackStackEntryCount() >= 1) {
                    ft.replace(R.id.container_body, fragment).addToBackStack(getResources().getString(R.string.bookmark_fragment));
                    ft.commit();
                } else {
                    ft.replace(R.id.container_body, fragment);
                    ft.commit();
                }

                // Send screen view hit with Screen Name
                WelravikApplication.getInstance().trackScreenView(getResources().getString(R.string.bookmark_hash_tag_screen));
            }
        });


        // Other apps row: same close, deselect, highlight and replace pattern, recorded under the
        // other-apps name when the back stack is non-empty.
        relLayOthersApps.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closeNavigationDrware();
                navigationMenuDeselect();
                othersAppsSelect();
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                Fragment fragment = new OthersAppsFragment();
                if (getActivity().getSupportFragmentManager().getBackStackEntryCount() >= 1) {
                    ft.replace(R.id.container_body, fragment).addToBackStack(getResources().getString(R.string.others_apps_fragment));
                    ft.commit();
                } else {
                    ft.replace(R.id.container_body, fragment);
                    ft.commit();
                }

                // Send screen view hit with Screen Name
                WelravikApplication.getInstance().trackScreenView(getResources().getString(R.string.others_apps_screen));
            }
        });

        // The theme row collapses every other section and the paper list, then toggles its swatch
        // container by its current visibility. The drawer stays open, so colours can be tried in
        // place.
        relLayTheme.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                contactWithDeveloperDeSelect();
                othersAppsDeSelect();
                bookmarkHashTagDeSelect();
                bookmarkDeSelect();
                notificationDeselect();
                hideMenuNewsPaperList();

                if (linLayThemeContainer.getVisibility() == View.VISIBLE) {
                    themeDeselect();
                } else {
                    themeSelect();
                }
            }
        });

        // The switch reads the stored status. If it is "on", the hour dialog opens to turn push
        // off. Otherwise it asks to turn push on, but only while online; offline, a network
        // message is shown and nothing changes.
        llPushONOff.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (SharePreferenceUtil.getPushStatus(getActivity()).equals("on")) {
                    showPushOffDialog();
                } else {

                    if (NetInfo.isOnline(getActivity())) {
                        String message = getResources().getString(R.string.notification_want_to_turn_on);
                        showNotificationAlert(getActivity(), message);

                    } else {
                        String ntMsg = getResources().getString(R.string.net_info_status);
                        AlertMessage.showMessage(getActivity(), "", ntMsg);
                    }


                }

            }
        });

        relLayNotification.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The same toggle can be started from outside through the public
                // notificationOnOffCheck.
                notificationOnOffCheck();

            }
        });

        // Newspaper row: clears the other rows, then toggles the paper list by relLayoutTopNews's
        // current visibility.
        relLayNewspaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contactWithDeveloperDeSelect();
                othersAppsDeSelect();
                bookmarkHashTagDeSelect();
                bookmarkDeSelect();
                themeDeselect();
                notificationDeselect();


                if (relLayoutTopNews.getVisibility() == View.VISIBLE) {
                    hideMenuNewsPaperList();
                } else {
                    showMenuNewsPaperList();
                }

            }
        });

        relLayInAppSubscriptipn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                closeNavigationDrware();
                // The purchase flow belongs to MainActivity; the drawer only closes first.
                MainActivity.getInstance().onPurchaseButtonClicked();


            }
        });

    }

    /**
     * Only the exact status "on" shows the on switch and text; any other stored value, including
     * one never set, shows the off state.
     */
    private void getPushValue() {
        if (SharePreferenceUtil.getPushStatus(getActivity()).equals("on")) {
            imgViewPushONOff.setBackgroundResource(R.drawable.switchon);
            txtNotificatin.setText(getResources().getString(R.string.notification_status_on));

        } else {
            imgViewPushONOff.setBackgroundResource(R.drawable.switchoff);
            txtNotificatin.setText(getResources().getString(R.string.notification_will_stop));

        }


    }

    /**
     * Collapses every other section, shows the off window's time row only while status is exactly
     * "off", and then toggles the notification section by its current visibility.
     */
    public void notificationOnOffCheck() {

        contactWithDeveloperDeSelect();
        othersAppsDeSelect();
        bookmarkHashTagDeSelect();
        bookmarkDeSelect();
        themeDeselect();
        hideMenuNewsPaperList();

        if (SharePreferenceUtil.getPushStatus(getActivity()).equals("off")) {
            linLayPushTime.setVisibility(View.VISIBLE);
        } else {
            linLayPushTime.setVisibility(View.GONE);
        }

        if (linLayNotificationContent.getVisibility() == View.VISIBLE) {
            notificationDeselect();
        } else {
            notificationSelect();
        }
    }

    /**
     * Resets every row to its unselected look and expands the paper list, so the drawer matches
     * the home screen.
     */
    public void homeFragmentShow() {
        contactWithDeveloperDeSelect();
        othersAppsDeSelect();
        bookmarkHashTagDeSelect();
        bookmarkDeSelect();
        themeDeselect();
        notificationDeselect();
        showMenuNewsPaperList();


    }

    /**
     * Slides the paper list in and gives the newspaper row its selected look: highlight colour,
     * black text and black icon. The top divider is hidden while the list is open.
     */
    public void showMenuNewsPaperList() {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_bottom);
        relLayoutTopNews.setAnimation(animation);
        relLayoutTopNews.setVisibility(View.VISIBLE);
        relLayNewspaper.setBackgroundColor(getResources().getColor(R.color.latest_color));
        txtNewspaperTitle.setTextColor(Color.BLACK);
        imgNewsPaperTitle.setBackgroundResource(R.drawable.newspaperblack);
        llNewsPaperTopDividerView.setVisibility(View.GONE);
        rclvNewsPaperList.setVisibility(View.VISIBLE);
    }

    /**
     * The reverse of showMenuNewsPaperList: slides the list out, restores the white-on-menu-colour
     * row and shows the divider again.
     */
    private void hideMenuNewsPaperList() {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_left);
        relLayoutTopNews.setAnimation(animation);
        relLayoutTopNews.setVisibility(View.GONE);

        relLayNewspaper.setBackgroundColor(getResources().getColor(R.color.menu_item_color));
        imgNewsPaperTitle.setBackgroundResource(R.drawable.newspaperwhite);
        txtNewspaperTitle.setTextColor(Color.WHITE);
        llNewsPaperTopDividerView.setVisibility(View.VISIBLE);
        rclvNewsPaperList.setVisibility(View.GONE);
    }

    /**
     * Opens the notification section and hides the paper list directly, without the slide-out
     * animation used by hideMenuNewsPaperList.
     */
    public void notificationSelect() {
        linLayNotificationContent.setVisibility(View.VISIBLE);
        relLayNotification.setBackgroundColor(getResources().getColor(R.color.white));
        txtNotificatinTitle.setTextColor(Color.BLACK);
        relLayoutTopNews.setVisibility(View.GONE);
        llNewsPaperTopDividerView.setVisibility(View.VISIBLE);

        imgNotification.setBackgroundResource(R.drawable.notificationblack);
        viewNot.setVisibility(View.VISIBLE);
    }

    /**
     * Hides only the notification content and restores the row colours; the paper list and divider
     * are left as they are.
     */
    public void notificationDeselect() {
        linLayNotificationContent.setVisibility(View.GONE);

        imgNotification.setBackgroundResource(R.drawable.notificationwhite);
        relLayNotification.setBackgroundColor(getResources().getColor(R.color.menu_item_color));
        txtNotificatinTitle.setTextColor(Color.WHITE);
    }

    /**
     * Shows the swatch container and switches the theme row to white background, black text and
     * black icon.
     */
    public void themeSelect() {
        linLayThemeContainer.setVisibility(View.VISIBLE);
        relLayTheme.setBackgroundColor(getResources().getColor(R.color.white));
        txtThemeTitle.setTextColor(Color.BLACK);
        imgTheme.setBackgroundResource(R.drawable.themeblack);

    }

    /**
     * Hides the swatches and restores the theme row's white-on-menu-colour look.
     */
    public void themeDeselect() {
        linLayThemeContainer.setVisibility(View.GONE);

        relLayTheme.setBackgroundColor(getResources().getColor(R.color.menu_item_color));
        txtThemeTitle.setTextColor(Color.WHITE);
        imgTheme.setBackgroundResource(R.drawable.themewhite);
    }

    /**
     * Bookmark row's selected look. Like the other select methods, it changes only colours and the
     * icon and opens no screen.
     */
    public void bookmarkSelect() {
        relybookMarkLay.setBackgroundColor(getResources().getColor(R.color.white));
        txtBookmarTitle.setTextColor(Color.BLACK);
        imvBookmarkIcon.setBackgroundResource(R.drawable.bookmarkblack);
    }

    public void bookmarkDeSelect() {
        relybookMarkLay.setBackgroundColor(getResources().getColor(R.color.menu_item_color));
        txtBookmarTitle.setTextColor(Color.WHITE);
        imvBookmarkIcon.setBackgroundResource(R.drawable.bookmarkwhite);
    }

    public void bookmarkHashTagSelect() {
        relybookMarkLayHashTag.setBackgroundColor(getResources().getColor(R.color.white));
        txtBookmarTitleHashTag.setTextColor(Color.BLACK);
        imvBookmarkIconHashTag.setBackgroundResource(R.drawable.ic_hashtag_black);
    }

    /**
     * Any exception while restyling the hashtag row is swallowed, so callers that deselect every
     * row keep going even if this step fails.
     */
    public void bookmarkHashTagDeSelect() {
        try {
            relybookMarkLayHashTag.setBackgroundColor(getResources().getColor(R.color.menu_item_color));
            txtBookmarTitleHashTag.setTextColor(Color.WHITE);
            imvBookmarkIconHashTag.setBackgroundResource(R.drawable.ic_hashtag_white);

        } catch (Exception e) {

        }
    }

    /**
     * Other-apps row's selected look, the black icon and text on a white background.
     */
    public void othersAppsSelect() {
        relLayOthersApps.setBackgroundColor(getResources().getColor(R.color.white));
        imvOthersApps.setBackgroundResource(R.drawable.ic_more_apps_black);
        txtOthersApps.setTextColor(Color.BLACK);
    }

    public void othersAppsDeSelect() {
        relLayOthersApps.setBackgroundColor(getResources().getColor(R.color.menu_item_color));
        imvOthersApps.setBackgroundResource(R.drawable.ic_more_apps_white);
        txtOthersApps.setTextColor(Color.WHITE);
    }

    /**
     * Contact row's selected look; contactWithDeveloperDeSelect below restores it.
     */
    public void contactWithDeveloperSelect() {
        relLayContactWithDeveloper.setBackgroundColor(getResources().getColor(R.color.white));
        imvContactUs.setBackgroundResource(R.drawable.contact_black);
        txtContactWithDeveloper.setTextColor(Color.BLACK);
    }

    public void contactWithDeveloperDeSelect() {
        relLayContactWithDeveloper.setBackgroundColor(getResources().getColor(R.color.menu_item_color));
        imvContactUs.setBackgroundResource(R.drawable.contact_white);
        txtContactWithDeveloper.setTextColor(Color.WHITE);
    }

    /**
     * Binds the drawer to the activity: stores the container view and DrawerLayout that closing
     * and lock methods rely on, and installs a toggle tied to the toolbar. Opening or closing
     * rebuilds the options menu, and opening also refreshes the paper list adapter when it exists.
     * While sliding, toolbar alpha is 1 − offset/2, so offset 0 gives 1, 0.5 gives 0.75 and fully
     * open gives 0.5.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, final Toolbar toolbar) {
        containerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                getActivity().invalidateOptionsMenu();
                if (paperListRecycleAdapter != null) paperListRecycleAdapter.notifyDataSetChanged();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);

                toolbar.setAlpha(1 - slideOffset / 2);
            }
        };

        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // syncState is posted so that it runs after the DrawerLayout has been laid out, letting
        // the toggle icon match the drawer's real open state.
        mDrawerLayout.post(new Runnable() {

            @Override
            public void run() {
                mDrawerToggle.syncState();

            }
        });

    }

    /**
     * Builds the push-off dialog. It cannot be cancelled by Back or an outside tap, so it closes
     * only through its two buttons. requestFeature must come before setContentView, because a
     * window rejects feature requests once content has been set.
     */
    private void showPushOffDialog() {

        pushOffDialog = new Dialog(getActivity());
        pushOffDialog.setCancelable(false);
        Window window = pushOffDialog.getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        pushOffDialog.setContentView(R.layout.push_off_dialog);
        pushOffDialog.show();

        TextView txtMenuTitlePushOf = (TextView) pushOffDialog.findViewById(R.id.txtMenuTitlePushOf);
        txtMenuTitlePushOf.setTypeface(typeFace);
        TextView txtNotificatinTimeTitlePushOf = (TextView) pushOffDialog.findViewById(R.id.txtNotificatinTimeTitlePushOf);
        txtNotificatinTimeTitlePushOf.setTypeface(typeFace);

        //Spinner implementasion
        String[] pushNotificationTime = getResources().getStringArray(R.array.push_notification_time);
        // Entries come from a string array resource, and each selection is turned into an hour
        // count: position 2 gives "3".
        final Spinner notificationTimeSpiner = (Spinner) pushOffDialog.findViewById(R.id.notificationTimeSpiner);
        ArrayAdapter<CharSequence> spinnerAdapter = new ArrayAdapter<CharSequence>(getActivity(),
                android.R.layout.simple_spinner_item, pushNotificationTime);
        notificationTimeSpiner.setAdapter(spinnerAdapter);


        notificationTimeSpiner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // the hour count is the selected position plus one
                pushOffHourEnglish = String.valueOf(notificationTimeSpiner.getSelectedItemPosition() + 1);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        Button btnCloseDialog = (Button) pushOffDialog.findViewById(R.id.btnDialogClose);
        final Button btnCloseDialogOk = (Button) pushOffDialog.findViewById(R.id.btnDialogOk);

        // Cancel leaves the stored status alone and only repaints the switch to match it, so a
        // switch shown mid-toggle goes back to what preferences say.
        btnCloseDialog.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                if (SharePreferenceUtil.getPushStatus(getActivity()).equals("off")) {
                    imgViewPushONOff.setBackgroundResource(R.drawable.switchoff);
                } else {
                    imgViewPushONOff.setBackgroundResource(R.drawable.switchon);
                    txtNotificatin.setText(getResources().getString(R.string.notification_status_on));
                }
                pushOffDialog.cancel();


            }
        });

        // OK works only while online; offline, a message is shown and the dialog stays open. When
        // online, it stores status "off", the start time (now) and the end time (now plus the
        // chosen hours), and updates the labels and switch. It then sends the hour count to the
        // server and closes the dialog. Example: at 09:15:00 PM with position 1, hours is "2", so
        // both the to time and the compare time become 11:15:00 PM, which onStart later checks.
        btnCloseDialogOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                if (NetInfo.isOnline(getActivity())) {

                    SharePreferenceUtil.setPushStatus(getActivity(), "off");
                    DateFormat dateFormatNow = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa");
                    String formattedDate = dateFormatNow.format(new Date());
                    SharePreferenceUtil.setPushCompareTime(getActivity(), formattedDate);

                    Date date = new Date();
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(date.getTime());
                    Date currentDate = cal.getTime();
                    DateFormat df = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa");
                    String startTime = df.format(currentDate);
                    SharePreferenceUtil.setPushOffFromTime(getActivity(), startTime);


                    Date dt = new Date();
                    Calendar c = Calendar.getInstance();
                    c.setTimeInMillis(dt.getTime());
                    // Calendar.add carries into the date, so an end time past midnight moves to
                    // the next day's date.
                    c.add(Calendar.HOUR, Integer.parseInt(pushOffHourEnglish));
                    dt = c.getTime();
                    DateFormat dateFormatOffTime = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa");
                    String offDateTime = dateFormatOffTime.format(dt);
                    SharePreferenceUtil.setPushOffToTime(getActivity(), offDateTime);
                    // The compare time ends as the end time, the value onStart parses to decide
                    // when push comes back on.
                    SharePreferenceUtil.setPushCompareTime(getActivity(), offDateTime);
                    linLayPushTime.setVisibility(View.VISIBLE);
                    txtNotificatinFromTime.setText(SharePreferenceUtil.getPushOffFromTime(getActivity()));
                    txtNotificatinToTime.setText(SharePreferenceUtil.getPushOffTOTime(getActivity()));


                    // The status was set to "off" just above, so this check shows the off switch
                    // and text.
                    if (SharePreferenceUtil.getPushStatus(getActivity()).equals("off")) {
                        imgViewPushONOff.setBackgroundResource(R.drawable.switchoff);
                        txtNotificatin.setText(getResources().getString(R.string.notification_will_stop));

                    } else {
                        imgViewPushONOff.setBackgroundResource(R.drawable.switchon);
                        txtNotificatin.setText(getResources().getString(R.string.notification_status_on));

                    }
                    topBDNewsRestClient = new WelravikRestClient(getActivity());
                    topBDNewsRestClient.stopPushNotification(pushOffHourEnglish);

                    pushOffDialog.cancel();
                } else {

                    String ntMsg = getResources().getString(R.string.net_info_status);
                    AlertMessage.showMessage(getActivity(), "", ntMsg);
                }


            }
        });


    }

    /**
     * Confirms turning push back on. Positive stores "on", hides the off window's time row, shows
     * the on switch and text, and asks the server to start pushes with "0". Negative only
     * dismisses, and so does Back because the dialog is cancelable.
     */
    public void showNotificationAlert(Activity activity, String msg) {


        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setMessage(msg);
        alertDialog.setCancelable(true);
        alertDialog.setIcon(R.mipmap.app_icon);

        alertDialog.setPositiveButton(getResources().getString(R.string.notification_positive_action),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        SharePreferenceUtil.setPushStatus(getActivity(), "on");
                        linLayPushTime.setVisibility(View.GONE);
                        imgViewPushONOff.setBackgroundResource(R.drawable.switchon);
                        txtNotificatin.setText(getResources().getString(R.string.notification_status_on));
                        topBDNewsRestClient = new WelravikRestClient(getActivity());
                        topBDNewsRestClient.startPushNotification("0");
                        dialog.cancel();
                    }
                });

        alertDialog.setNegativeButton(getResources().getString(R.string.notification_negative_action),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = alertDialog.create();
        alert.show();

    }

    /**
     * Each swatch case stores a hex colour plus a theme name in preferences and then calls
     * fullAppTheme, so every screen repaints from the stored value. Ids with no case do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relLayColorOne:

                SharePreferenceUtil.setAppThemeColor(getActivity(), "#33b5e6");
                SharePreferenceUtil.setAppTheme(getActivity(), "one");
                fullAppTheme();
                break;

            case R.id.relLayColorTwo:
                SharePreferenceUtil.setAppThemeColor(getActivity(), "#0099cb");
                SharePreferenceUtil.setAppTheme(getActivity(), "two");
                fullAppTheme();
                break;
            case R.id.relLayColorThree:
                SharePreferenceUtil.setAppThemeColor(getActivity(), "#99cc01");
                SharePreferenceUtil.setAppTheme(getActivity(), "three");
                fullAppTheme();
                break;
            case R.id.relLayColorFour:
                SharePreferenceUtil.setAppThemeColor(getActivity(), "#669900");
                SharePreferenceUtil.setAppTheme(getActivity(), "four");
                fullAppTheme();
                break;
            case R.id.relLayColorDefault:
                SharePreferenceUtil.setAppThemeColor(getActivity(), "#e84c3d");
                SharePreferenceUtil.setAppTheme(getActivity(), "default");
                fullAppTheme();
                break;

            case R.id.relLayColorRed:
                SharePreferenceUtil.setAppThemeColor(getActivity(), "#cc0001");
                SharePreferenceUtil.setAppTheme(getActivity(), "red");
                fullAppTheme();
                break;

            case R.id.relLayColorYellow:
                SharePreferenceUtil.setAppThemeColor(getActivity(), "#ffbb34");
                SharePreferenceUtil.setAppTheme(getActivity(), "yellow");
                fullAppTheme();
                break;

            case R.id.relLayColorOrrenge:
                SharePreferenceUtil.setAppThemeColor(getActivity(), "#ff8800");
                SharePreferenceUtil.setAppTheme(getActivity(), "orrange");
                fullAppTheme();
                break;

            case R.id.relLayColorNine:
                SharePreferenceUtil.setAppThemeColor(getActivity(), "#1dd2af");
                SharePreferenceUtil.setAppTheme(getActivity(), "9");
                fullAppTheme();
                break;

            case R.id.relLayColorTen:
                SharePreferenceUtil.setAppThemeColor(getActivity(), "#2c3e50");
                SharePreferenceUtil.setAppTheme(getActivity(), "10");
                fullAppTheme();
                break;

            case R.id.relLayColorEleven:
                SharePreferenceUtil.setAppThemeColor(getActivity(), "#8e44ad");
                SharePreferenceUtil.setAppTheme(getActivity(), "11");
                fullAppTheme();
                break;

            case R.id.relLayColorTwelve:
                SharePreferenceUtil.setAppThemeColor(getActivity(), "#2ecc71");
                SharePreferenceUtil.setAppTheme(getActivity(), "12");
                fullAppTheme();
                break;


        }

    }

    /**
     * Repaints from the stored colour: the drawer header, the system bars, the menu background,
     * then each other screen whose static instance is non-null. The news details, bookmark,
     * contact and bookmark details screens also need their AppConstant flag set, so an instance
     * that exists but is not flagged is skipped.
     */
    public void fullAppTheme() {
        rlvMenuTtitle.setBackgroundColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
        statusBarTheme();
        rlvMainMenuLayout.setBackgroundColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
        if (MainActivity.getInstance() != null) {
            MainActivity.getInstance().themeChange();
        }
        if (HomeFragment.getInstance() != null) {
            HomeFragment.getInstance().themeChange();
        }
        if (NewsDetailsFragment.getInstance() != null && AppConstant.instanceForNewsDetails) {
            NewsDetailsFragment.getInstance().themeChange();
        }
        if (BookmarkFragment.getInstance() != null && AppConstant.instanceForBookMark) {
            BookmarkFragment.getInstance().themeChange();
        }

        if (ContactFragment.getInstance() != null && AppConstant.instanceForContact) {
            ContactFragment.getInstance().themeChange();
        }
        if (BookmarkDetailsFragment.getInstance() != null && AppConstant.instanceForBookMarkDetails) {
            BookmarkDetailsFragment.getInstance().themeChange();
        }
    }

    /**
     * Window.setStatusBarColor and setNavigationBarColor exist only from API 21, so older devices
     * skip both and keep their default bar colours.
     */
    public void statusBarTheme() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setNavigationBarColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
            getActivity().getWindow().setStatusBarColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
        }


    }

    /**
     * Handles the paper list response, but only when a "success" key is present. The "data" array
     * goes to the database, with any storage exception ignored, and each item is appended after
     * the entries already in the model. Example: three papers give a model of four entries but a
     * name list of three, so name i matches model entry i+1. Missing fields throw JSONException to
     * the caller; an empty array changes nothing beyond the database call.
     */
    public void responseWithData(JSONObject response) throws JSONException {

        if (response.has("success")) {
            List<String> newsPaperName = new ArrayList<String>();

            JSONArray data = response.getJSONArray("data");

            try {
                dbUtils.insertNewspaperList(getActivity(), data);
            } catch (Exception e) {

            }


            if (data.length() > 0) {
                for (int i = 0; i < data.length(); i++) {
                    JSONObject paper = data.getJSONObject(i);


                    NewsPaperList newsPaperList = new NewsPaperList(paper.getString("id"), paper.getString("name"), paper.getString("image_name"));
                    newsPaperListModel.add(newsPaperList);
                    newsPaperName.add(paper.getString("name"));

                }

                // Shares the same list object the adapter shows, so later changes to it are
                // visible through AppConstant too.
                AppConstant.newsPaperList = newsPaperListModel;
                AppConstant.searchNewsPaperList = newsPaperName;
                if (AppConstant.newsPaperList != null) {
                    paperListRecycleAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Lets the drawer be swiped open again after navigationDrwareSwipableDisable.
     */
    public void navigationDrwareSwipable() {

        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    public void navigationDrwareSwipableDisable() {
        // Do not allow the navigation drawer to open
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * Closes the drawer if it is open at the start edge. The return value tells the caller whether
     * this call did the closing.
     */
    public boolean navigationdDrwareIsOpen() {
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(containerView);
            return true;
        }
        return false;
    }

    /**
     * Opens BookmarkHashTagFragment with the given list under "hash_tag_list". Both branches
     * replace the container without adding a back stack entry, unlike the hashtag row's click,
     * which records one when the stack is non-empty.
     */
    public void bookmarkHashTagFragment(List<HashTag> hashTagList) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("hash_tag_list", (Serializable) hashTagList);
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment fragment = new BookmarkHashTagFragment();
        fragment.setArguments(bundle);
        if (getActivity().getSupportFragmentManager().getBackStackEntryCount() >= 1) {
            ft.replace(R.id.container_body, fragment);
            ft.commit();
        } else {
            ft.replace(R.id.container_body, fragment);
            ft.commit();
        }
    }

    public void performClickHashtag() {

        // Runs the same listener as tapping the hashtag bookmark row: close, deselect, highlight,
        // then open the fragment with an empty list.
        relybookMarkLayHashTag.performClick();

    }

    /**
     * Returns every row to its unselected look and collapses the notification, theme and paper
     * list sections.
     */
    public void navigationMenuDeselect() {

        contactWithDeveloperDeSelect();
        othersAppsDeSelect();
        bookmarkHashTagDeSelect();
        bookmarkDeSelect();
        themeDeselect();
        notificationDeselect();
        hideMenuNewsPaperList();

    }

    /**
     * Only logs and calls updateDeviceInfoAdvertisement with "logout". It uses the client field,
     * so onCreateView must already have set it.
     */
    public void getHashTagsSettings() {

        Log.d("hashKeySettings", "ResponseResult: getHashTagsSettings...: >>>>>>>");

        topBDNewsRestClient.updateDeviceInfoAdvertisement("logout");

    }

}
