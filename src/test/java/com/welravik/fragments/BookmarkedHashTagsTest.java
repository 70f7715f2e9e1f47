/*
 * Saves two hashtag bookmarks by id and opens the drawer's bookmarked-tags screen. Checks that its
 * grid lists both tag names, that a tag opens its news and back returns, and that a confirmed
 * minus removes one tag. Reopening from the drawer must then fetch a one-tag list. shown reads the
 * fragment in container_body, and grid collects tag texts from that fragment's staggered view
 * through TrendingHashTagsTest.tags. Fragment instances are compared before and after actions
 * because the test expects a new instance each time.
 */
package com.welravik.fragments;

import static com.welravik.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.View;

import com.welravik.AppHost;
import com.welravik.topmyanmarnews.MainActivity;
import com.welravik.topmyanmarnews.R;
import com.welravik.utils.AppConstant;
import com.welravik.utils.WelravikRestClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 18: the drawer's bookmarked hashtags, a tag's news from there, and deleting a bookmark after confirmation. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkedHashTagsTest {

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    /**
     * Needs the shown fragment to already have a view, which is why several waits check getView()
     * before calling it.
     */
    private static List<String> grid(MainActivity main) {
        return TrendingHashTagsTest.tags(shown(main).getView().findViewById(R.id.bookmarkStaggeredHashTagView), new ArrayList<>());
    }

    @Test
    public void theDrawerListsTheBookmarkedTagsAndMinusDeletesOneAfterConfirmation() throws Exception {
        MainActivity main = AppHost.launch();
        waitUntil(() -> shown(main) instanceof HomeFragment && shown(main).isResumed());
        WelravikRestClient client = new WelravikRestClient(main);
        // The grid is expected to show these ids as the names election and weather.
        client.saveBookmarkHashTag("1");
        client.saveBookmarkHashTag("2");
        AppHost.waitForRequests();

        View row = main.findViewById(R.id.relybookMarkLayHashTag);
        assertEquals(View.VISIBLE, row.getVisibility());   // the server's bookmark_status is "yes"
        row.performClick();
        waitUntil(() -> shown(main) instanceof BookmarkHashTagFragment && grid(main).size() == 2);
        // Compared as sets because the grid's order is not asserted.
        assertEquals(new HashSet<>(Arrays.asList("election", "weather")), new HashSet<>(grid(main)));

        // A tag opens its news; back returns to the bookmarked tags.
        HashTagBookmarkTest.cell(shown(main).getView(), "weather").findViewById(R.id.grid_text).performClick();
        waitUntil(() -> shown(main) instanceof HashTagNewsFragment && shown(main).isResumed());
        // Opening a tag from the bookmark grid leaves AppConstant.hash_tag_bookmark set.
        assertTrue(AppConstant.hash_tag_bookmark);
        main.onBackPressed();
        waitUntil(() -> shown(main) instanceof BookmarkHashTagFragment && shown(main).getView() != null && grid(main).size() == 2);

        // The tvBookmarkTag toggle shows the confirmation at once, so the dialog is read without
        // idling the looper.
        HashTagBookmarkTest.cell(shown(main).getView(), "election").findViewById(R.id.tvBookmarkTag).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.hash_tag_bookamrk_delete_message), shadowOf(confirm).getMessage().toString());
        Fragment before = shown(main);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete must bring in a fresh BookmarkHashTagFragment instance rather than keep the
        // one captured in before.
        waitUntil(() -> shown(main) != before && shown(main) instanceof BookmarkHashTagFragment && shown(main).getView() != null);
        assertEquals(Arrays.asList("weather"), grid(main));

        // The server no longer has it: the drawer row fetches the list again.
        row.performClick();
        Fragment recreated = shown(main);
        waitUntil(() -> shown(main) != recreated && shown(main) instanceof BookmarkHashTagFragment && shown(main).getView() != null
                && grid(main).size() == 1);
        assertEquals(Arrays.asList("weather"), grid(main));
    }
}
