/*
 * Opens the details of the first home news and checks the toolbar bookmark button in both
 * directions. The first tap opens the category dialog, and saving there files the news. The second
 * tap removes the bookmark. Each step is confirmed by the latest toast text and by the drawable
 * behind the menu icon, read back through a Robolectric shadow.
 */
package com.welravik.fragments;

import static com.welravik.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.Toolbar;

import com.welravik.AppHost;
import com.welravik.common.BookmarkCategoryDialog;
import com.welravik.topmyanmarnews.MainActivity;
import com.welravik.topmyanmarnews.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** Job 9: the details bookmark button files the news in a category, and a second tap removes it. */
@RunWith(RobolectricTestRunner.class)
public class NewsBookmarkTest {

    /**
     * Returns the drawable resource id the icon was inflated from, so the test can compare
     * resources directly instead of comparing Drawable objects.
     */
    private static int bookmarkIcon(MainActivity main) {
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        return shadowOf(toolbar.getMenu().findItem(R.id.btnNewsDetaislBookmark).getIcon()).getCreatedFromResId();
    }

    @Test
    public void bookmarkIntoTheFirstCategoryThenRemoveIt() throws Exception {
        MainActivity main = AppHost.launch();
        // Details are opened through the fragment's own item-click method with position 0, so the
        // list must hold items first.
        waitUntil(() -> HomeFragment.mNewTopNewsList.size() >= 20);
        HomeFragment.getInstance().userClickedItemOnFragmentTransaction(0);
        waitUntil(() -> NewsDetailsFragment.getInstance() != null && NewsDetailsFragment.getInstance().isResumed());
        NewsDetailsFragment details = NewsDetailsFragment.getInstance();
        // The category dialog takes its default from categoryData, so the first tap must wait
        // until the categories have loaded.
        waitUntil(() -> !details.categoryData.isEmpty());
        RoboMenuItem bookmark = new RoboMenuItem(R.id.btnNewsDetaislBookmark);

        details.onOptionsItemSelected(bookmark);
        BookmarkCategoryDialog dialog = BookmarkCategoryDialog.getInstance();
        // The dialog preselects the first category of the details fragment.
        assertEquals(details.categoryData.get(0).getId(), dialog.getCategoryId());
        dialog.findViewById(R.id.tvBookmarkSave).performClick();
        assertFalse(dialog.isShowing());
        // Only the toast shows that the server call finished, so the wait is on its text and not
        // on the dialog.
        waitUntil(() -> main.getString(R.string.bookmark_added).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.btn_bookmark_lite, bookmarkIcon(main));
        // A nonzero category_bookmark_id is the state the second tap depends on to remove the
        // bookmark rather than open the dialog again.
        assertEquals(true, details.category_bookmark_id != 0);

        // With the news already bookmarked, this same menu item deletes it directly, with no
        // dialog step.
        details.onOptionsItemSelected(bookmark);
        waitUntil(() -> main.getString(R.string.bookmark_deleted).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.btn_bookmark, bookmarkIcon(main));
    }
}
