/*
 * Drives a search results screen through its refine controls under Robolectric and checks that
 * each control reloads the result list. The test opens a search that finds nothing, then in turn
 * switches the match type through the options popup, flips the sort order, moves the end date
 * back, tries an end date before the start date, and picks one newspaper in the spinner. Every
 * check reads the static NewsSearchFragment.mNewTopNewsList, so each step waits for that list to
 * change before asserting. Each step starts from the previous step's results, so the steps must
 * stay in the order written.
 */
package com.welravik.fragments;

import static com.welravik.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.view.menu.MenuItemImpl;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.welravik.AppHost;
import com.welravik.model.NewTopNewsList;
import com.welravik.topmyanmarnews.MainActivity;
import com.welravik.topmyanmarnews.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** Job 14: match type, sort order, newspaper and date range refine the search results on the server. */
@RunWith(RobolectricTestRunner.class)
public class RefineSearchResultsTest {

    /**
     * Holds the list object that the static field refers to when this class loads. The waits below
     * poll it, so they only see reloads that land in that same object.
     */
    private static final List<NewTopNewsList> RESULTS = NewsSearchFragment.mNewTopNewsList;

    /**
     * Returns the fragment now in the main container, or null when none is attached there.
     */
    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    /** The list of the open support popup menu, found among the window's root views. */
    private static ListView popupList() {
        // Scans every window root that the framework tracks, because a popup menu is shown in a
        // window of its own and not inside the activity's view tree.
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            ListView list = menuList(windows.getRootView(name));
            if (list != null) return list;
        }
        // Puts the root names into the failure message, so a popup that never opened can be told
        // apart from one whose list was not recognised.
        throw new AssertionError("no popup menu shown " + java.util.Arrays.toString(windows.getViewRootNames()));
    }

    /**
     * Searches depth-first for a ListView whose first adapter item is a MenuItemImpl, which is how
     * the popup's menu list is recognised. Lists without an adapter and empty lists are passed
     * over. A view that is not a ViewGroup ends the recursion, because the loop condition fails at
     * once.
     */
    private static ListView menuList(View view) {
        if (view instanceof ListView && ((ListView) view).getAdapter() != null && ((ListView) view).getAdapter().getCount() > 0
                && ((ListView) view).getAdapter().getItem(0) instanceof MenuItemImpl) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = menuList(((ViewGroup) view).getChildAt(i));
            if (list != null) return list;
        }
        return null;
    }

    private static void clickPopupItem(int itemId) {
        ListView list = popupList();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Matches on menu item id, not position, so the order of items in the menu does not
            // affect the test.
            if (((MenuItemImpl) list.getAdapter().getItem(i)).getItemId() == itemId) {
                // Passing a null view still routes the click through the list's item-click
                // listener, the same path a tap would take.
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no such popup item");
    }

    /**
     * Formats the date part in the default time zone as year-month-day, the prefix that
     * publication dates are tested against with startsWith.
     */
    private static String day(Calendar c) {
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    @Test
    public void typeSortPaperAndDatesEachReloadTheResults() throws Exception {
        MainActivity main = AppHost.launch();
        // Waits for a resumed home screen so that the search replaces a settled fragment and not
        // one still being added.
        waitUntil(() -> shown(main) instanceof HomeFragment && shown(main).isResumed());
        // A "start_with" search for "lection" is expected to find nothing, which the empty-message
        // wait and the zero-size check confirm. That gives a known empty starting point before the
        // match type is changed.
        main.searchNewsFragmentTransaction("lection", "start_with");
        waitUntil(() -> shown(main) instanceof NewsSearchFragment && shown(main).getView()
                .findViewById(R.id.txtSearchNewsEmptyMessage).getVisibility() == View.VISIBLE);
        NewsSearchFragment search = (NewsSearchFragment) shown(main);
        assertEquals(0, RESULTS.size());

        // "having" matches inside words: the election news of the last 7 days, newest first.
        search.onOptionsItemSelected(new RoboMenuItem(R.id.searchTypeSelect));
        // Runs the pending main-looper tasks so the popup opened by the options item is actually
        // on screen before popupList searches for it.
        shadowOf(Looper.getMainLooper()).idle();
        clickPopupItem(R.id.searchTypeHaving);
        // More than one result is needed so that the first and last publication dates can be
        // compared.
        waitUntil(() -> RESULTS.size() > 1);
        int all = RESULTS.size();
        // The dates are compared as strings, which orders them correctly for a fixed-width,
        // year-first format. A positive result means the list is newest first.
        assertTrue(RESULTS.get(0).getNews_publication_date().compareTo(RESULTS.get(all - 1).getNews_publication_date()) > 0);

        // Toggles the sort order. Waiting for the same total confirms that the same set came back,
        // and the next line checks that it is now oldest first.
        search.getView().findViewById(R.id.llSearchNewsAscDec).performClick();
        waitUntil(() -> RESULTS.size() == all);
        assertTrue(RESULTS.get(0).getNews_publication_date().compareTo(RESULTS.get(all - 1).getNews_publication_date()) < 0);
        String today = day(Calendar.getInstance());
        // Counts today's items in the full set so the next step can predict the reduced size. For
        // example, 12 results with 3 from today should leave 9.
        long ofToday = RESULTS.stream().filter(n -> n.getNews_publication_date().startsWith(today)).count();

        // An end date of yesterday leaves out today's news.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        // showDateTo takes a one-based month, hence the +1 on Calendar's zero-based MONTH.
        search.showDateTo(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH) + 1, yesterday.get(Calendar.DAY_OF_MONTH));
        // Checks both the count and the absence of today's items, so a reload that also drops or
        // adds other days' items fails.
        waitUntil(() -> RESULTS.size() == all - ofToday && RESULTS.stream().noneMatch(n -> n.getNews_publication_date().startsWith(today)));

        // An end date before the start date is refused with a toast and fetches nothing.
        int kept = RESULTS.size();
        Calendar tooEarly = Calendar.getInstance();
        // Eight days back lies before the start of the seven-day range, which makes the end date
        // earlier than the start date.
        tooEarly.add(Calendar.DAY_OF_YEAR, -8);
        search.showDateTo(tooEarly.get(Calendar.YEAR), tooEarly.get(Calendar.MONTH) + 1, tooEarly.get(Calendar.DAY_OF_MONTH));
        // The toast is read right after the call, so it must be shown synchronously by showDateTo.
        assertEquals(main.getString(R.string.news_search_date_range_wrong_message), ShadowToast.getTextOfLatestToast());
        // Lets any request still in flight finish, so an unexpected fetch would already have
        // changed the list before the size is checked.
        AppHost.waitForRequests();
        assertEquals(kept, RESULTS.size());
        // The end-date label still shows yesterday, formatted year/month/day without zero padding,
        // which shows the refused date was not applied.
        assertEquals(yesterday.get(Calendar.YEAR) + "/" + (yesterday.get(Calendar.MONTH) + 1) + "/" + yesterday.get(Calendar.DAY_OF_MONTH),
                ((TextView) search.getView().findViewById(R.id.tvSearchEndDate)).getText().toString());

        // The spinner lists "all newspapers", then the papers: position 2 is the second paper (id 2).
        ((Spinner) search.getView().findViewById(R.id.spinnerNewsPaperSearch)).setSelection(2, false);
        // Every result must carry newspaper id "2". The size check keeps allMatch from passing on
        // an empty list.
        waitUntil(() -> RESULTS.size() > 0 && RESULTS.stream().allMatch(n -> n.getNewspaper_id().equals("2")));
        // A smaller count shows that the paper filter removed items from the date-limited set.
        assertTrue(RESULTS.size() < kept);
    }
}
