/*
 * Opens the second home news in details, fires the share menu item, and checks the chooser intent
 * the activity starts. The inner send intent must carry the trimmed title as subject, and a fixed
 * text that joins the content, the link and the app name.
 */
package com.welravik.fragments;

import static com.welravik.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.welravik.AppHost;
import com.welravik.model.NewTopNewsList;
import com.welravik.topmyanmarnews.MainActivity;
import com.welravik.topmyanmarnews.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/** Job 8: the details menu's share sends the news shown through the system chooser. */
@RunWith(RobolectricTestRunner.class)
public class NewsShareTest {

    @Test
    public void shareSendsTitleContentAndLinkOfTheNewsShown() throws Exception {
        MainActivity main = AppHost.launch();
        waitUntil(() -> HomeFragment.mNewTopNewsList.size() >= 20);
        // Position 1 is used so the shared news cannot match by chance the first item, which
        // details open on by default.
        HomeFragment.getInstance().userClickedItemOnFragmentTransaction(1);
        waitUntil(() -> NewsDetailsFragment.getInstance() != null && NewsDetailsFragment.getInstance().isResumed());
        NewTopNewsList news = HomeFragment.mNewTopNewsList.get(1);

        // Earlier launches such as splash to main also record started activities, so the queue is
        // emptied and the next one read is the chooser.
        shadowOf(main.getApplication()).clearNextStartedActivities();
        NewsDetailsFragment.getInstance().onOptionsItemSelected(new RoboMenuItem(R.id.btnNewsDetaislShare));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(news.getNews_title().trim(), send.getStringExtra(Intent.EXTRA_SUBJECT));
        // Content, link and title are each trimmed, and the text layout is: content, a newline and
        // the read-more line, the link, a blank line, the "By" line with the app name, then
        // "Thanks".
        assertEquals(news.getNews_content().trim() + "\nReading more click below link:\n" + news.getNews_link().trim()
                + "\n\nBy " + main.getString(R.string.app_name) + "  Android App.\nThanks", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
