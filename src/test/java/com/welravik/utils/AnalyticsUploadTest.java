/*
 * Follows two reads from the home list into the details screen and checks that they stay in the
 * local greenDAO table until 20 s have passed since the last send, then are sent, deleted and
 * counted by the server. The send clock is steered by editing the static
 * AppConstant.analyticsDataSendTime rather than by advancing time.
 */
package com.welravik.utils;

import static com.welravik.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.welravik.AppHost;
import com.welravik.dao.AnalyticsDataDao;
import com.welravik.dao.DaoMaster;
import com.welravik.fragments.HomeFragment;
import com.welravik.fragments.NewsDetailsFragment;
import com.welravik.topmyanmarnews.MainActivity;
import com.welravik.topmyanmarnews.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.NewsServerState;

/** Reads are stored locally, sent at most every 20 s, deleted once the server has them, and raise the most-read counts. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsUploadTest {

    @Test
    public void readsAreSentAfterTwentySecondsAndThenDeleted() throws Exception {
        MainActivity main = AppHost.launch();
        RecyclerView list = main.findViewById(R.id.rclvHomeNewsList);
        waitUntil(() -> HomeFragment.mNewTopNewsList.size() == 20);
        String first = HomeFragment.mNewTopNewsList.get(0).getId(), second = HomeFragment.mNewTopNewsList.get(1).getId();
        // Baseline read counts are taken from the server, so the check is for an increase of one,
        // not an absolute value.
        int firstReads = NewsServerState.reads(first), secondReads = NewsServerState.reads(second);
        // Opens the same database the app uses, named after app_name, to count pending rows
        // directly.
        AnalyticsDataDao rows = new DaoMaster(new DaoMaster.DevOpenHelper(main, main.getString(R.string.app_name), null)
                .getWritableDatabase()).newSession().getAnalyticsDataDao();

        // Setting the last send to now keeps the first read under the 20 s threshold.
        AppConstant.analyticsDataSendTime = System.currentTimeMillis(); // the last send: just now
        list.getChildAt(0).findViewById(R.id.llHomeNewsList).performClick();
        waitUntil(() -> NewsDetailsFragment.getInstance() != null && NewsDetailsFragment.getInstance().isResumed());
        assertEquals(2, rows.count()); // read_news, read_news_detail: kept, not 20 s yet

        AppConstant.analyticsDataSendTime -= 21000; // 21 s later (the app reads the wall clock)
        // Moving to the second item records another read and runs the send check again.
        NewsDetailsFragment.getInstance().pagerCurrentPosition(1, true); // the right arrow
        // Zero rows means every pending row was accepted and then removed.
        waitUntil(() -> rows.count() == 0);
        assertEquals(firstReads + 1, NewsServerState.reads(first));
        assertEquals(secondReads + 1, NewsServerState.reads(second));
    }
}
