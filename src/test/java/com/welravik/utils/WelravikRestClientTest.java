package com.welravik.utils;

import static com.welravik.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welravik.AppHost;
import com.welravik.common.BookmarkCategoryDialog;
import com.welravik.fragments.HomeFragment;
import com.welravik.fragments.NewsDetailsFragment;
import com.welravik.fragments.NewsSearchFragment;
import com.welravik.topmyanmarnews.MainActivity;
import com.welravik.topmyanmarnews.R;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The app's requests through WelravikRestClient against the stand-in news server, made and
 * answered as the screens make and handle them.
 */
@RunWith(RobolectricTestRunner.class)
public class WelravikRestClientTest {

    private static MainActivity launch() throws Exception {
        MainActivity main = AppHost.launch();
        waitUntil(() -> HomeFragment.mNewTopNewsList.size() == 20);
        return main;
    }

    @Test
    public void launchReachesTheHomeListWhichPagesByTwentyUntilAShortPage() throws Exception {
        MainActivity main = launch();
        RecyclerView list = main.findViewById(R.id.rclvHomeNewsList);
        list.scrollToPosition(19);
        waitUntil(() -> HomeFragment.mNewTopNewsList.size() == 40);
        list.scrollToPosition(39);
        waitUntil(() -> HomeFragment.mNewTopNewsList.size() == 52);   // every news of the data file
        list.scrollToPosition(51);
        AppHost.waitForRequests();
        assertEquals(52, HomeFragment.mNewTopNewsList.size());
    }

    @Test
    public void aKeywordWithoutMatchesShowsNotFound() throws Exception {
        MainActivity main = launch();
        main.searchNewsFragmentTransaction("qwxz", "having");
        waitUntil(() -> NewsSearchFragment.getInstance() != null && NewsSearchFragment.getInstance().getView() != null
                && NewsSearchFragment.getInstance().getView().findViewById(R.id.txtSearchNewsEmptyMessage).getVisibility() == View.VISIBLE);
        assertEquals(0, NewsSearchFragment.mNewTopNewsList.size());
    }

    @Test
    public void aCategoryNameTakenTwiceIsRefused() throws Exception {
        MainActivity main = launch();
        String newsId = HomeFragment.mNewTopNewsList.get(0).getId();
        HomeFragment.getInstance().userClickedItemOnFragmentTransaction(0);
        waitUntil(() -> NewsDetailsFragment.getInstance() != null && NewsDetailsFragment.getInstance().isResumed());
        NewsDetailsFragment.getInstance().onOptionsItemSelected(new RoboMenuItem(R.id.btnNewsDetaislBookmark));
        waitUntil(() -> BookmarkCategoryDialog.getInstance() != null);
        WelravikRestClient client = new WelravikRestClient(main);
        client.addCategory("", "", "0", "Sports", "custom_category", newsId);
        client.addCategory("", "", "0", "sports", "custom_category", newsId);
        String already = main.getString(R.string.category_all_ready_added);
        waitUntil(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && already.equals(shadowOf(dialog).getMessage().toString());
        });
    }
}
