package com.welravik.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The search-keyword history that the search dialogs save to and list from. */
@RunWith(RobolectricTestRunner.class)
public class SharedPreferenceSearchTest {

    @Test
    public void keywordsAreKeptOnceInTheOrderLastUsed() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(0, SharedPreferenceSearch.loadList(context, "TAKEOFFANDROID", "Countries").size());

        SharedPreferenceSearch.addList(context, "TAKEOFFANDROID", "Countries", "election");
        SharedPreferenceSearch.addList(context, "TAKEOFFANDROID", "Countries", "football");
        // picking a saved keyword from the list adds it again (MainActivity:1808)
        SharedPreferenceSearch.addList(context, "TAKEOFFANDROID", "Countries", "election");

        assertEquals(Arrays.asList("football", "election"),
                SharedPreferenceSearch.loadList(context, "TAKEOFFANDROID", "Countries"));
    }
}
