/*
 * Exercises the home screen's hashtag tab. Opening the tab puts a HashTagListFragment into the
 * hash container, and its grid lists tags from the server. Picking a tag opens its news, and
 * pressing back from there returns to a new home screen on the same tab. The grid is read by
 * walking the view tree for views with id grid_text, so every rendered tag cell is seen,
 * duplicates included. Both tests find the home and list screens through the static getInstance
 * accessors, which must point at the current screens.
 */
package com.welravik.fragments;

import static com.welravik.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welravik.AppHost;
import com.welravik.topmyanmarnews.MainActivity;
import com.welravik.topmyanmarnews.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 15: the home hashtag tab shows the server's five most-used tags of the last seven days. */
@RunWith(RobolectricTestRunner.class)
public class TrendingHashTagsTest {

    /**
     * Looks up the fragment in the hashtag container through the activity's fragment manager,
     * returning null when the container holds none.
     */
    private static Fragment inHashContainer(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.llHashContainer);
    }

    /** The tags the grid shows, in order. */
    static List<String> tags(View view, List<String> out) {
        // Walks the tree depth-first and pre-order, so tags come out in layout order. Every cell
        // with that id is collected, repeated tags too.
        if (view.getId() == R.id.grid_text) out.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) tags(((ViewGroup) view).getChildAt(i), out);
        return out;
    }

    private static List<String> grid(MainActivity main) {
        // Starts the walk at the grid of whatever fragment is in the container, so it fails if
        // that fragment has no view yet. The callers check the fragment type first.
        return tags(inHashContainer(main).getView().findViewById(R.id.staggeredHashTagView), new ArrayList<>());
    }

    @Test
    public void theTabShowsTheMostUsedTagsOfTheLastSevenDays() throws Exception {
        MainActivity main = AppHost.launch();
        waitUntil(() -> HomeFragment.getInstance() != null && HomeFragment.getInstance().isResumed());
        View tab = main.findViewById(R.id.relLayTabHashTag);
        assertEquals(View.VISIBLE, tab.getVisibility());   // the server's main_menu_status is "yes"

        // 7 days are preselected; the server pages tags by 5, the most used first. (Under Robolectric
        // the preselection fires the spinner's listener twice, so this page may come twice.)
        tab.performClick();
        // Counting distinct tags in a HashSet tolerates a page delivered twice. For example, 10
        // cells from a doubled page still give exactly 5 tags.
        waitUntil(() -> inHashContainer(main) instanceof HashTagListFragment && new HashSet<>(grid(main)).size() == 5);
        // "traffic" must be among the top five and "election" must not, so the server data decides
        // which tags rank in the seven-day window.
        assertTrue(grid(main).contains("traffic"));
        assertFalse(grid(main).contains("election"));
    }

    /** Back from a tag's news, the new home screen opens on the hashtag tab again. */
    @Test
    public void backFromATagsNewsHomeShowsTheTagsAgain() throws Exception {
        MainActivity main = AppHost.launch();
        waitUntil(() -> HomeFragment.getInstance() != null && HomeFragment.getInstance().isResumed());
        main.findViewById(R.id.relLayTabHashTag).performClick();
        waitUntil(() -> inHashContainer(main) instanceof HashTagListFragment && grid(main).contains("traffic"));
        // Keeps the current list fragment so the return trip can prove that a new one was built.
        HashTagListFragment before = HashTagListFragment.getInstance();
        // Only touchable views are walked, which is where the clickable tag cells show up.
        for (View v : before.getView().findViewById(R.id.staggeredHashTagView).getTouchables()) {
            if (v.getId() == R.id.grid_text && ((TextView) v).getText().toString().equals("traffic")) {
                v.performClick();   // once: the grid may list a tag in more than one section
                break;
            }
        }
        // Waits for the news screen, its loaded items and its toolbar item, so back is pressed
        // only after that screen is fully set up.
        waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof HashTagNewsFragment
                && HashTagNewsFragment.mNewTopNewsList.size() > 0
                && ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.btnNewsHashTagAdd) != null);   // its menu is built

        main.onBackPressed();
        // A different list instance shows that back built a new home screen, and the grid must
        // show the same tag again.
        waitUntil(() -> HomeFragment.getInstance().isResumed() && HashTagListFragment.getInstance() != before
                && inHashContainer(main) instanceof HashTagListFragment && grid(main).contains("traffic"));
        // The hashtag container itself must be visible, not just filled.
        assertEquals(View.VISIBLE, main.findViewById(R.id.llHashContainer).getVisibility());
    }
}
