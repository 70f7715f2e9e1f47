/*
 * Turns the launching activity's intent extras into the newsSource and newsLink arguments that
 * NewsDetailsWebFragment takes, then lets the parent set up as usual.
 */
package com.welravik.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * Shows the pushed news that PushDetailsActivity hands to MainActivity: the link in the intent
 * extra "pNewsPaperUrl", titled with "pNewsPaperName", the way NewsDetailsWebFragment shows a news
 * link. MainActivity creates it without arguments, so they are taken from its intent.
 */
public class PushDetailsWebFragment extends NewsDetailsWebFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Bundle extras = getActivity().getIntent().getExtras();
        Bundle args = new Bundle();
        args.putString("newsSource", extras.getString("pNewsPaperName"));
        args.putString("newsLink", extras.getString("pNewsPaperUrl"));
        setArguments(args);

        // Runs after setArguments so the arguments are in place when the parent's onCreate runs;
        // this requires the intent to carry extras.
        super.onCreate(savedInstanceState);
    }
}
