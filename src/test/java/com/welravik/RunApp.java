/*
 * Launches the app through AppHost and waits until the drawer has more than one newspaper and the
 * home list has headlines. It then lays the window out at a fixed 1080 by 1920 size so the
 * RecyclerView creates its rows. It prints the toolbar title, each newspaper's id and name, and
 * each visible headline, and fails only if the home list is empty.
 */
package com.welravik;

import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welravik.fragments.HomeFragment;
import com.welravik.model.NewsPaperList;
import com.welravik.topmyanmarnews.MainActivity;
import com.welravik.topmyanmarnews.R;
import com.welravik.utils.AppConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the app (README: mvn -B test -Dtest=RunApp): starts SplashActivity as a launcher would,
 * lets the app go on to MainActivity, and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        MainActivity main = AppHost.launch();
        // Both are static fields the app fills from server replies, so they are polled while the
        // looper runs.
        AppHost.waitUntil(() -> AppConstant.newsPaperList != null && AppConstant.newsPaperList.size() > 1
                && !HomeFragment.mNewTopNewsList.isEmpty());
        View screen = main.getWindow().getDecorView();
        // Without an explicit measure and layout the list has no size and binds no children, so
        // the headline loop would print nothing.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);

        System.out.println("Title: " + ((TextView) main.findViewById(R.id.toolbar_title)).getText());
        System.out.println("Drawer newspapers:");
        for (NewsPaperList paper : AppConstant.newsPaperList) {
            System.out.println("  " + paper.getId() + " " + paper.getName());
        }
        System.out.println("Home headlines:");
        RecyclerView list = main.findViewById(R.id.rclvHomeNewsList);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.row_news_title);
            // Rows whose layout has no title view, or hides it, are skipped.
            if (title != null && title.getVisibility() == View.VISIBLE) {
                System.out.println("  " + title.getText());
            }
        }
        assertFalse(HomeFragment.mNewTopNewsList.isEmpty());
    }
}
