/*
 * Callbacks that cover one interstitial's load, display and dismissal; extending BaseListener lets
 * a BaseController hold it.
 */
package com.belbelix.androidsdk;

/**
 * Events of a BelbelixInterstitial.
 */
public interface BelbelixInterstitialListener extends BaseListener {

    /**
     * The load has finished; called whether or not an ad was found (see isReady()).
     */
    void onAdLoaded();

    void onAdDisplayed();

    void onAdDismissed();
}
