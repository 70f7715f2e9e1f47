/*
 * Pages through the bookmarks stored in the local database, read through DbUtils each time the
 * view is built, using the shared news details layout. onCreateView loads the list and an optional
 * start index, sets up the pager and reports the first page. Each swipe then passes through
 * pagerSelectedItemInfo, which keeps pagerPosition equal to the page on screen so that
 * readMoreButtonAction opens the right link. The static instance set in onCreate lets other
 * classes call pagerCurrentPosition, readMoreButtonAction and themeChange, all of which need the
 * view to exist.
 */
package com.welravik.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.welravik.adapter.BookMarkDetailsPagerAdapter;
import com.welravik.dao.BookMarkList;
import com.welravik.topmyanmarnews.MainActivity;
import com.welravik.topmyanmarnews.R;
import com.welravik.utils.AppConstant;
import com.welravik.utils.DbUtils;
import com.welravik.utils.SharePreferenceUtil;
import com.welravik.utils.WelravikApplication;

import java.util.List;

/**
 * Shows the bookmarks stored on the device (newest first) as a swipeable pager, starting at
 * "bookmarkPosition" when given. Read more opens the page shown in NewsDetailsWebFragment.
 */
public class BookmarkDetailsFragment extends Fragment {

    private static BookmarkDetailsFragment instance;
    private RelativeLayout relLayNewsDetails;
    private ViewPager bookmarkDetailsPager;
    private int pagerPosition;
    List<BookMarkList> bookmarkDataList;

    public static BookmarkDetailsFragment getInstance() {
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = BookmarkDetailsFragment.this;
        // Lets FragmentDrawer repaint this screen when the theme changes.
        AppConstant.instanceForBookMarkDetails = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.news_details_fragment, container, false);

        // Read fresh every time the view is created, so bookmarks added or removed since the last
        // visit appear when this screen is rebuilt.
        bookmarkDataList = new DbUtils(getActivity()).readAllBookmark();
        if (getArguments() != null) {
            // With no arguments, pagerPosition keeps its default of 0 and the pager opens on the
            // first stored bookmark.
            pagerPosition = getArguments().getInt("bookmarkPosition");
        }

        relLayNewsDetails = v.findViewById(R.id.relLayNewsDetails);
        themeChange();

        bookmarkDetailsPager = v.findViewById(R.id.pager);
        bookmarkDetailsPager.setAdapter(new BookMarkDetailsPagerAdapter(getActivity(), bookmarkDataList, pagerPosition));
        bookmarkDetailsPager.setCurrentItem(pagerPosition);
        bookmarkDetailsPager.setOffscreenPageLimit(1);
        // Needed because the listener below is added after setCurrentItem, so the start page never
        // reaches onPageSelected.
        pagerSelectedItemInfo(pagerPosition);

        bookmarkDetailsPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pagerSelectedItemInfo(position);
            }
        });
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity.getInstance().backToolbarNavigation();
    }

    private void pagerSelectedItemInfo(int pos) {
        pagerPosition = pos;
        // Requires at least one stored bookmark, because get(pos) throws on an empty list.
        MainActivity.getInstance().setActionbarTitle("" + bookmarkDataList.get(pos).getNews_paper_name());
        MainActivity.getInstance().incrementDetailsViewTappedCounter();
    }

    public void pagerCurrentPosition(int pagerCurrentPosition, boolean pagerSmoothScrool) {
        bookmarkDetailsPager.setCurrentItem(pagerCurrentPosition, pagerSmoothScrool);
    }

    /**
     * Opens the link of the page shown in NewsDetailsWebFragment, as NewsDetailsFragment does.
     */
    public void readMoreButtonAction() {
        BookMarkList bookmarkData = bookmarkDataList.get(pagerPosition);
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        Fragment newFragment = new NewsDetailsWebFragment();
        // When the back stack holds more than one entry, the web page is stacked so that Back
        // returns here; otherwise it just replaces this screen.
        if (fm.getBackStackEntryCount() > 1) {
            ft.replace(R.id.container_body, newFragment).addToBackStack(getResources().getString(R.string.bookmark_details_fragment));
        } else {
            ft.replace(R.id.container_body, newFragment);
        }
        ft.commit();

        Bundle args = new Bundle();
        args.putString("newsSource", bookmarkData.getNews_paper_name());
        // The name and link come from the stored row's own columns, and the analytics call records
        // the row's news id, not its table key.
        args.putString("newsLink", bookmarkData.getNews_link());
        newFragment.setArguments(args);

        WelravikApplication.getInstance().trackScreenView(bookmarkData.getNews_paper_name() + " " + getResources().getString(R.string.news_web_screen));
        MainActivity.getInstance().incrementWebViewTappedCounter();
        WelravikApplication.getInstance().setAnalyticsData("read_news_web", WelravikApplication.getCurrentTime(), bookmarkData.getNews_id());
    }

    public void themeChange() {
        try {
            // parseColor throws IllegalArgumentException on a colour string it rejects; the
            // exception is caught and the layout keeps its own background.
            relLayNewsDetails.setBackgroundColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
        } catch (Exception ex) {
        }
    }
}
