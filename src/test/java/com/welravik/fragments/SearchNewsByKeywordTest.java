/*
 * Covers the keyword search flow: the search dialog opened from the home menu and from the drawer,
 * its saved-keyword history, and the results screen it opens. Each test launches the app through
 * AppHost and waits for the home fragment in the main container. Dialogs are fetched with
 * ShadowDialog.getLatestDialog, so the dialog under test must be the one shown most recently.
 * Results are read from the static NewsSearchFragment.mNewTopNewsList, which every results screen
 * shares, and the history is seeded and read through SharedPreferenceSearch under the same
 * preference name and key that the app uses.
 */
package com.welravik.fragments;

import static com.welravik.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.welravik.AppHost;
import com.welravik.adapter.NewsSearchRecycleListAdapter;
import com.welravik.model.NewTopNewsList;
import com.welravik.topmyanmarnews.MainActivity;
import com.welravik.topmyanmarnews.R;
import com.welravik.utils.SharedPreferenceSearch;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Job 13: the search dialog from the home menu, its history, and the results screen. */
@RunWith(RobolectricTestRunner.class)
public class SearchNewsByKeywordTest {

    /**
     * Returns the fragment in the main container, or null when it is empty.
     */
    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    @Test
    public void aKeywordFromTheHomeMenuShowsItsNewsAndJoinsTheHistory() throws Exception {
        MainActivity main = AppHost.launch();
        waitUntil(() -> shown(main) instanceof HomeFragment && shown(main).isResumed());
        // Seeds the history with an unrelated keyword, so the later filter check proves that
        // typing narrows the list rather than showing every saved word.
        SharedPreferenceSearch.addList(main, "TAKEOFFANDROID", "Countries", "weather");

        shown(main).onOptionsItemSelected(new RoboMenuItem(R.id.btnNewsSearch));
        Dialog search = ShadowDialog.getLatestDialog();
        // With the field still empty, the result button must raise an alert carrying the
        // missing-keyword message instead of starting a search.
        search.findViewById(R.id.llsrcViewResult).performClick();
        assertEquals(main.getString(R.string.search_key_word_missing),
                org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ((EditText) search.findViewById(R.id.edt_tool_search)).setText("election");
        // Once a keyword is typed, the same button starts the search and closes the dialog.
        search.findViewById(R.id.llsrcViewResult).performClick();
        assertFalse(search.isShowing());

        // The fetch runs asynchronously, so the test waits for both the results screen and a
        // non-empty list.
        waitUntil(() -> shown(main) instanceof NewsSearchFragment && NewsSearchFragment.mNewTopNewsList.size() > 0);
        for (NewTopNewsList news : NewsSearchFragment.mNewTopNewsList) {
            // Passes the title as the assertion message so a failure names the item. Only the
            // title is lower-cased, so the keyword searched must itself be lower case.
            assertTrue(news.getNews_title(), news.getNews_title().toLowerCase().contains("election"));
        }
        // The keyword just searched must have been added to the saved history.
        assertTrue(SharedPreferenceSearch.loadList(main, "TAKEOFFANDROID", "Countries").contains("election"));

        // The drawer's "Search news" opens the dialog again; typing filters the saved keywords.
        main.findViewById(R.id.relLaySearchNews).performClick();
        // Re-fetches the latest dialog, because the drawer opens a new dialog and the first one is
        // already closed.
        Dialog again = ShadowDialog.getLatestDialog();
        ListView history = again.findViewById(R.id.list_search);
        ((EditText) again.findViewById(R.id.edt_tool_search)).setText("ele");
        // Of the two saved words, only "election" matches "ele", so exactly one row shows and
        // "weather" is filtered out.
        assertEquals(View.VISIBLE, history.getVisibility());
        assertEquals(1, history.getAdapter().getCount());
        assertEquals("election", history.getAdapter().getItem(0));
        ((EditText) again.findViewById(R.id.edt_tool_search)).setText("x");
        // When no saved word matches "x", the history list is hidden rather than shown empty.
        assertEquals(View.GONE, history.getVisibility());
    }

    /** Launches the app and opens the results screen of a search from home, once it has results. */
    private static MainActivity searchFromHome(String keyword, String type) throws Exception {
        MainActivity main = AppHost.launch();
        waitUntil(() -> shown(main) instanceof HomeFragment && shown(main).isResumed());
        main.searchNewsFragmentTransaction(keyword, type);
        // Returns only once results exist, so callers can read the list size straight away.
        waitUntil(() -> shown(main) instanceof NewsSearchFragment && NewsSearchFragment.mNewTopNewsList.size() > 0);
        return main;
    }

    @Test
    public void anotherSearchListLeavesTheShownResultsInPlace() throws Exception {
        // "in" with the "having" type is a broad match, used so that the search surely returns
        // results.
        MainActivity main = searchFromHome("in", "having");
        RecyclerView list = shown(main).getView().findViewById(R.id.rclvSearchNewsList);
        int count = NewsSearchFragment.mNewTopNewsList.size();
        // Builds a second adapter over an empty list without attaching it. The shown list must
        // keep its count, so creating an adapter has to leave the data behind the visible one
        // alone.
        new NewsSearchRecycleListAdapter(main, new ArrayList<>(), "");
        assertEquals(count, list.getAdapter().getItemCount());
    }

    /** Backspace reaches the search field of the home menu's dialog and of the drawer's one. */
    @Test
    public void backspaceDeletesInTheSearchDialog() throws Exception {
        MainActivity main = AppHost.launch();
        waitUntil(() -> shown(main) instanceof HomeFragment && shown(main).isResumed());
        shown(main).onOptionsItemSelected(new RoboMenuItem(R.id.btnNewsSearch));
        // Each dialog is checked right after it opens, because getLatestDialog only returns the
        // newest one.
        backspaceDeletes(ShadowDialog.getLatestDialog());
        main.findViewById(R.id.relLaySearchNews).performClick();
        backspaceDeletes(ShadowDialog.getLatestDialog());
    }

    private static void backspaceDeletes(Dialog search) {
        EditText field = search.findViewById(R.id.edt_tool_search);
        field.setText("rain");
        // Puts the cursor after the last of the four characters, so one delete should remove the
        // final "n".
        field.setSelection(4);
        field.requestFocus();
        // Lets the focus request settle before keys are sent, so the dialog forwards them to the
        // field.
        shadowOf(Looper.getMainLooper()).idle();
        // Sends a full press, down then up, through the dialog, the way a hardware key reaches the
        // focused view.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        assertEquals("rai", field.getText().toString());
        // The dialog must still be showing, so the key was handled by the field and did not close
        // the dialog.
        assertTrue(search.isShowing());
    }

    /** A second results screen, made while the first one's layout is kept, searches its own keyword. */
    @Test
    public void aSecondResultsScreenSearchesItsOwnKeyword() throws Exception {
        MainActivity main = searchFromHome("election", "start_with");

        // The arguments use the keys the fragment reads for the keyword and the match type.
        Bundle args = new Bundle();
        args.putString("search_key", "rice");
        args.putString("search_key_type", "start_with");
        Fragment second = new NewsSearchFragment();
        second.setArguments(args);
        // The commit runs asynchronously, which is why the wait below polls until the second
        // fragment is the one shown.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.container_body, second).commit();
        // Because the result list is static and shared, the wait requires every title to contain
        // "rice". That proves the list now holds the second search and no leftovers from
        // "election".
        waitUntil(() -> shown(main) == second && NewsSearchFragment.mNewTopNewsList.size() > 0
                && NewsSearchFragment.mNewTopNewsList.stream().allMatch(n -> n.getNews_title().toLowerCase().contains("rice")));
    }
}
