/*
 * Checks the install-referrer path. The broadcast the store sends after an install is received by
 * the app's manifest receiver, which stores the campaign fields in PersistData. The first
 * MainActivity launch then reads those fields and opens the news item named by the campaign
 * content, after which the action marker records that it was opened. A broadcast without a
 * referrer only stores the two markers and leaves the content and term empty.
 */
package com.welravik.services;

import static com.welravik.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.welravik.AppHost;
import com.welravik.common.PersistData;
import com.welravik.fragments.NewsDetailsFragment;
import com.welravik.model.NewTopNewsList;
import com.welravik.topmyanmarnews.MainActivity;
import com.welravik.topmyanmarnews.R;
import com.welravik.utils.AppConstant;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Play install referrer is stored by the manifest's receiver, and the first home opens the campaign's news item. */
@RunWith(RobolectricTestRunner.class)
public class InstallCampaignTest {

    /**
     * The action string of the store's install-referrer broadcast, which the manifest receiver
     * listens for.
     */
    private static final String REFERRER = "com.android.vending.INSTALL_REFERRER";

    @Test
    @SuppressWarnings("unchecked")
    public void theFirstHomeOpensTheCampaignNews() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The referrer is a query string of utm fields. The test expects utm_campaign to be stored
        // as the campaign name and utm_content, "102", to be the news id opened later.
        app.sendBroadcast(new Intent(REFERRER).putExtra("referrer", "utm_source=fb&utm_medium=cpc&utm_campaign=spring&utm_content=102"));
        // Idles the main looper so the receiver has run before the stored value is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("spring", PersistData.getStringData(app, AppConstant.campaign_name));

        MainActivity main = AppHost.launch();
        // The campaign makes the first home screen open a details screen instead of staying on
        // home, so the test waits for that.
        waitUntil(() -> shown(main) instanceof NewsDetailsFragment);
        // The details screen receives its items as a serializable list argument, hence the
        // unchecked cast.
        List<NewTopNewsList> opened = (List<NewTopNewsList>) shown(main).getArguments().getSerializable("mNewTopNewsList");
        assertEquals(1, opened.size());
        assertEquals("102", opened.get(0).getId());
        // The action marker moves from "action" to "action_taken" once the campaign item has been
        // opened.
        assertEquals("action_taken", PersistData.getStringData(app, AppConstant.campaign_install_action));
    }

    @Test
    public void aReferrerlessBroadcastStoresOnlyTheMarkers() {
        Application app = RuntimeEnvironment.getApplication();
        // This broadcast has no referrer extra at all.
        app.sendBroadcast(new Intent(REFERRER));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("install", PersistData.getStringData(app, AppConstant.campaign_install));
        assertEquals("action", PersistData.getStringData(app, AppConstant.campaign_install_action));
        // Concatenating the two values checks both with one assertion, because the result is empty
        // only if each value is empty.
        assertEquals("", PersistData.getStringData(app, AppConstant.campaign_content) + PersistData.getStringData(app, AppConstant.campaign_term));
    }

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }
}
