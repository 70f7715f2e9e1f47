/*
 * Launches the app and waits for the home messages list to show a single row titled Welcome.
 * Tapping that row must start no activity, and its delete control must leave the list hidden with
 * an empty adapter. tap builds a down and an up event at the row's centre and dispatches them to
 * the RecyclerView, so the list's own touch handling sees a tap.
 */
package com.welravik.fragments;

import static com.welravik.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.welravik.AppHost;
import com.welravik.topmyanmarnews.MainActivity;
import com.welravik.topmyanmarnews.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 4: the server's home messages are shown; a tap on one with no link opens nothing; its x
 * removes it on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeMessagesTest {

    private static void tap(RecyclerView list, View row) {
        long t = SystemClock.uptimeMillis();
        // getLeft and getTop are relative to the RecyclerView, which matches the coordinates
        // dispatchTouchEvent expects here.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Same point, 50 ms after the down event.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void messagesShowAnEmptyLinkTapIsIgnoredAndXRemovesOne() throws Exception {
        MainActivity main = AppHost.launch();
        RecyclerView messages = main.findViewById(R.id.rclvGetMessageList);
        // Paper "0" gets only the top_screen message of news.json.
        waitUntil(() -> messages.getVisibility() == View.VISIBLE && messages.getChildCount() == 1);
        View row = messages.getChildAt(0);
        assertEquals("Welcome", ((TextView) row.findViewById(R.id.tvMessageTitle4)).getText().toString());

        // Clears queued starts so the null check below only sees what this tap started.
        shadowOf(main.getApplication()).clearNextStartedActivities();
        tap(messages, row);
        assertNull(shadowOf(main.getApplication()).getNextStartedActivity());

        row.findViewById(R.id.llDeleteMessageItem).performClick();
        // Both the list's visibility and the adapter's count must reflect the removal.
        waitUntil(() -> messages.getVisibility() == View.GONE && messages.getAdapter().getItemCount() == 0);
    }
}
