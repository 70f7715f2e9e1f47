package com.welravik.fragments;

import static com.welravik.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welravik.AppHost;
import com.welravik.common.BookmarkListCategoryDialog;
import com.welravik.topmyanmarnews.MainActivity;
import com.welravik.topmyanmarnews.R;
import com.welravik.utils.WelravikRestClient;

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
}
