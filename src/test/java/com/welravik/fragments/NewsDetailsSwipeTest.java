/*
 * Checks the details pager that opens from a home row. Each page that becomes current sets the
 * toolbar title to its newspaper name, sets the fragment's newsId, and sets the bookmark icon by
 * whether that news is bookmarked. The second news is bookmarked on the server beforehand, so
 * moving between pages has to swap the icon. A second test checks that the ad of the page built
 * next lands only in that page's own containers.
 */
package com.welravik.fragments;

import static com.welravik.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welravik.AppHost;
import com.welravik.model.NewTopNewsList;
import com.welravik.topmyanmarnews.MainActivity;
import com.welravik.topmyanmarnews.R;
import com.welravik.utils.WelravikRestClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 6: a home row opens the details pager; each page shown sets the title and the bookmark icon. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailsSwipeTest {

    private static String title(MainActivity main) {
        return ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString();
    }

    /** The drawable resource the bookmark menu item now shows. */
    private static int bookmarkIcon(MainActivity main) {
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        return shadowOf(toolbar.getMenu().findItem(R.id.btnNewsDetaislBookmark).getIcon()).getCreatedFromResId();
    }

    /**
     * ViewPager keeps its neighbouring pages as children in no fixed position order, so the page
     * is found by its title text instead of by index.
     */
    private static View page(ViewPager pager, String newsTitle) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView t = pager.getChildAt(i).findViewById(R.id.newsDetailsNewsTitle);
            if (t.getText().toString().equals(newsTitle)) return pager.getChildAt(i);
        }
        // Fails loudly when no page with that title is laid out, rather than returning null.
        throw new AssertionError("no page for " + newsTitle);
    }

    @Test
    public void aRowOpensItsDetailsAndTheArrowsMoveToTheNextAndBack() throws Exception {
        MainActivity main = AppHost.launch();
        RecyclerView list = main.findViewById(R.id.rclvHomeNewsList);
        waitUntil(() -> HomeFragment.mNewTopNewsList.size() >= 20 && list.getChildCount() >= 2);
        NewTopNewsList first = HomeFragment.mNewTopNewsList.get(0), second = HomeFragment.mNewTopNewsList.get(1);
        // Bookmarking only the second news gives the two pages different icons: plain for the
        // first, lite for the second.
        new WelravikRestClient(main).addNews("", "", second.getId(), "0", "category");
        // The bookmark request has to finish before details open, or the page check could still
        // see it unbookmarked.
        AppHost.waitForRequests();

        list.getChildAt(0).findViewById(R.id.llHomeNewsList).performClick();
        waitUntil(() -> NewsDetailsFragment.getInstance() != null && NewsDetailsFragment.getInstance().isResumed());
        NewsDetailsFragment details = NewsDetailsFragment.getInstance();
        ViewPager pager = details.getView().findViewById(R.id.pager);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(first.getSource_newspaper_name(), title(main));
        // The icon is set after a bookmark lookup, so it is waited for rather than asserted at
        // once.
        waitUntil(() -> bookmarkIcon(main) == R.drawable.btn_bookmark);

        // Titles are compared trimmed, as the page shows them, for example " Title " matches
        // "Title".
        page(pager, first.getNews_title().trim()).findViewById(R.id.newsRightArrow).performClick();
        waitUntil(() -> pager.getCurrentItem() == 1);
        assertEquals(second.getSource_newspaper_name(), title(main));
        assertEquals(second.getId(), details.newsId);
        // The lite icon confirms the second news was looked up as bookmarked when its page became
        // current.
        waitUntil(() -> bookmarkIcon(main) == R.drawable.btn_bookmark_lite);

        page(pager, second.getNews_title().trim()).findViewById(R.id.newsLeftArrow).performClick();
        waitUntil(() -> pager.getCurrentItem() == 0 && bookmarkIcon(main) == R.drawable.btn_bookmark);
        assertEquals(first.getSource_newspaper_name(), title(main));
        assertEquals(first.getId(), details.newsId);
    }

    @Test
    public void anAdOfAnEarlierPageTouchesOnlyItsOwnPage() throws Exception {
        MainActivity main = AppHost.launch();
        RecyclerView list = main.findViewById(R.id.rclvHomeNewsList);
        waitUntil(() -> HomeFragment.mNewTopNewsList.size() >= 20 && list.getChildCount() >= 2);
        list.getChildAt(0).findViewById(R.id.llHomeNewsList).performClick();
        waitUntil(() -> NewsDetailsFragment.getInstance() != null && NewsDetailsFragment.getInstance().isResumed());
        ViewPager pager = NewsDetailsFragment.getInstance().getView().findViewById(R.id.pager);

        // Ad space "4" gives page 0 the AdMob rectangle and page 1, built next, the Facebook one.
        View next = page(pager, HomeFragment.mNewTopNewsList.get(1).getNews_title().trim());
        // Page 1's ad container must end up with exactly one child.
        waitUntil(() -> ((ViewGroup) next.findViewById(R.id.lltop__details_page_facebook_ads)).getChildCount() == 1);
        // Idling runs any pending main-thread work first, so a late change to the other ad frame
        // would show up before the visibility check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, next.findViewById(R.id.framelay_details_page_rectangleAdmob).getVisibility());
        // Draining requests keeps this test's ad calls from running on into the next test.
        AppHost.waitForRequests();
    }
}
