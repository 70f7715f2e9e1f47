/*
 * Tests hashtag bookmarking. The first test taps the plus of "election" on the trending tab, opens
 * that tag's news screen and uses its toolbar menu to remove and re-add the bookmark. After each
 * round trip it checks which of the add and remove items is visible. The second test drives both
 * grid adapters directly to show that a reused cell reflects the bookmark state of the tag it is
 * rebound to. cell is a recursive view search also used by other tests. askServer rebuilds the
 * menu and advances both real time and the looper so the server's reply can land.
 */
package com.welravik.fragments;

import static com.welravik.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.welravik.AppHost;
import com.welravik.adapter.HashTagListAdapter;
import com.welravik.adapter.HashTagNewsDetailsAdapter;
import com.welravik.model.HashTag;
import com.welravik.topmyanmarnews.MainActivity;
import com.welravik.topmyanmarnews.R;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 17: "+" on a trending tag and the tag screen's menu bookmark and un-bookmark the tag on the server. */
@RunWith(RobolectricTestRunner.class)
public class HashTagBookmarkTest {

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    /** The grid cell (tag text + "+/-" toggle) of the tag. */
    static View cell(View view, String tag) {
        TextView text = view.findViewById(R.id.grid_text);
        if (text != null && text.getText().toString().equals(tag) && view.findViewById(R.id.tvBookmarkTag) != null) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = cell(((ViewGroup) view).getChildAt(i), tag);
            if (found != null) return found;
        }
        return null;
    }

    private static MenuItem item(MainActivity main, int id) {
        return ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(id);
    }

    /** Re-creates the tag screen's menu, which asks the server whether the tag is bookmarked, and lets it answer. */
    private static void askServer(MainActivity main) throws InterruptedException {
        main.supportInvalidateOptionsMenu();
        // Twenty rounds of a real 25 ms sleep plus 25 ms of looper time, about half a second of
        // each. The sleep lets a background request complete, and idleFor runs the callbacks it
        // posted.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
    }

    @Test
    public void plusAndTheMenuBookmarkAndUnbookmarkTheTag() throws Exception {
        MainActivity main = AppHost.launch();
        waitUntil(() -> HomeFragment.getInstance() != null && HomeFragment.getInstance().isResumed());
        main.findViewById(R.id.relLayTabHashTag).performClick();
        ((Spinner) main.findViewById(R.id.spnHashFilterCategory)).setSelection(0, false);   // today's tags include "election"
        waitUntil(() -> HashTagListFragment.getInstance() != null && HashTagListFragment.getInstance().getView() != null && cell(HashTagListFragment.getInstance().getView(), "election") != null);
        View cell = cell(HashTagListFragment.getInstance().getView(), "election");

        // The toggle flips to "-" and toasts immediately, before any wait.
        cell.findViewById(R.id.tvBookmarkTag).performClick();
        assertEquals("-", ((TextView) cell.findViewById(R.id.tvBookmarkTag)).getText().toString());
        assertEquals(main.getString(R.string.hash_tag_bookmark_added), ShadowToast.getTextOfLatestToast());
        // The toggle text is checked before this idle, since after about a second the cell shows
        // the tag again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // the cell shows the tag again

        cell.findViewById(R.id.grid_text).performClick();
        // A visible remove item means the server reported the tag as bookmarked.
        waitUntil(() -> shown(main) instanceof HashTagNewsFragment && item(main, R.id.btnNewsHashTagRemove) != null
                && item(main, R.id.btnNewsHashTagRemove).isVisible());   // the server has the bookmark
        assertFalse(item(main, R.id.btnNewsHashTagAdd).isVisible());

        // The menu item is handed to the fragment's handler directly instead of clicking the
        // toolbar.
        shown(main).onOptionsItemSelected(item(main, R.id.btnNewsHashTagRemove));
        assertEquals(main.getString(R.string.hash_tag_bookmark_deleted), ShadowToast.getTextOfLatestToast());
        // The toast confirms the delete was issued. askServer then rebuilds the menu so visibility
        // reflects the server's new answer.
        askServer(main);
        assertTrue(item(main, R.id.btnNewsHashTagAdd).isVisible());
        assertFalse(item(main, R.id.btnNewsHashTagRemove).isVisible());

        // Re-adding is checked only through the rebuilt menu, not a toast.
        shown(main).onOptionsItemSelected(item(main, R.id.btnNewsHashTagAdd));
        askServer(main);
        assertTrue(item(main, R.id.btnNewsHashTagRemove).isVisible());
    }

    /** The trending grid's and the details grid's cells, reused for another tag, show that tag's own state. */
    @Test
    public void aTagCellReusedForAnotherTagShowsThatTagsState() throws Exception {
        MainActivity main = AppHost.launch();
        waitUntil(() -> HomeFragment.getInstance() != null && HomeFragment.getInstance().isResumed());
        List<HashTag> tags = Arrays.asList(new HashTag("1", "election"), new HashTag("2", "weather"));
        // The same steps run for both adapter types over two tags, at positions 0 and 1.
        for (BaseAdapter adapter : new BaseAdapter[] {new HashTagListAdapter(main, tags), new HashTagNewsDetailsAdapter(main, tags)}) {
            // A null convertView makes a fresh cell. Clicking its toggle bookmarks tag "1".
            View cell = adapter.getView(0, null, null);
            cell.findViewById(R.id.tvBookmarkTag).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

            // Passing the existing cell as convertView imitates the grid recycling it.
            adapter.getView(1, cell, null);   // the grid reuses the cell for "weather", never bookmarked
            assertEquals("+", ((TextView) cell.findViewById(R.id.tvBookmarkTag)).getText().toString());
            // Binding back to position 0 must show "-" again, so the state follows the tag, not
            // the view.
            adapter.getView(0, cell, null);
            assertEquals("-", ((TextView) cell.findViewById(R.id.tvBookmarkTag)).getText().toString());
        }
    }
}
