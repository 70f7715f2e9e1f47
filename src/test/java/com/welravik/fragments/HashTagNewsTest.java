/*
 * Tests the tag news screen reached from the trending grid. NEWS aliases the fragment's static
 * mNewTopNewsList, so the tests read the screen's current results straight from it and may clear
 * it. tagged and time check an item's tags and parse its date text so that order can be compared.
 * The first test exercises the sort toggle, the newspaper spinner and the end-date picker. The
 * second opens the screen offline and then triggers a refresh. The third checks that the ticker
 * stops after leaving. cellOf and tagCell find a tag's grid cell on the given activity's trending
 * tab.
 */
package com.welravik.fragments;

import static com.welravik.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.welravik.AppHost;
import com.welravik.model.HashTag;
import com.welravik.model.NewTopNewsList;
import com.welravik.topmyanmarnews.MainActivity;
import com.welravik.topmyanmarnews.R;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 16: a tag tapped in the trending grid lists its news, refined by newspaper, order and dates. */
@RunWith(RobolectricTestRunner.class)
public class HashTagNewsTest {

    /**
     * This is the same static list object the fragment fills, so it outlives fragment instances
     * and tests.
     */
    private static final List<NewTopNewsList> NEWS = HashTagNewsFragment.mNewTopNewsList;

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    private static boolean tagged(NewTopNewsList news, String tag) {
        for (HashTag t : news.getHash_tags()) if (t.getTag().equals(tag)) return true;
        return false;
    }

