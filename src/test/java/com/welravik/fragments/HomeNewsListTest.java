/*
 * Drives the home screen through the app's own activity start and checks what the static
 * HomeFragment news list and the ticker view hold after each user action. Every step changes the
 * UI and then waits on a condition, because loads finish asynchronously. The list is static and
 * shared by all tests, so each check expects 20 items and looks at the id of the first one to tell
 * which tab or reload filled it. The three tests cover the tab switches and refresh, a home opened
 * offline, and the ticker stopping once home is gone.
 */
package com.welravik.fragments;

import static com.welravik.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.TextView;

import com.welravik.AppHost;
import com.welravik.topmyanmarnews.MainActivity;
import com.welravik.topmyanmarnews.R;
import com.welravik.topmyanmarnews.SplashActivity;
import com.welravik.utils.AppConstant;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Job 3: the home list shows the latest news, the Most-read tab and pull-to-refresh reload it
 * from the server, and the ticker shows the breaking news. (Paging: WelravikRestClientTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class HomeNewsListTest {

    @Test
    public void latestMostReadRefreshAndTicker() throws Exception {
        MainActivity main = AppHost.launch();
        // A first page holds exactly 20 items, and every later wait in this test expects the same
        // count.
        waitUntil(() -> HomeFragment.mNewTopNewsList.size() == 20);
        assertEquals("101", HomeFragment.mNewTopNewsList.get(0).getId());   // the newest of news.json

        TextView ticker = main.findViewById(R.id.homeNewsTitle);
        // The ticker fills in separately from the list, so it gets its own wait.
        waitUntil(() -> ticker.getText().toString().contains("**** Election commission opens 2 new polling stations in Yangon"));

        main.findViewById(R.id.relLayTabMost).performClick();
        // Most-read keeps the page size of 20 but starts with id 118, so the first id is the only
        // thing that tells the two tabs apart.
        waitUntil(() -> HomeFragment.mNewTopNewsList.size() == 20 && "118".equals(HomeFragment.mNewTopNewsList.get(0).getId()));
        assertTrue(AppConstant.mostReadNewsClick);

        // Pull-to-refresh reloads page 0 of the open tab.
        HomeFragment.mNewTopNewsList.clear();
        // Emptying the list first means the size check below can pass only after the refresh has
        // loaded again.
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipeToRefreshHomeFragment);
        swipe.setRefreshing(true);
        // setRefreshing(true) only shows the spinner and never notifies the listener, so the test
        // reads the private listener and calls onRefresh itself, as a pull gesture would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The wait also needs the spinner to be off, which shows that the refresh completed its
        // whole cycle.
        waitUntil(() -> !swipe.isRefreshing() && HomeFragment.mNewTopNewsList.size() == 20);
        assertEquals("118", HomeFragment.mNewTopNewsList.get(0).getId());

        main.findViewById(R.id.relLayTabLatest).performClick();
        // Switching back to Latest reloads from the server, and the first item is 101 again.
        waitUntil(() -> HomeFragment.mNewTopNewsList.size() == 20 && "101".equals(HomeFragment.mNewTopNewsList.get(0).getId()));
    }

    /** Opened offline, home shows the alert and still wires its tabs: once online, Latest loads the news. */
    @Test
    public void openedOfflineTheTabsWorkOnceOnline() throws Exception {
        // The list is static, so it is emptied before the activity is built; otherwise the later
        // wait for 20 items could be met by an earlier load.
        HomeFragment.mNewTopNewsList.clear();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored once the offline part is done.
        NetworkInfo network = cm.getActiveNetworkInfo();
        AppHost.start();
        // The splash activity runs while the device is still online, and the intent it starts is
        // kept to launch MainActivity by hand.
        Intent next = AppHost.nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
        // Connectivity goes away only now, so MainActivity and home start offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        waitUntil(() -> HomeFragment.getInstance() != null && HomeFragment.getInstance().isResumed());
        assertEquals(main.getString(R.string.net_info_status), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Restoring the network alone does not trigger a load; the Latest tab click below does,
        // which shows the tabs were wired even though home started offline.
        shadowOf(cm).setActiveNetworkInfo(network);
        main.findViewById(R.id.relLayTabLatest).performClick();
        waitUntil(() -> HomeFragment.mNewTopNewsList.size() == 20);
        assertEquals("101", HomeFragment.mNewTopNewsList.get(0).getId());
    }

    /** Once home is destroyed, its breaking-news ticker is no longer polled. */
    @Test
    public void aDestroyedHomeStopsItsTicker() throws Exception {
        MainActivity main = AppHost.launch();
        TextView ticker = main.findViewById(R.id.homeNewsTitle);
        waitUntil(() -> ticker.getText().length() > 0);
        // Popping the back stack destroys home while the ticker view object stays in this test's
        // hands.
        main.getSupportFragmentManager().popBackStackImmediate();   // home was added on the back stack
        // In-flight requests are drained before the text is cleared, so a late response cannot
        // refill it and hide the result.
        AppHost.waitForRequests();
        ticker.setText("");
        // Advancing the main looper clock by 61 seconds runs every delayed task due in that span,
        // so any ticker refresh still scheduled would rewrite the text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        AppHost.waitForRequests();
        assertEquals("", ticker.getText().toString());
    }
}
