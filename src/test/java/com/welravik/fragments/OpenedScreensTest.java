/*
 * Reaches several secondary screens of MainActivity and PushDetailsActivity through the clicks and
 * entry methods the app itself uses. The helpers find the fragment in the main container, read the
 * toolbar title, locate pager pages, and set date ranges through the popup and the date dialog.
 * Server data is set up first through WelravikRestClient calls followed by a request drain, and
 * only then is the screen opened. Network state, the CONNECTIVITY_ACTION broadcast and the static
 * ad-library field are changed around each activity's creation, so the order of those steps
 * matters.
 */
package com.welravik.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.welravik.AppHost.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.technobd.tbdadslib.TBDAdsLib;
import com.welravik.AppHost;
import com.welravik.adapter.OurAppsOneAdapter;
import com.welravik.adapter.OurAppsTwoAdapter;
import com.welravik.category.BookmarkData;
import com.welravik.common.BookmarkCategoryEditDialog;
import com.welravik.model.CategoryData;
import com.welravik.model.HashTag;
import com.welravik.model.OthersAppModel;
import com.welravik.topmyanmarnews.MainActivity;
import com.welravik.topmyanmarnews.PushDetailsActivity;
import com.welravik.topmyanmarnews.R;
import com.welravik.utils.ReadTxtFile;
import com.welravik.utils.WelravikRestClient;

