package com.welravik.fragments;

import static com.welravik.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welravik.AppHost;
import com.welravik.common.BookmarkListCategoryDialog;
import com.welravik.topmyanmarnews.MainActivity;
import com.welravik.topmyanmarnews.R;
import com.welravik.utils.AppConstant;
import com.welravik.utils.WelravikRestClient;
import com.technobd.tbdadslib.TBDAdsLib;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 12: the bookmark list loads by 10, pages each time near the end, and reloads for the category picked. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkListByCategoryTest {

    @Test
    public void theListPagesByTenToTheEndAndSwitchesToThePickedCategory() throws Exception {
        MainActivity main = AppHost.launch();
        WelravikRestClient client = new WelravikRestClient(main);
        client.addCategory("", "", "0", "World", "custom_category", "101");   // files news 101 in "World"
        for (int id = 102; id <= 124; id++) client.addNews("", "", "" + id, "0", "category");
        AppHost.waitForRequests();

        main.findViewById(R.id.relybookMarkLay).performClick();
        waitUntil(() -> BookmarkFragment.getInstance() != null && BookmarkFragment.getInstance().responseBookmark.size() == 10);
        BookmarkFragment bookmarks = BookmarkFragment.getInstance();
        RecyclerView list = main.findViewById(R.id.rclvBookmarkNewsList);
        list.scrollToPosition(9);
        waitUntil(() -> bookmarks.responseBookmark.size() == 20);
        list.scrollToPosition(19);
        waitUntil(() -> bookmarks.responseBookmark.size() == 24);

        waitUntil(() -> bookmarks.categoryData != null && bookmarks.categoryData.size() == 2);
        main.findViewById(R.id.tvBookmarkNewsCategoryName).performClick();
        RecyclerView sections = BookmarkListCategoryDialog.getInstance().recyclerviewBookmarkSearch;
        waitUntil(() -> sections.getChildCount() > 0);
        View world = null;
        for (int i = 0; i < sections.getChildCount(); i++) {
            TextView t = sections.getChildAt(i).findViewById(R.id.tvBookmarkCategoryHeaderTitle);
            if (t != null && t.getText().toString().equals("World")) world = sections.getChildAt(i);
        }
        world.findViewById(R.id.llCategoryHeaderView).performClick();
        waitUntil(() -> bookmarks.responseBookmark.size() == 1);
        assertEquals("101", bookmarks.responseBookmark.get(0).getId());
        assertEquals("World", ((TextView) main.findViewById(R.id.tvBookmarkNewsCategoryName)).getText().toString());
        assertEquals(false, BookmarkListCategoryDialog.getInstance().isShowing());
    }

    @Test
    public void theCategoryDialogOpensWithNoCategories() throws Exception {
        MainActivity main = AppHost.launch();
        BookmarkListCategoryDialog dialog = new BookmarkListCategoryDialog(main, new ArrayList<>(), "0");
        dialog.show();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void aFacebookNativeAdFillsThePageThatAskedForIt() throws Exception {
        MainActivity main = AppHost.launch();
        WelravikRestClient client = new WelravikRestClient(main);
        for (int id = 102; id <= 104; id++) client.addNews("", "", "" + id, "0", "category");
        AppHost.waitForRequests();
        waitUntil(() -> AppConstant.advertisement_loaded);
        // The AdMob and Facebook rectangles and the AdMob native ad of space "4" were shown once each,
        // so the next page built gets the Facebook native ad.
        TBDAdsLib ads = new TBDAdsLib(main);
        for (String id : new String[] {"41", "42", "43"}) ads.updateRatioBasedAdInfoOnSuccessfulAdDisplay(id);

        main.findViewById(R.id.relybookMarkLay).performClick();
        waitUntil(() -> BookmarkFragment.getInstance() != null && BookmarkFragment.getInstance().responseBookmark.size() == 3);
        RecyclerView list = main.findViewById(R.id.rclvBookmarkNewsList);
        waitUntil(() -> list.getChildCount() == 3);
        String title = BookmarkFragment.getInstance().responseBookmark.get(1).getNewsTitle().trim();
        list.getChildAt(1).findViewById(R.id.llCategoryBookmarkItem).performClick();   // page 1 is built first, then 0 and 2
        waitUntil(() -> BookmarkCategoryDetailsFragment.getInstance() != null && BookmarkCategoryDetailsFragment.getInstance().isResumed());
        ViewPager pager = BookmarkCategoryDetailsFragment.getInstance().getView().findViewById(R.id.pager);
        waitUntil(() -> pager.getChildCount() == 3);
        View page = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView t = pager.getChildAt(i).findViewById(R.id.tvBookmarkNewsDetailsTitle);
            if (t.getText().toString().equals(title)) page = pager.getChildAt(i);
        }
        ViewGroup native1 = page.findViewById(R.id.llNativeBookmarkFacebookContainer);
        waitUntil(() -> native1.getChildCount() == 1);
        AppHost.waitForRequests();
    }
}
