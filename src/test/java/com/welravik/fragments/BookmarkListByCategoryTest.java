/*
 * Tests the bookmark screen of a launched app against the news server: paging, the category
 * dialog, a native ad in the details pager, pull to refresh, offline scrolling and a restored
 * fragment. Bookmarks are filed through WelravikRestClient, and the test waits for those requests
 * to finish before the screen opens. bookmarksOf files news under an email of its own, so each
 * case's rows stay apart. openBookmarks adds opening the screen and waiting for the first page.
 * Most checks poll BookmarkFragment.getInstance() and its responseBookmark list, which grows as
 * pages arrive.
 */
package com.welravik.fragments;

import static com.welravik.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welravik.AppHost;
import com.welravik.common.BookmarkListCategoryDialog;
import com.welravik.common.PersistData;
import com.welravik.topmyanmarnews.MainActivity;
import com.welravik.topmyanmarnews.R;
import com.welravik.topmyanmarnews.SplashActivity;
import com.welravik.utils.AppConstant;
import com.welravik.utils.WelravikRestClient;
import com.technobd.tbdadslib.TBDAdsLib;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 12: the bookmark list loads by 10, pages each time near the end, and reloads for the category picked. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkListByCategoryTest {

    @Test
    public void theListPagesByTenToTheEndAndSwitchesToThePickedCategory() throws Exception {
        MainActivity main = AppHost.launch();
        WelravikRestClient client = new WelravikRestClient(main);
        client.addCategory("", "", "0", "World", "custom_category", "101");   // files news 101 in "World"
        // Ids 102 to 124 add 23 more, so with 101 there are 24 bookmarks, which load as pages of
        // 10, 10 and 4.
        for (int id = 102; id <= 124; id++) client.addNews("", "", "" + id, "0", "category");
        AppHost.waitForRequests();

        main.findViewById(R.id.relybookMarkLay).performClick();
        // The first page holds 10 of the 24.
        waitUntil(() -> BookmarkFragment.getInstance() != null && BookmarkFragment.getInstance().responseBookmark.size() == 10);
        BookmarkFragment bookmarks = BookmarkFragment.getInstance();
        RecyclerView list = main.findViewById(R.id.rclvBookmarkNewsList);
        // Reaching row 9, the last one loaded, triggers page two, and row 19 then triggers the
        // last 4.
        list.scrollToPosition(9);
        waitUntil(() -> bookmarks.responseBookmark.size() == 20);
        list.scrollToPosition(19);
        waitUntil(() -> bookmarks.responseBookmark.size() == 24);

        // Two categories are expected, one of them "World".
        waitUntil(() -> bookmarks.categoryData != null && bookmarks.categoryData.size() == 2);
        main.findViewById(R.id.tvBookmarkNewsCategoryName).performClick();
        RecyclerView sections = BookmarkListCategoryDialog.getInstance().recyclerviewBookmarkSearch;
        waitUntil(() -> sections.getChildCount() > 0);
        View world = null;
        // Rows are found by header title, so the order of sections is not assumed.
        for (int i = 0; i < sections.getChildCount(); i++) {
            TextView t = sections.getChildAt(i).findViewById(R.id.tvBookmarkCategoryHeaderTitle);
            if (t != null && t.getText().toString().equals("World")) world = sections.getChildAt(i);
        }
        // Picking "World" reloads the list with only its bookmark, news 101, and closes the
        // dialog.
        world.findViewById(R.id.llCategoryHeaderView).performClick();
        waitUntil(() -> bookmarks.responseBookmark.size() == 1);
        assertEquals("101", bookmarks.responseBookmark.get(0).getId());
        assertEquals("World", ((TextView) main.findViewById(R.id.tvBookmarkNewsCategoryName)).getText().toString());
        assertEquals(false, BookmarkListCategoryDialog.getInstance().isShowing());
    }

    @Test
    public void theCategoryDialogOpensWithNoCategories() throws Exception {
        MainActivity main = AppHost.launch();
        // An empty category list with "0" selected checks that the dialog can show with nothing to
        // list.
        BookmarkListCategoryDialog dialog = new BookmarkListCategoryDialog(main, new ArrayList<>(), "0");
        dialog.show();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void aFacebookNativeAdFillsThePageThatAskedForIt() throws Exception {
        MainActivity main = AppHost.launch();
        WelravikRestClient client = new WelravikRestClient(main);
        // Three bookmarks, 102 to 104, so the details pager has exactly three pages.
        for (int id = 102; id <= 104; id++) client.addNews("", "", "" + id, "0", "category");
        AppHost.waitForRequests();
        TBDAdsLib ads = new TBDAdsLib(main);
        // Waits until the ad library holds the configuration of space "4" before its counters are
        // moved.
        waitUntil(() -> ads.getAdInfoBySpaceId("4").length() > 0);
        // The AdMob and Facebook rectangles and the AdMob native ad of space "4" were shown once each,
        // so the next page built gets the Facebook native ad.
        for (String id : new String[] {"41", "42", "43"}) ads.updateRatioBasedAdInfoOnSuccessfulAdDisplay(id);

        main.findViewById(R.id.relybookMarkLay).performClick();
        waitUntil(() -> BookmarkFragment.getInstance() != null && BookmarkFragment.getInstance().responseBookmark.size() == 3);
        RecyclerView list = main.findViewById(R.id.rclvBookmarkNewsList);
        waitUntil(() -> list.getChildCount() == 3);
        String title = BookmarkFragment.getInstance().responseBookmark.get(1).getNewsTitle().trim();
        list.getChildAt(1).findViewById(R.id.llCategoryBookmarkItem).performClick();   // page 1 is built first, then 0 and 2
        waitUntil(() -> BookmarkCategoryDetailsFragment.getInstance() != null && BookmarkCategoryDetailsFragment.getInstance().isResumed());
        ViewPager pager = BookmarkCategoryDetailsFragment.getInstance().getView().findViewById(R.id.pager);
        // All three pages must be built. The page is then found by title rather than by child
        // index.
        waitUntil(() -> pager.getChildCount() == 3);
        View page = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView t = pager.getChildAt(i).findViewById(R.id.tvBookmarkNewsDetailsTitle);
            if (t.getText().toString().equals(title)) page = pager.getChildAt(i);
        }
        ViewGroup native1 = page.findViewById(R.id.llNativeBookmarkFacebookContainer);
        // The native ad view is added asynchronously into the container of the page that asked for
        // it.
        waitUntil(() -> native1.getChildCount() == 1);
        // Lets remaining requests finish before the test ends, so none is still running when the
        // next test starts.
        AppHost.waitForRequests();
    }

    /** Files news 102.. as bookmarks of a user of their own (the email), so other cases' bookmarks stay apart. */
    private static void bookmarksOf(MainActivity main, String email, int count) throws Exception {
        // The stored email decides whose bookmarks the app requests.
        PersistData.setStringData(main, AppConstant.subscriber_email, email);
        WelravikRestClient client = new WelravikRestClient(main);
        for (int id = 102; id < 102 + count; id++) client.addNews(email, "", "" + id, "0", "category");
        AppHost.waitForRequests();
    }

    /** Files the bookmarks, opens the bookmark screen and returns it once its first page has that many rows. */
    private static BookmarkFragment openBookmarks(MainActivity main, String email, int count, int firstPage) throws Exception {
        bookmarksOf(main, email, count);
        main.findViewById(R.id.relybookMarkLay).performClick();
        // The getActivity check skips a fragment instance left from another activity. firstPage is
        // 10 when more than 10 bookmarks are filed.
        waitUntil(() -> BookmarkFragment.getInstance() != null && BookmarkFragment.getInstance().getActivity() == main
                && BookmarkFragment.getInstance().responseBookmark.size() == firstPage);
        // Waiting for quiet after the first page lets later assertions start from a settled list.
        AppHost.waitForRequests();
        return BookmarkFragment.getInstance();
    }

    /** A pull while a page longer than the screen shows: scrolling before the reply is safe, the page reloads and the spinner stops. */
    @Test
    public void pullToRefreshReloadsAndStopsTheSpinner() throws Exception {
        MainActivity main = AppHost.launch();
        BookmarkFragment bookmarks = openBookmarks(main, "refresh@example.org", 6, 6);
        RecyclerView list = main.findViewById(R.id.rclvBookmarkNewsList);
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipeToRefreshNewsBookmark);
        // Turns the spinner on as a pull gesture would, then calls the layout's private listener
        // through reflection, since no touch is simulated.
        swipe.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Scrolls by a screen's height during the reload, before the reply arrives.
        list.scrollBy(0, list.getHeight());
        // The reload ends with the same 6 rows, not 12, so it replaces the list rather than
        // appending to it.
        waitUntil(() -> bookmarks.responseBookmark.size() == 6);
        AppHost.waitForRequests();
        // The reply handling must turn the spinner off.
        assertFalse(swipe.isRefreshing());
    }

    /** A scroll to the end while offline sends nothing; once online, the next scroll to the end loads the next page. */
    @Test
    public void anOfflineScrollDoesNotStopPaging() throws Exception {
        MainActivity main = AppHost.launch();
        BookmarkFragment bookmarks = openBookmarks(main, "offline@example.org", 20, 10);
        RecyclerView list = main.findViewById(R.id.rclvBookmarkNewsList);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, reaching row 9 must send no request, and the list stays at 10.
        shadowOf(cm).setActiveNetworkInfo(null);
        list.scrollToPosition(9);
        AppHost.waitForRequests();
        assertEquals(10, bookmarks.responseBookmark.size());

        // Restores the saved network info.
        shadowOf(cm).setActiveNetworkInfo(network);
        // Scrolling back to the top first makes the next scroll to row 9 a fresh reach of the end,
        // which triggers loading again.
        list.scrollToPosition(0);
        AppHost.waitForRequests();
        list.scrollToPosition(9);
        // The second page brings the total to all 20 filed.
        waitUntil(() -> bookmarks.responseBookmark.size() == 20);
    }

    /** The activity recreated on the bookmark screen: the fragment restored with it sets up its own view and list. */
    @Test
    public void aRestoredBookmarkFragmentSetsUpItsOwnList() throws Exception {
        // Starts the activities by hand rather than through launch, so that the ActivityController
        // is kept for recreate.
        AppHost.start();
        Intent next = AppHost.nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        BookmarkFragment before = openBookmarks(controller.get(), "recreate@example.org", 3, 3);

        // recreate destroys the activity and builds a new one, and a BookmarkFragment is restored
        // into it.
        controller.recreate();
        // A different instance holding 3 rows shows that the restored fragment loaded its own
        // list.
        waitUntil(() -> BookmarkFragment.getInstance() != before && BookmarkFragment.getInstance().responseBookmark.size() == 3);
    }
}
