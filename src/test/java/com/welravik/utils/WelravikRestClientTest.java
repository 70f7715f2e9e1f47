/*
 * Runs MainActivity against the news server through AppHost and checks results through the static
 * news lists of HomeFragment and NewsSearchFragment. Each test launches first and waits for the
 * home list's first page of 20. The tests then cover paging on scroll, a search with no matches,
 * and a stored API key that the server rejects.
 */
package com.welravik.utils;

import static com.welravik.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welravik.AppHost;
import com.welravik.common.PersistData;
import com.welravik.fragments.HomeFragment;
import com.welravik.fragments.NewsSearchFragment;
import com.welravik.topmyanmarnews.MainActivity;
import com.welravik.topmyanmarnews.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's requests through WelravikRestClient against the stand-in news server, made and
 * answered as the screens make and handle them.
 */
@RunWith(RobolectricTestRunner.class)
public class WelravikRestClientTest {

    /**
     * Waiting for 20 items means each test starts only after the first page has loaded.
     */
    private static MainActivity launch() throws Exception {
        MainActivity main = AppHost.launch();
        waitUntil(() -> HomeFragment.mNewTopNewsList.size() == 20);
        return main;
    }

    @Test
    public void launchReachesTheHomeListWhichPagesByTwentyUntilAShortPage() throws Exception {
        MainActivity main = launch();
        RecyclerView list = main.findViewById(R.id.rclvHomeNewsList);
        // Scrolling to the last loaded item fetches the next page, so 20 grows to 40. The third
        // page brings only 12 items (52 - 40).
        list.scrollToPosition(19);
        waitUntil(() -> HomeFragment.mNewTopNewsList.size() == 40);
        list.scrollToPosition(39);
        waitUntil(() -> HomeFragment.mNewTopNewsList.size() == 52);   // every news of the data file
        list.scrollToPosition(51);
        // After a short page, scrolling to the end must add nothing, so all requests are awaited
        // before the count is checked.
        AppHost.waitForRequests();
        assertEquals(52, HomeFragment.mNewTopNewsList.size());
    }

    @Test
    public void aKeywordWithoutMatchesShowsNotFound() throws Exception {
        MainActivity main = launch();
        main.searchNewsFragmentTransaction("qwxz", "having");
        // The fragment and its view can still be null while the search is being set up, so they
        // are checked before the empty message.
        waitUntil(() -> NewsSearchFragment.getInstance() != null && NewsSearchFragment.getInstance().getView() != null
                && NewsSearchFragment.getInstance().getView().findViewById(R.id.txtSearchNewsEmptyMessage).getVisibility() == View.VISIBLE);
        assertEquals(0, NewsSearchFragment.mNewTopNewsList.size());
    }

    @Test
    public void aKeyThatTheServerDidNotIssueGetsNoNews() throws Exception {
        MainActivity main = launch();   // with the key that the app fetched
        // The tab reload empties the list, and the rejected key's request adds nothing, so the 20
        // items from launch drop to 0.
        PersistData.setStringData(main, AppConstant.API_KEY, "not-issued");
        main.findViewById(R.id.relLayTabLatest).performClick();
        AppHost.waitForRequests();
        assertEquals(0, HomeFragment.mNewTopNewsList.size());
    }
}
