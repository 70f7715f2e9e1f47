/*
 * Picks the red swatch from the drawer's theme panel and checks the stored colour string and each
 * repainted surface: status bar, navigation bar, toolbar and home's latest-tab indicator.
 */
package com.welravik.topmyanmarnews;

import static com.welravik.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.welravik.AppHost;
import com.welravik.fragments.HomeFragment;
import com.welravik.utils.SharePreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 23: a drawer swatch stores its colour and repaints the bars, the toolbar and home. */
@RunWith(RobolectricTestRunner.class)
public class ThemeColourTest {

    /**
     * Assumes a plain ColorDrawable background; any other drawable fails the cast.
     */
    private static int colour(View v) {
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    @Test
    public void aSwatchStoresItsColourAndRepaintsTheScreen() throws Exception {
        MainActivity main = AppHost.launch();
        waitUntil(() -> HomeFragment.getInstance() != null && HomeFragment.getInstance().isResumed());
        main.findViewById(R.id.relLayTheme).performClick();
        View swatch = main.findViewById(R.id.relLayColorRed);
        // The theme row must have opened the swatch container before a swatch can be clicked.
        assertEquals(View.VISIBLE, main.findViewById(R.id.linLayThemeContainer).getVisibility());
        swatch.performClick();

        int red = Color.parseColor("#cc0001");
        // The stored string is compared verbatim, lower case with the leading #.
        assertEquals("#cc0001", SharePreferenceUtil.getAppThemeColor(main));
        float[] hsv = new float[3];
        Color.colorToHSV(red, hsv);
        // For example, a value of 0.8 becomes 0.64, so the expected status bar is a darker shade
        // of the same hue.
        hsv[2] *= 0.8f;                            // MainActivity darkens the status bar
        assertEquals(Color.HSVToColor(hsv), main.getWindow().getStatusBarColor());
        assertEquals(red, main.getWindow().getNavigationBarColor());
        assertEquals(red, colour(main.findViewById(R.id.toolbar)));
        assertEquals(red, colour(main.findViewById(R.id.linLayTabLatestIndicator)));
    }
}
