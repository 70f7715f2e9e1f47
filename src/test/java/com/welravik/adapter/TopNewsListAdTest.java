/*
 * Drives the home list of the launched app to check how its adapters place ads. Each test waits
 * for the 20 home items, and where needed for the ad configuration of space "3". It then scrolls
 * so that rows 3 and 11 bind and inspects the ad slot in row 11. Ad state is steered through
 * TBDAdsLib before binding. The last test binds NewsSearchRecycleListAdapter rows by hand,
 * swapping in a TBDAdsLib whose lookups throw.
 */
package com.welravik.adapter;

import static com.welravik.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welravik.AppHost;
import com.welravik.fragments.HomeFragment;
import com.welravik.topmyanmarnews.MainActivity;
import com.welravik.topmyanmarnews.R;
import com.welravik.utils.AppConstant;
import com.technobd.tbdadslib.TBDAdsLib;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The home list of a non-premium user: row 3 requests the ad of space "3" (an AdMob rectangle in
 * stubs/server/data/adconfig.json) and row 11 shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class TopNewsListAdTest {

    @Test
    public void rowElevenOfTheHomeListShowsTheListViewAdOfSpaceThree() throws Exception {
        MainActivity main = AppHost.launch();
        // Both values are set asynchronously. They are waited for so that rows bind with the ad
        // configuration and all 20 items present.
        waitUntil(() -> AppConstant.advertisement_loaded && HomeFragment.mNewTopNewsList.size() == 20);
        RecyclerView list = main.findViewById(R.id.rclvHomeNewsList);
        // Row 3 is reached first because it requests the ad that row 11 shows; scrolling straight
        // to 11 need not bind row 3.
        list.scrollToPosition(3);
        // scrollToPosition only requests a layout, and the holder exists once the looper has run
        // it, hence the wait.
        waitUntil(() -> list.findViewHolderForAdapterPosition(3) != null);
        list.scrollToPosition(11);
        waitUntil(() -> list.findViewHolderForAdapterPosition(11) != null);

        FrameLayout slot = list.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.framelay_rectangleAdmob);
        assertEquals(View.VISIBLE, slot.getVisibility());
        assertEquals("Ad: AdMob (stand-in)", ((TextView) slot.getChildAt(0)).getText().toString());
    }

    @Test
    public void aNativeAdRowBoundAgainShowsTheAdOnce() throws Exception {
        MainActivity main = AppHost.launch();
        // The length check waits until the ad library holds a configuration for space "3".
        waitUntil(() -> HomeFragment.mNewTopNewsList.size() == 20 && new TBDAdsLib(main).getAdInfoBySpaceId("3").length() > 0);
        // Ad 31 has been shown once, so space "3" now gives its Facebook native ad (32).
        new TBDAdsLib(main).updateRatioBasedAdInfoOnSuccessfulAdDisplay("31");
        RecyclerView list = main.findViewById(R.id.rclvHomeNewsList);
        list.scrollToPosition(3);
        waitUntil(() -> list.findViewHolderForAdapterPosition(3) != null);
        list.scrollToPosition(11);
        waitUntil(() -> list.findViewHolderForAdapterPosition(11) != null);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(11);
        LinearLayout slot = row.itemView.findViewById(R.id.llNativeFacebookContainer);
        assertEquals(View.VISIBLE, slot.getVisibility());

        // Binding the same holder a second time must not add another ad view, so the count stays
        // at 1.
        list.getAdapter().bindViewHolder(row, 11);
        assertEquals(1, slot.getChildCount());
    }

    @Test
    public void aHashTagNewsListLeavesTheHomeListInPlace() throws Exception {
        MainActivity main = AppHost.launch();
        waitUntil(() -> HomeFragment.mNewTopNewsList.size() == 20);
        RecyclerView list = main.findViewById(R.id.rclvHomeNewsList);
        // The hashtag news screen makes its adapter over its own list while home stays on the back stack.
        new TopNewsListRecycleAdapter(main, new ArrayList<>(), "");
        assertEquals(20, list.getAdapter().getItemCount());
    }

    /**
     * The search list when the ad library fails: a failed lookup keeps the ad already chosen, and
     * an ad row after a first failed lookup shows no ad.
     */
    @Test
    public void aFailingAdLookupInTheSearchListLeavesTheRowsBound() throws Exception {
        MainActivity main = AppHost.launch();
        waitUntil(() -> HomeFragment.mNewTopNewsList.size() == 20 && new TBDAdsLib(main).getAdInfoBySpaceId("3").length() > 0);
        RecyclerView list = main.findViewById(R.id.rclvHomeNewsList);
        // Every lookup through this instance throws, so the adapter sees an ad library that fails.
        TBDAdsLib failing = new TBDAdsLib(main) {
            @Override
            public JSONObject getAdInfoBySpaceId(String spaceId) {
                throw new IllegalStateException("no ad configuration");
            }
        };
        NewsSearchRecycleListAdapter first = new NewsSearchRecycleListAdapter(main, new ArrayList<>(HomeFragment.mNewTopNewsList), "");
        bind(first, list, 3);   // space "3": its AdMob rectangle
        // From here on the adapter's lookups fail, after row 3 has already picked the space "3"
        // ad.
        first.tbdAdsLib = failing;
        // Row 15 is bound while lookups fail. The check on row 11 then shows that the choice made
        // at row 3 survived.
        bind(first, list, 15);
        shadowOf(Looper.getMainLooper()).idle();   // the AdMob stand-in reports its load
        assertEquals(View.VISIBLE, bind(first, list, 11).itemView.findViewById(R.id.framelay_rectangleAdmob).getVisibility());

        // A fresh adapter that fails from its first lookup, so row 3 chooses nothing and row 11's
        // slot gets no child views.
        NewsSearchRecycleListAdapter second = new NewsSearchRecycleListAdapter(main, new ArrayList<>(HomeFragment.mNewTopNewsList), "");
        second.tbdAdsLib = failing;
        bind(second, list, 3);
        FrameLayout slot = bind(second, list, 11).itemView.findViewById(R.id.framelay_rectangleAdmob);
        assertEquals(0, slot.getChildCount());
    }

    /**
     * Creates and binds a holder outside the RecyclerView's own layout, so the test decides which
     * positions bind and in what order. The list serves only as the parent for inflation.
     */
    private static RecyclerView.ViewHolder bind(RecyclerView.Adapter adapter, RecyclerView list, int position) {
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        return row;
    }
}
