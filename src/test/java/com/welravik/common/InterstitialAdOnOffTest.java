/*
 * Checks InterstitialAdOnOff against the stored click date. Interstitials start allowed,
 * setAdClicked turns them off, and overwriting AD_CLICKED_DATE with a past date turns them back
 * on.
 */
package com.welravik.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.welravik.utils.AppConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Interstitials run until one is clicked; after a click they stay off for the rest of that day. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdOnOffTest {

    @Test
    public void aClickTurnsInterstitialsOffUntilTheDateChanges() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(InterstitialAdOnOff.getAdOnOffStatus(context));

        InterstitialAdOnOff.setAdClicked(context);
        assertFalse(InterstitialAdOnOff.getAdOnOffStatus(context));

        // A past date stands for a click on an earlier day, so the off state no longer applies.
        PersistData.setStringData(context, AppConstant.AD_CLICKED_DATE, "2000-01-01");
        assertTrue(InterstitialAdOnOff.getAdOnOffStatus(context));
    }
}
