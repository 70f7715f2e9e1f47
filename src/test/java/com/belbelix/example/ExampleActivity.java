/*
 * Shows a text view as the screen, then builds an interstitial for one placement and app key. A
 * listener records each callback as a string in events, and then the interstitial is asked to load
 * and show. Callers can read events to see which of loaded, displayed and dismissed arrived, and
 * in what order.
 */
package com.belbelix.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.belbelix.androidsdk.BelbelixInterstitial;
import com.belbelix.androidsdk.BelbelixInterstitialListener;

import java.util.ArrayList;
import java.util.List;

/**
 * How an app shows a Belbelix interstitial: create it for a placement and app key, listen, and
 * call loadAndShowAd().
 */
public class ExampleActivity extends Activity {

    public BelbelixInterstitial interstitial;
    public final List<String> events = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView content = new TextView(this);
        content.setText("Today's news");
        setContentView(content);

        interstitial = new BelbelixInterstitial(this, "main_interstitial", "EXAMPLE_APP_KEY");
        // The listener is set before loadAndShowAd is called, so it is in place when loading
        // starts.
        interstitial.setListener(new BelbelixInterstitialListener() {
            @Override
            public void onAdLoaded() {
                events.add("loaded");
            }

            @Override
            public void onAdDisplayed() {
                events.add("displayed");
            }

            @Override
            public void onAdDismissed() {
                events.add("dismissed");
            }
        });
        interstitial.loadAndShowAd();
    }
}
