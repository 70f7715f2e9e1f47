/*
 * Checks the main screen's start-up work: the newspaper logos end up as non-empty files in the
 * app's private directory, the logo hash and ad settings hash are stored, and the first fragment
 * is home with the stored paper title in the toolbar. File sizes and stored strings are polled
 * because the downloads and the device update finish asynchronously.
 */
package com.welravik.topmyanmarnews;

import static com.welravik.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.welravik.AppHost;
import com.welravik.common.PersistData;
import com.welravik.fragments.HomeFragment;
import com.welravik.utils.AppConstant;
import com.welravik.utils.WelravikApplication;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 2: MainActivity saves the newspaper logos in its private dir, sends the device info
 * (whose reply loads the ad settings) and opens HomeFragment.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenStartUpTest {

    @Test
    public void logosAreSavedDeviceInfoIsSentAndHomeIsShown() throws Exception {
        MainActivity main = AppHost.launch();
        File dir = main.getDir(WelravikApplication.getInstance().fileDirectory(), Context.MODE_PRIVATE);
        // Eight slots: indices 0 to 3 hold the square logos and 4 to 7 the rectangle ones, so i =
        // 1 fills index 0 and index 4.
        File[] files = new File[8];
        for (int i = 1; i <= 4; i++) {      // the four papers of the server's data
            files[i - 1] = new File(dir, "logo" + i + ".jpg");
            files[i + 3] = new File(dir, "Rectangle-logo" + i + ".jpg");
        }
        waitUntil(() -> {
            // File.length() is 0 for a file that does not exist yet, so this waits for presence
            // and content together.
            for (File f : files) if (f.length() == 0) return false;
            return true;
        });
        // Decoding the first logo shows it holds image data; a failed decode returns null and the
        // getWidth call throws.
        assertTrue(BitmapFactory.decodeFile(files[0].getPath()).getWidth() > 0);
        assertTrue(!PersistData.getStringData(main, AppConstant.hash_preload_image).isEmpty());

        // The device update's success reply loads the ad library, which stores its settings hash.
        waitUntil(() -> !PersistData.getStringData(main, AppConstant.AD_HASH).isEmpty());

        Fragment first = main.getSupportFragmentManager().findFragmentById(R.id.container_body);
        assertTrue(first instanceof HomeFragment);
        // The title is compared with whatever paper title is stored, not with a fixed name.
        assertEquals(PersistData.getStringData(main, AppConstant.paperTitle),
                ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
    }
}
