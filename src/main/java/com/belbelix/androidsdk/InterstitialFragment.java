/*
 * Shows a Carousel that was built beforehand and handed in through newInstance, instead of
 * inflating a layout; the fragment only attaches it and gives it focus.
 */
package com.belbelix.androidsdk;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Hosts the interstitial's Carousel over the Activity's content.
 */
public class InterstitialFragment extends Fragment {

    Carousel carousel;

    public static InterstitialFragment newInstance(Carousel carousel) {
        InterstitialFragment fragment = new InterstitialFragment();
        fragment.carousel = carousel;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fragment re-created by the system has no carousel and shows nothing.
        if (carousel == null) {
            return null;
        }
        // A view can have only one parent, so a carousel still attached from an earlier
        // onCreateView must be removed first, or adding it to the new container throws.
        if (carousel.getParent() != null) {
            ((ViewGroup) carousel.getParent()).removeView(carousel);
        }
        return carousel;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The carousel takes the back key only while it has focus, which it can get once attached.
        if (carousel != null) {
            carousel.requestFocus();
        }
    }
}
