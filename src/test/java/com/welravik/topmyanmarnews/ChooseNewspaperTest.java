/*
 * Drives the main screen through choosing a newspaper in the navigation drawer and checks the
 * title, the stored id, the reloaded news and the messages that follow. The second test checks
 * that rebinding one paper row many times does not pile up open file descriptors. Both tests start
 * from AppHost.launch and gate each step on waitUntil conditions over view child counts and
 * HomeFragment's static news list, because the loads they depend on finish asynchronously. The
 * static list can be read without holding a reference to the fragment.
 */
package com.welravik.topmyanmarnews;

import static com.welravik.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welravik.AppHost;
import com.welravik.common.PersistData;
import com.welravik.fragments.HomeFragment;
import com.welravik.model.NewTopNewsList;
import com.welravik.utils.AppConstant;
import com.welravik.utils.WelravikApplication;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 5: a newspaper picked in the drawer becomes the title, and home reloads that paper's news
 * and its messages (FragmentDrawer passes the paper id to HomeFragment.getMessageByPaperId).
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseNewspaperTest {

    @Test
    public void aPaperPickedInTheDrawerReloadsItsNewsAndMessages() throws Exception {
        MainActivity main = AppHost.launch();
        RecyclerView messages = main.findViewById(R.id.rclvGetMessageList);
        // Waiting first for the launch load of 20 news items and one message row means the later
        // checks see the reload caused by the pick, not the initial one.
        waitUntil(() -> HomeFragment.mNewTopNewsList.size() == 20 && messages.getChildCount() == 1);

        RecyclerView papers = main.findViewById(R.id.rclvNewsPaperList);
        // The drawer opens (as the toolbar toggle does) on the paper list that home expands:
        // the fixed entry "0" and the four papers of news.json.
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // Five rows are expected, and position 0 is the fixed entry, so the first real paper sits
        // at index 1.
        waitUntil(() -> papers.isShown() && papers.getChildCount() == 5);
        // The click goes to the logo view inside the row, not to the row itself.
        papers.getChildAt(1).findViewById(R.id.newRowimgNewsPaperIcon).performClick();

        // The pick is persisted as a string id under AppConstant.paperId, so "1" here is the paper
        // at row 1.
        assertEquals("1", PersistData.getStringData(main, AppConstant.paperId));
        assertEquals("Yangon Daily", ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
        // news.json holds 22 news of paper 1; the first page has 20.
        waitUntil(() -> HomeFragment.mNewTopNewsList.size() == 20
                && HomeFragment.mNewTopNewsList.stream().allMatch(n -> "1".equals(n.getNewspaper_id())));
        // The top_screen message plus the newspaper_screen message of paper 1.
        waitUntil(() -> messages.getVisibility() == View.VISIBLE && messages.getChildCount() == 2);
        // Row 1 holds the paper's own message, since row 0 is the top-screen message.
        assertEquals("Yangon Daily now publishes every hour.",
                ((TextView) messages.getChildAt(1).findViewById(R.id.tvOnlyText5)).getText().toString());
    }

    @Test
    public void rebindingThePaperLogosLeavesNoFileOpen() throws Exception {
        MainActivity main = AppHost.launch();
        RecyclerView papers = main.findViewById(R.id.rclvNewsPaperList);
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        waitUntil(() -> papers.isShown() && papers.getChildCount() == 5);
        // The logo directory is resolved the same way the app resolves its private storage, so the
        // test looks where the files are written.
        File logos = main.getDir(WelravikApplication.getInstance().fileDirectory(), Context.MODE_PRIVATE);
        // Waiting for logo1.jpg and then for outstanding requests keeps background downloads from
        // opening descriptors during the measurement below.
        waitUntil(() -> new File(logos, "logo1.jpg").exists());
        AppHost.waitForRequests();

        RecyclerView.ViewHolder row = papers.findViewHolderForAdapterPosition(1);
        // The number of entries in /proc/self/fd is the number of descriptors the process has open
        // right now.
        int open = new File("/proc/self/fd").list().length;
        for (int i = 0; i < 50; i++) papers.getAdapter().bindViewHolder(row, 1);
        // With 50 rebinds and a margin of 25, a descriptor left open on every bind fails the test,
        // while a few opened by other threads are tolerated.
        assertTrue(new File("/proc/self/fd").list().length < open + 25);
    }
}
