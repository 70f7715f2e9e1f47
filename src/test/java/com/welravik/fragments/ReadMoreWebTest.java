/*
 * Checks the read-more path from the news details pager into the in-app web fragment. The first
 * test moves the pager to the second page and checks that the link loaded is that page's own. The
 * second test bookmarks the first news, goes into the web view and back, and checks that the
 * rebuilt details menu still shows the bookmarked icon.
 */
package com.welravik.fragments;

import static com.welravik.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.welravik.AppHost;
import com.welravik.model.NewTopNewsList;
import com.welravik.topmyanmarnews.MainActivity;
import com.welravik.topmyanmarnews.R;
import com.welravik.utils.WelravikRestClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 7: "Read more" on the page shown opens that news link in the in-app web view. */
@RunWith(RobolectricTestRunner.class)
public class ReadMoreWebTest {

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    /** Taps "read more" on the pager's page of that news and waits for the web view. */
    private static void readMore(MainActivity main, ViewPager pager, NewTopNewsList news) throws Exception {
        View page = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView t = pager.getChildAt(i).findViewById(R.id.newsDetailsNewsTitle);
            if (t.getText().toString().equals(news.getNews_title().trim())) page = pager.getChildAt(i);
        }
        page.findViewById(R.id.trReadmore).performClick();
        // The wait covers both the fragment swap and the resume, so the web view has been set up
        // by the time callers read it.
        waitUntil(() -> shown(main) instanceof NewsDetailsWebFragment && shown(main).isResumed());
    }

    @Test
    public void readMoreOpensTheLinkOfThePageShown() throws Exception {
        MainActivity main = AppHost.launch();
        waitUntil(() -> HomeFragment.mNewTopNewsList.size() >= 20);
        HomeFragment.getInstance().userClickedItemOnFragmentTransaction(0);
        waitUntil(() -> shown(main) instanceof NewsDetailsFragment && shown(main).isResumed());
        ViewPager pager = shown(main).getView().findViewById(R.id.pager);
        ((NewsDetailsFragment) shown(main)).pagerCurrentPosition(1, false);
        waitUntil(() -> pager.getCurrentItem() == 1);
        NewTopNewsList second = HomeFragment.mNewTopNewsList.get(1);

        readMore(main, pager, second);
        WebView web = shown(main).getView().findViewById(R.id.btnNewsDetailsWebNews);
        // The web view loads the trimmed link of the second news, and the toolbar title switches
        // to its newspaper name.
        assertEquals(second.getNews_link().trim(), shadowOf(web).getLastLoadedUrl());
        assertEquals(second.getSource_newspaper_name(), ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
        // The test requires a web view client and JavaScript to be enabled.
        assertEquals(true, shadowOf(web).getWebViewClient() != null && web.getSettings().getJavaScriptEnabled());
    }

    /** Back from the web view of a bookmarked news: the rebuilt details menu still shows it bookmarked. */
    @Test
    public void backFromTheWebKeepsTheBookmarkedIcon() throws Exception {
        MainActivity main = AppHost.launch();
        // Requiring the fragment's activity to be this main ensures the static instance belongs to
        // this launch.
        waitUntil(() -> HomeFragment.getInstance().getActivity() == main && HomeFragment.mNewTopNewsList.size() >= 20);
        // Earlier home requests are drained so the bookmark added next is not overtaken by them.
        AppHost.waitForRequests();
        NewTopNewsList first = HomeFragment.mNewTopNewsList.get(0);
        new WelravikRestClient(main).addNews("", "", first.getId(), "0", "category");
        AppHost.waitForRequests();
        HomeFragment.getInstance().userClickedItemOnFragmentTransaction(0);
        waitUntil(() -> shown(main) instanceof NewsDetailsFragment && shown(main).isResumed());
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // The icon comes from a server lookup, so it is waited for before leaving details.
        waitUntil(() -> shadowOf(toolbar.getMenu().findItem(R.id.btnNewsDetaislBookmark).getIcon()).getCreatedFromResId() == R.drawable.btn_bookmark_lite);

        ViewPager pager = shown(main).getView().findViewById(R.id.pager);
        readMore(main, pager, first);
        // Going back rebuilds the details menu, which resets the icon until the bookmark lookup
        // runs again.
        main.onBackPressed();
        waitUntil(() -> shown(main) instanceof NewsDetailsFragment && shown(main).isResumed());
        // Draining requests lets that lookup finish, so the final icon is the settled state and
        // not the menu's default.
        AppHost.waitForRequests();
        assertEquals(R.drawable.btn_bookmark_lite, shadowOf(toolbar.getMenu().findItem(R.id.btnNewsDetaislBookmark).getIcon()).getCreatedFromResId());
    }
}
