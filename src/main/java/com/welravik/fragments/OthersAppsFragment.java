/*
 * Builds a list of other apps from a JSON file packed with the app and shows it in a RecyclerView.
 * onCreateView parses the file with Gson and chooses a layout manager. It also picks one of two
 * adapters depending on whether the device counts as a tablet, and attaches empty click listeners.
 * The static instance gives other classes a way to call openPlayStoreApp.
 */
package com.welravik.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welravik.adapter.OurAppsOneAdapter;
import com.welravik.adapter.OurAppsTwoAdapter;
import com.welravik.model.OthersAppModel;
import com.welravik.topmyanmarnews.R;
import com.welravik.utils.ReadTxtFile;
import com.welravik.utils.TabletInfo;

import java.util.ArrayList;

/**
 * Lists the developer's other apps shipped in res/raw/others_apps (a JSON array of OthersAppModel
 * fields). Phones use OurAppsOneAdapter, tablets OurAppsTwoAdapter; a tap opens the app's store
 * link.
 */
public class OthersAppsFragment extends Fragment {

    public static OthersAppsFragment instance;
    private RecyclerView rclvOthersApps;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overwritten whenever a new fragment of this class is created; nothing in this class
        // clears it.
        instance = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.others_apps_fragment, container, false);

        // The TypeToken carries the full ArrayList<OthersAppModel> type, which a plain class
        // literal loses to erasure, so Gson builds OthersAppModel objects rather than maps.
        ArrayList<OthersAppModel> othersApps = new Gson().fromJson(
                ReadTxtFile.readRawTextFile(getActivity(), R.raw.others_apps),
                new TypeToken<ArrayList<OthersAppModel>>() {}.getType());

        rclvOthersApps = view.findViewById(R.id.rclvOthersApps);
        rclvOthersApps.setLayoutManager(TabletInfo.getLayoutManager(getActivity()));

        // The adapters call their click listener before opening the link, so one is always set.
        if (TabletInfo.isTablet(getActivity())) {
            OurAppsTwoAdapter adapter = new OurAppsTwoAdapter(getActivity(), othersApps);
            adapter.setOnItemClickListener(new OurAppsTwoAdapter.MyClickListener() {
                @Override
                public void onItemClick(int position, View v) {
                }
            });
            rclvOthersApps.setAdapter(adapter);
        } else {
            OurAppsOneAdapter adapter = new OurAppsOneAdapter(getActivity(), othersApps);
            adapter.setOnItemClickListener(new OurAppsOneAdapter.MyClickListener() {
                @Override
                public void onItemClick(int position, View v) {
                }
            });
            rclvOthersApps.setAdapter(adapter);
        }
        return view;
    }

    public void openPlayStoreApp(String link) {
        // Any link that an installed app can view will open. If nothing handles the URI,
        // startActivity throws ActivityNotFoundException, which is not caught here.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}
