package com.welravik.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welravik.model.HasTag;
import com.welravik.model.NewTopNewsList;
import com.welravik.topmyanmarnews.R;
import com.welravik.utils.AppConstant;
import com.welravik.utils.WelravikApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.NewsServer;

/**
 * A non-premium news list: row 3 requests the ad of space "3" (an AdMob rectangle in
 * stubs/server/data/adconfig.json) and row 11 shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class TopNewsListAdTest {

    @After
    public void stopAds() {
        AppConstant.advertisement_loaded = false; // static: later tests start without ads
    }

    @Test
    public void rowElevenShowsTheListViewAdOfSpaceThree() throws Exception {
        NewsServer.start();
        Application app = RuntimeEnvironment.getApplication();
        final String[] hash = new String[1];
        new WelravikApplication().setTbdAdLibraryInitialization(new WelravikApplication.TbdAdLibraryInitialization() {
            public void onDataLoaded(JSONObject object) { }
            public void onDataSaved(String s) { }
            public void onError(JSONObject object) { }
            public void onSuccess(String s) { hash[0] = s; }
            public void onFailure(String s) { }
        });
        WelravikApplication.getInstance().loadTBDAdsLib(app);
        for (int i = 0; i < 400 && hash[0] == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        AppConstant.advertisement_loaded = true; // as MainActivity.callAdvertisement on that success

        List<NewTopNewsList> news = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            news.add(new NewTopNewsList("" + i, "1", "News " + i, "", "", "", "", "Paper", "", "", "", "2026-12-15", new ArrayList<HasTag>()));
        }
        TopNewsListRecycleAdapter adapter = new TopNewsListRecycleAdapter(app, news, "");
        FrameLayout parent = new FrameLayout(app);
        adapter.onBindViewHolder(adapter.onCreateViewHolder(parent, 0), 3);
        shadowOf(Looper.getMainLooper()).idle();
        TopNewsListRecycleAdapter.MyViewHolder row = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(row, 11);

        FrameLayout slot = row.itemView.findViewById(R.id.framelay_rectangleAdmob);
        assertEquals(View.VISIBLE, slot.getVisibility());
        assertEquals("Ad: AdMob (stand-in)", ((TextView) slot.getChildAt(0)).getText().toString());
    }
}