import java.util.Arrays;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The screens the app opens for bookmarks by category, other apps, a pushed news, date filters
 * and category renaming, each reached the way the app reaches it, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenedScreensTest {

    /**
     * Every test starts from home shown and resumed, so a later fragment swap is seen as a real
     * change of screen.
     */
    private static MainActivity launch() throws Exception {
        MainActivity main = AppHost.launch();
        waitUntil(() -> shown(main) instanceof HomeFragment && shown(main).isResumed());
        return main;
    }

    /**
     * The fragment in container_body is the one screen the user sees; all navigation checks go
     * through it.
     */
    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    private static String title(MainActivity main) {
        return ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString();
    }

    /** The pager page that shows the given title. */
    private static View page(ViewPager pager, String newsTitle) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView t = pager.getChildAt(i).findViewById(R.id.tvBookmarkNewsDetailsTitle);
            if (t.getText().toString().equals(newsTitle)) return pager.getChildAt(i);
        }
        throw new AssertionError("no page for " + newsTitle);
    }

    @Test
    public void bookmarkedNewsOpenFromTheListAndSwipeToTheNextOne() throws Exception {
        MainActivity main = launch();
        WelravikRestClient client = new WelravikRestClient(main);
        // Two bookmarks are needed so the first page has a next page to swipe to.
        client.addNews("", "", "110", "0", "category");
        client.addNews("", "", "111", "0", "category");
        AppHost.waitForRequests();
        main.findViewById(R.id.relybookMarkLay).performClick();
        // responseBookmark is filled by the server reply, and at least two entries must be there
        // before rows are clicked and indexed.
        waitUntil(() -> shown(main) instanceof BookmarkFragment && ((BookmarkFragment) shown(main)).responseBookmark.size() >= 2);
        BookmarkFragment bookmarks = (BookmarkFragment) shown(main);
        RecyclerView list = main.findViewById(R.id.rclvBookmarkNewsList);
        waitUntil(() -> list.getChildCount() >= 2);

        // Tapping a row opens the bookmark details pager, and that pager's current page sets the
        // toolbar title.
        list.getChildAt(0).findViewById(R.id.llCategoryBookmarkItem).performClick();
        waitUntil(() -> shown(main) instanceof BookmarkCategoryDetailsFragment && shown(main).isResumed());
        BookmarkData first = bookmarks.responseBookmark.get(0);
        BookmarkData second = bookmarks.responseBookmark.get(1);
        assertEquals(first.getSourceNewspaperName(), title(main));

        ViewPager pager = shown(main).getView().findViewById(R.id.pager);
        page(pager, first.getNewsTitle()).findViewById(R.id.imvBookmarkNewsRightArrow).performClick();
        waitUntil(() -> pager.getCurrentItem() == 1);
        assertEquals(second.getSourceNewspaperName(), title(main));

        // Read more from the second page opens that news in the in-app web view, not the first
        // page's news.
        page(pager, second.getNewsTitle()).findViewById(R.id.trBookmarkReadmore).performClick();
        waitUntil(() -> shown(main) instanceof NewsDetailsWebFragment);
        WebView web = shown(main).getView().findViewById(R.id.btnNewsDetailsWebNews);
        assertEquals(second.getNewsLink(), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void otherAppsListTheShippedAppsAndOpenTheStoreLink() throws Exception {
        MainActivity main = launch();
        main.findViewById(R.id.relLayOthersApps).performClick();
        waitUntil(() -> shown(main) instanceof OthersAppsFragment && shown(main).getView() != null);
        // The expected names and links come from the same raw resource the screen reads, so the
        // test follows any change to the shipped list.
        JSONArray shipped = new JSONArray(ReadTxtFile.readRawTextFile(main, R.raw.others_apps));
        RecyclerView list = shown(main).getView().findViewById(R.id.rclvOthersApps);
        // The row count must equal the array length, which also requires every row to be laid out.
        waitUntil(() -> list.getChildCount() == shipped.length());
        TextView name = list.getChildAt(1).findViewById(R.id.our_apps_name);
        assertEquals(shipped.getJSONObject(1).getString("app_name"), name.getText().toString());

        shadowOf(main.getApplication()).clearNextStartedActivities();
        // Row 1 is used so the tap checks the link of a row other than the first.
        list.getChildAt(1).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(shipped.getJSONObject(1).getString("app_store_link"), store.getDataString());
    }

    @Test
    public void aPushedNewsOpenedOfflineFillsInOnReconnectAndOpensInTheWebView() throws Exception {
        launch();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so it can be restored after the offline start.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        PushDetailsActivity push = Robolectric.buildActivity(PushDetailsActivity.class,
                new Intent().putExtra("pNewsId", "101").putExtra("pNewsPaperId", "1")).setup().get();
        TextView content = push.findViewById(R.id.tvPushNewsDetailsNewsContent);
        // Draining requests shows that nothing filled the content while offline, so the empty text
        // is a settled state.
        AppHost.waitForRequests();
        assertEquals("", content.getText().toString());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Restoring the network does not notify the app; the activity reloads only when this
        // broadcast arrives.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitUntil(() -> content.getText().length() > 0);
        assertEquals("Voters in Yangon will find 2 new polling stations when the election period starts, the commission said.",
                content.getText().toString());
        push.findViewById(R.id.llPushReadmoreBottom).performClick();
        // The intent started by read more is fed to a new MainActivity, the way the system would
        // deliver it.
        Intent open = AppHost.nextStarted(push);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        waitUntil(() -> shown(main) instanceof PushDetailsWebFragment && shown(main).getView() != null);
        WebView web = shown(main).getView().findViewById(R.id.btnNewsDetailsWebNews);
        // The web fragment loads the pushed paper URL trimmed, and the title shows the paper name
        // carried in the same intent.
        assertEquals(open.getStringExtra("pNewsPaperUrl").trim(), shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/news/101"));
        assertEquals(open.getStringExtra("pNewsPaperName"), title(main));
    }

    /**
     * Opens the screen's date popup from its control, taps the item (0 "from", 1 "to") and picks
     * day/month/year in the date dialog that it opens, as the user would; the month is 0-based.
     */
    private static void pick(MainActivity main, int control, int item, Calendar date) {
        shown(main).getView().findViewById(control).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView items = (ListView) shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
        items.performItemClick(items.getChildAt(item), item, item);
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Matches the screens' year/month/day text with no zero padding and with the month shifted
     * from 0-based; a Calendar in year Y with MONTH 0 and DAY_OF_MONTH 7 gives "Y/1/7".
     */
    private static String shownAs(Calendar c) {
        return c.get(Calendar.YEAR) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.DAY_OF_MONTH);
    }

    @Test
    public void searchAndHashTagNewsTakeTheDatesPicked() throws Exception {
        MainActivity main = launch();
        // Both dates are relative to today, so the range is always a past range that ends before
        // today.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        Calendar threeDaysAgo = Calendar.getInstance();
        threeDaysAgo.add(Calendar.DAY_OF_YEAR, -3);

        main.searchNewsFragmentTransaction("election", "having");
        waitUntil(() -> shown(main) instanceof NewsSearchFragment && shown(main).getView() != null);
        // Search sets "to" before "from" and hash tags do the reverse, so both orders must end
        // with the same shown range.
        pick(main, R.id.llSearchDatePickerDialog, 1, yesterday);
        pick(main, R.id.llSearchDatePickerDialog, 0, threeDaysAgo);
        assertEquals(shownAs(threeDaysAgo), ((TextView) shown(main).getView().findViewById(R.id.tvSearchStartDate)).getText().toString());
        assertEquals(shownAs(yesterday), ((TextView) shown(main).getView().findViewById(R.id.tvSearchEndDate)).getText().toString());

        main.hashTagNewsListView(new HashTag("1", "election"));
        waitUntil(() -> shown(main) instanceof HashTagNewsFragment && shown(main).getView() != null);
        pick(main, R.id.llHashTagDatePickerDialog, 0, threeDaysAgo);
        pick(main, R.id.llHashTagDatePickerDialog, 1, yesterday);
        assertEquals(shownAs(threeDaysAgo), ((TextView) shown(main).getView().findViewById(R.id.tvHashTagStartDate)).getText().toString());
        assertEquals(shownAs(yesterday), ((TextView) shown(main).getView().findViewById(R.id.tvHashTagEndDate)).getText().toString());
    }

    /**
     * Returns null when no category has that exact name, which the waits use both for the name
     * showing up and for it being gone.
     */
    private static CategoryData category(MainActivity main, String name) {
        for (CategoryData c : ((BookmarkFragment) shown(main)).categoryData) {
            if (c.getCategoryName().equals(name)) return c;
        }
        return null;
    }

    @Test
    public void aBookmarkCategoryIsRenamedFromTheEditList() throws Exception {
        MainActivity main = launch();
        // The category is created on the server before the bookmark screen opens, so the first
        // category load already contains it.
        new WelravikRestClient(main).addCategory("", "", "0", "Rename me", "custom_category", "112");
        AppHost.waitForRequests();
        main.findViewById(R.id.relybookMarkLay).performClick();
        // categoryData is checked for null first because category() loops over it directly.
        waitUntil(() -> shown(main) instanceof BookmarkFragment && ((BookmarkFragment) shown(main)).categoryData != null
                && category(main, "Rename me") != null);
        // Clicking the edit list is needed first so the edit dialog has its screen open when it is
        // called.
        shown(main).getView().findViewById(R.id.llEditCategoryList).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // As the "edit" item of the category's menu calls it: name first, then id.
        BookmarkCategoryEditDialog.getInstance().categoryEditDialog("Rename me", category(main, "Rename me").getId());
        android.app.Dialog edit = ShadowDialog.getLatestDialog();
        EditText name = edit.findViewById(R.id.edtCategoryEdit);
        assertEquals("Rename me", name.getText().toString());
        name.setText("Renamed");
        edit.findViewById(R.id.tvCategoryEditSave).performClick();

        // The list reloads after saving, so the new name appears only once that reload has
        // finished.
        waitUntil(() -> category(main, "Renamed") != null);
        assertEquals(null, category(main, "Rename me"));
        assertFalse(edit.isShowing());
    }

    @Test
    public void thePushedNewsAdsStartWithoutErrorWhenTheAdLibraryFails() throws Exception {
        launch();
        // The static ad-library field is replaced before the activity is built, so its start picks
        // up this version, which throws on every ad lookup.
        PushDetailsActivity.tbdAdsLib = new TBDAdsLib(RuntimeEnvironment.getApplication()) {
            @Override
            public JSONObject getAdInfoBySpaceId(String spaceId) {
                throw new IllegalStateException("no ad configuration");
            }
        };
        PushDetailsActivity push = Robolectric.buildActivity(PushDetailsActivity.class,
                new Intent().putExtra("pNewsId", "101").putExtra("pNewsPaperId", "1")).setup().get();
        TextView content = push.findViewById(R.id.tvPushNewsDetailsNewsContent);
        waitUntil(() -> content.getText().length() > 0);
        // Ads start only after the device update request, so the drain is needed before the logs
        // can show the failure.
        AppHost.waitForRequests();   // the device update, after which the ads start
        // Passes only if no throwable logged under the client's tag has a stack frame in
        // PushDetailsActivity.
        assertTrue(ShadowLog.getLogsForTag("WelravikRestClient").stream().noneMatch(l -> l.throwable != null
                && Arrays.stream(l.throwable.getStackTrace()).anyMatch(f -> f.getClassName().equals(PushDetailsActivity.class.getName()))));
    }

    /** The other apps list with one more app added at its top; the name its first row shows. */
    private static String firstAppAfterAddingAtTop(int nameId, java.util.function.BiConsumer<RecyclerView.Adapter<?>, OthersAppModel> add) throws Exception {
        MainActivity main = launch();
        main.findViewById(R.id.relLayOthersApps).performClick();
        waitUntil(() -> shown(main) instanceof OthersAppsFragment && shown(main).getView() != null);
        RecyclerView list = shown(main).getView().findViewById(R.id.rclvOthersApps);
        waitUntil(() -> list.getChildCount() > 0);
        // The added app has empty fields except its name and store link, which is enough for the
        // row to bind.
        add.accept(list.getAdapter(), new OthersAppModel("Added App", "", "", "", "market://details?id=added"));
        list.scrollToPosition(0);
        // Scrolling to the top and waiting for animations to end makes position 0 bound to the new
        // item before its text is read.
        waitUntil(() -> !list.isAnimating() && list.findViewHolderForAdapterPosition(0) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(nameId)).getText().toString();
    }

    @Test
    public void anAppAddedAtTheTopOfThePhoneListShowsFirst() throws Exception {
        assertEquals("Added App", firstAppAfterAddingAtTop(R.id.our_apps_name, (adapter, app) -> ((OurAppsOneAdapter) adapter).addItem(app, 0)));
    }

    @Test
    @Config(qualifiers = "large")
    public void anAppAddedAtTheTopOfTheTabletListShowsFirst() throws Exception {
        assertEquals("Added App", firstAppAfterAddingAtTop(R.id.our_apps_name2, (adapter, app) -> ((OurAppsTwoAdapter) adapter).addItem(app, 0)));
    }
}