    /**
     * Parses with an English-locale day-month-year-time pattern. Unparseable text fails the test
     * through AssertionError instead of a checked exception.
     */
    private static long time(NewTopNewsList news) {
        try {
            return new SimpleDateFormat("d MMM yyyy HH:mm", Locale.ENGLISH).parse(news.getDate_time()).getTime();
        } catch (ParseException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aTagsNewsFollowPaperOrderAndDates() throws Exception {
        MainActivity main = AppHost.launch();
        waitUntil(() -> HomeFragment.getInstance() != null && HomeFragment.getInstance().isResumed());
        main.findViewById(R.id.relLayTabHashTag).performClick();
        ((Spinner) main.findViewById(R.id.spnHashFilterCategory)).setSelection(0, false);   // today's tags include "election"
        waitUntil(() -> HashTagListFragment.getInstance() != null && HashTagListFragment.getInstance().getView() != null
                && TrendingHashTagsTest.tags(HashTagListFragment.getInstance().getView(), new java.util.ArrayList<>()).contains("election"));
        View cell = null;
        // Scans the grid's touchable views for the grid_text reading "election". The last match
        // wins, and cell stays null if none is found.
        for (View v : HashTagListFragment.getInstance().getView().findViewById(R.id.staggeredHashTagView).getTouchables()) {
            if (v.getId() == R.id.grid_text && ((TextView) v).getText().toString().equals("election")) cell = v;
        }
        cell.performClick();
        // More than one item is required so the first-versus-last ordering checks mean something.
        waitUntil(() -> shown(main) instanceof HashTagNewsFragment && NEWS.size() > 1);
        View screen = shown(main).getView();
        int all = NEWS.size();
        assertTrue(NEWS.stream().allMatch(n -> tagged(n, "election")));
        // The default order is newest first.
        assertTrue(time(NEWS.get(0)) > time(NEWS.get(all - 1)));

        // The toggle must reverse the order without changing the count.
        screen.findViewById(R.id.llHashTagNewsAscDec).performClick();
        waitUntil(() -> NEWS.size() == all && time(NEWS.get(0)) < time(NEWS.get(all - 1)));

        ((Spinner) screen.findViewById(R.id.spnHashFilterByNewspaper)).setSelection(2, false);   // the second paper
        // Every remaining item must be from paper "2" and still carry the tag.
        waitUntil(() -> NEWS.size() > 0 && NEWS.stream().allMatch(n -> n.getNewspaper_id().equals("2") && tagged(n, "election")));
        // The filter must actually narrow the unfiltered results.
        assertTrue(NEWS.size() < all);

        // An end date before the start date: toast, no fetch.
        int kept = NEWS.size();
        // Eight days back falls one day before the range start, which the later step treats as
        // seven days back.
        Calendar weekAgo = Calendar.getInstance();
        weekAgo.add(Calendar.DAY_OF_YEAR, -8);
        HashTagNewsFragment fragment = (HashTagNewsFragment) shown(main);
        // showDateTo takes a 1-based month, hence the +1 on Calendar's 0-based month.
        fragment.showDateTo(weekAgo.get(Calendar.YEAR), weekAgo.get(Calendar.MONTH) + 1, weekAgo.get(Calendar.DAY_OF_MONTH));
        assertEquals(main.getString(R.string.news_search_date_range_wrong_message), ShadowToast.getTextOfLatestToast());
        AppHost.waitForRequests();
        // Draining requests and finding the same count shows no fetch replaced the results.
        assertEquals(kept, NEWS.size());

        // A single day (the first of the range) without this paper's news of the tag: the not-found text.
        weekAgo.add(Calendar.DAY_OF_YEAR, 1);
        // Seven days back is a valid single-day range: start and end on the same day.
        fragment.showDateTo(weekAgo.get(Calendar.YEAR), weekAgo.get(Calendar.MONTH) + 1, weekAgo.get(Calendar.DAY_OF_MONTH));
        TextView notFound = screen.findViewById(R.id.txtNohash_tag_news);
        waitUntil(() -> notFound.getVisibility() == View.VISIBLE);
        // The not-found text is the resource string followed by a space and the selected paper's
        // name.
        assertEquals(main.getString(R.string.hash_tag_news_not_found) + " Mandalay Times", notFound.getText().toString());
    }

    /** The grid cell of the tag on this activity's trending tab, or null. */
    private static View cellOf(MainActivity main, String tag) {
        HashTagListFragment list = HashTagListFragment.getInstance();
        // The activity is compared because the static instance may still belong to an earlier
        // activity.
        if (list == null || list.getActivity() != main || list.getView() == null) return null;
        for (View v : list.getView().findViewById(R.id.staggeredHashTagView).getTouchables()) {
            if (v.getId() == R.id.grid_text && ((TextView) v).getText().toString().equals(tag)) return v;
        }
        return null;
    }

    /** Opens the trending tab (7 days) and returns the grid cell of the tag once the tab has settled. */
    private static View tagCell(MainActivity main, String tag) throws Exception {
        waitUntil(() -> HomeFragment.getInstance() != null && HomeFragment.getInstance().getActivity() == main && HomeFragment.getInstance().isResumed());
        main.findViewById(R.id.relLayTabHashTag).performClick();
        waitUntil(() -> cellOf(main, tag) != null);
        // Drains the tab's own fetches so they cannot overwrite state the caller sets up next.
        AppHost.waitForRequests();
        return cellOf(main, tag);
    }

    /** Opened offline, the screen has no newspaper spinner yet; a pull once online lists the tag's news of all papers. */
    @Test
    public void openedOfflineAPullListsAllPapers() throws Exception {
        MainActivity main = AppHost.launch();
        View cell = tagCell(main, "weather");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // A null active network makes the app see itself offline. The original NetworkInfo is kept
        // so it can be restored.
        shadowOf(cm).setActiveNetworkInfo(null);
        cell.performClick();
        waitUntil(() -> shown(main) instanceof HashTagNewsFragment && shown(main).isResumed());
        // Cleared so the wait below can only pass on results from the refresh.
        NEWS.clear();

        shadowOf(cm).setActiveNetworkInfo(network);
        SwipeRefreshLayout swipe = shown(main).getView().findViewById(R.id.swipeToRefreshHomeFragment);
        // Reads SwipeRefreshLayout's private mListener by reflection and calls its onRefresh, the
        // callback a pull gesture triggers.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitUntil(() -> NEWS.size() > 1 && NEWS.stream().allMatch(n -> tagged(n, "weather")));
        // More than one distinct newspaper id shows that no paper filter was applied.
        assertTrue(NEWS.stream().map(NewTopNewsList::getNewspaper_id).distinct().count() > 1);
    }

    /** Once the user has left the screen, its breaking-news ticker is no longer polled. */
    @Test
    public void leavingTheScreenStopsItsTicker() throws Exception {
        MainActivity main = AppHost.launch();
        tagCell(main, "weather").performClick();
        waitUntil(() -> shown(main) instanceof HashTagNewsFragment && shown(main).isResumed());
        HashTagNewsFragment fragment = (HashTagNewsFragment) shown(main);
        // Waits until the ticker has shown text at least once.
        waitUntil(() -> fragment.homeNewsTitle.getText().length() > 0);

        main.onBackPressed();
        // Either state means back has taken the fragment out.
        waitUntil(() -> fragment.isRemoving() || !fragment.isAdded());
        AppHost.waitForRequests();
        fragment.homeNewsTitle.setText("");
        // After blanking the title, the looper is advanced past a minute. Any poll still running
        // would have refilled it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        AppHost.waitForRequests();
        assertEquals("", fragment.homeNewsTitle.getText().toString());
    }
}
