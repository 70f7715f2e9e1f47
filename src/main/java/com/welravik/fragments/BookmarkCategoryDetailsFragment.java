/*
 * Pages through a list of BookmarkData passed in as arguments, using the shared news details
 * layout. onCreateView reads the list and the start index, sets up the pager and reports the first
 * page. Every later swipe goes through pagerSelectedItemInfo, which keeps pagerPosition in step
 * with the page on screen so that readMoreButtonAction opens the right item. The static instance
 * set in onCreate lets other classes call the public methods, and all of them depend on
 * onCreateView having run.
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

import com.welravik.adapter.BookMarkCategoryPagerAdapter;
import com.welravik.category.BookmarkData;
import com.welravik.topmyanmarnews.MainActivity;
import com.welravik.topmyanmarnews.R;
import com.welravik.utils.SharePreferenceUtil;
import com.welravik.utils.WelravikApplication;

import java.util.List;

/**
 * Shows the server bookmarks passed in "getAllBookmarkListData" as a swipeable pager, starting at
 * "bookmarkPosition". Read more opens the page shown in NewsDetailsWebFragment.
 */
public class BookmarkCategoryDetailsFragment extends Fragment {

    /**
     * Holds the most recently created fragment of this class; this class replaces it but never
     * clears it.
     */
    private static BookmarkCategoryDetailsFragment instance;
    private RelativeLayout relLayNewsDetails;
    private ViewPager bookmarkDetailsPager;
    private int pagerPosition;
    List<BookmarkData> bookmarkDataList;

    public static BookmarkCategoryDetailsFragment getInstance() {
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = BookmarkCategoryDetailsFragment.this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.news_details_fragment, container, false);

        // The list must have been put in the arguments as a Serializable, and arguments are
        // required here, unlike in BookmarkDetailsFragment.
        bookmarkDataList = (List<BookmarkData>) getArguments().getSerializable("getAllBookmarkListData");
        pagerPosition = getArguments().getInt("bookmarkPosition");

        relLayNewsDetails = v.findViewById(R.id.relLayNewsDetails);
        themeChange();

        bookmarkDetailsPager = v.findViewById(R.id.pager);
        bookmarkDetailsPager.setAdapter(new BookMarkCategoryPagerAdapter(getActivity(), bookmarkDataList, pagerPosition));
        bookmarkDetailsPager.setCurrentItem(pagerPosition);
        // Keeps one page built on each side, so the neighbouring page is ready when the user
        // swipes.
        bookmarkDetailsPager.setOffscreenPageLimit(1);
        // Called directly because setCurrentItem ran before the listener below was added, so the
        // start page never reaches onPageSelected and its title and counter would be missed.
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
        // The title is the selected bookmark's source newspaper; the "" prefix turns a null name
        // into the text "null" rather than passing null.
        MainActivity.getInstance().setActionbarTitle("" + bookmarkDataList.get(pos).getSourceNewspaperName());
        MainActivity.getInstance().incrementDetailsViewTappedCounter();
    }

    public void pagerCurrentPosition(int pagerCurrentPosition, boolean pagerSmoothScrool) {
        bookmarkDetailsPager.setCurrentItem(pagerCurrentPosition, pagerSmoothScrool);
    }

    /**
     * Opens the link of the page shown in NewsDetailsWebFragment, as NewsDetailsFragment does.
     */
    public void readMoreButtonAction() {
        BookmarkData bookmarkData = bookmarkDataList.get(pagerPosition);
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

        // commit only schedules the transaction, so these arguments are in place before the new
        // fragment is created.
        Bundle args = new Bundle();
        args.putString("newsSource", bookmarkData.getSourceNewspaperName());
        args.putString("newsLink", bookmarkData.getNewsLink());
        newFragment.setArguments(args);

        WelravikApplication.getInstance().trackScreenView(bookmarkData.getSourceNewspaperName() + " " + getResources().getString(R.string.news_web_screen));
        MainActivity.getInstance().incrementWebViewTappedCounter();
        WelravikApplication.getInstance().setAnalyticsData("read_news_web", WelravikApplication.getCurrentTime(), bookmarkData.getId());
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
