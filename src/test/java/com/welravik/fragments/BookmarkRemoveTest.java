/*
 * Seeds two bookmarks through the rest client, opens the bookmark screen from the drawer, and
 * drives the trash confirmation dialog three times. Cancelling keeps both rows, and each Yes
 * removes one row. Removing the last row shows the empty text. The trash helper clicks the first
 * row's icon, idles the main looper, checks the dialog message and returns the dialog for a button
 * press. State is read through the fragment singleton and its responseBookmark list.
 */
package com.welravik.fragments;

import static com.welravik.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welravik.AppHost;
import com.welravik.topmyanmarnews.MainActivity;
import com.welravik.topmyanmarnews.R;
import com.welravik.utils.WelravikRestClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 10: the trash icon of a bookmark row asks first; Yes removes the row, the last one leaves the empty text. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkRemoveTest {

    /**
     * Always uses child 0, so the list must have at least one laid-out row. Idling the looper lets
     * the click's dialog be shown before getLatestAlertDialog is read.
     */
    private static AlertDialog trash(MainActivity main, RecyclerView list) {
        list.getChildAt(0).findViewById(R.id.llCategoryBookmarkDelete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.bookamrk_delete_message), shadowOf(confirm).getMessage().toString());
        return confirm;
    }

    @Test
    public void confirmedRemovalDropsTheRowAndTheLastOneShowsTheEmptyText() throws Exception {
        MainActivity main = AppHost.launch();
        WelravikRestClient client = new WelravikRestClient(main);
        // Two bookmarks, with ids 110 and 111. waitForRequests lets both saves finish before the
        // screen is opened, so its fetch sees two entries.
        client.addNews("", "", "110", "0", "category");
        client.addNews("", "", "111", "0", "category");
        AppHost.waitForRequests();
        main.findViewById(R.id.relybookMarkLay).performClick();
        // The fragment is reached through its static instance after the drawer click, so the wait
        // covers both its creation and its list reaching two entries.
        waitUntil(() -> BookmarkFragment.getInstance() != null && BookmarkFragment.getInstance().responseBookmark.size() == 2);
        BookmarkFragment bookmarks = BookmarkFragment.getInstance();
        RecyclerView list = main.findViewById(R.id.rclvBookmarkNewsList);
        waitUntil(() -> list.getChildCount() == 2);

        // Cancel: any request it started is drained before checking that both bookmarks are still
        // held.
        trash(main, list).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.waitForRequests();
        assertEquals(2, bookmarks.responseBookmark.size());

        trash(main, list).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The model list and the RecyclerView must both drop to one entry.
        waitUntil(() -> bookmarks.responseBookmark.size() == 1 && list.getChildCount() == 1);
        assertEquals(main.getString(R.string.bookmark_deleted), ShadowToast.getTextOfLatestToast());
        View empty = main.findViewById(R.id.txtNoBookmark);
        // With one row left, the empty text stays hidden.
        assertEquals(View.GONE, empty.getVisibility());

        trash(main, list).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming on the last row must empty the list and reveal the empty text.
        waitUntil(() -> bookmarks.responseBookmark.isEmpty() && empty.getVisibility() == View.VISIBLE);
        assertEquals(0, list.getChildCount());
    }
}
