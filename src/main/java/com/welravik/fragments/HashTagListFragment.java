/*
 * Searches hashtags for the text passed as "hash_tag" and shows the results in a staggered grid
 * with a "more" control for paging. initUI shows HomeFragment's progress bar and requests the
 * first page at offset "0". Each later tap on the more control requests from an offset equal to
 * the number of tags loaded so far. getHashtagList parses each response, binds an adapter, hides
 * progress and calls back into HomeFragment. Progress display is delegated to HomeFragment, so its
 * instance must exist while this fragment runs. Tapping a tag opens HashTagNewsFragment.
 */
package com.welravik.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welravik.adapter.HashTagListAdapter;
import com.welravik.model.HashTag;
import com.welravik.topmyanmarnews.MainActivity;
import com.welravik.topmyanmarnews.R;
import com.welravik.utils.AppConstant;
import com.welravik.utils.WelravikApplication;
import com.welravik.utils.WelravikRestClient;
import com.welravik.utils.StaggeredTextGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HashTagListFragment extends Fragment {

    StaggeredTextGridView staggeredHashTagView;
    public static HashTagListFragment instance;
    TextView tvHashTagListEpty, tvMoreHashTag;
    HashTagListAdapter adapter;
    /**
     * Cumulative list of every tag received. Its size is the offset for the next page request.
     */
    List<HashTag> hashTagsList = new ArrayList<>();
    WelravikRestClient restClient;
    /**
     * Search text taken from the "hash_tag" argument in onCreateView.
     */
    String hash_tag = "";
    private static Typeface typeFace;

    public static HashTagListFragment getInstance() {
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Raises a shared AppConstant flag as the fragment is created.
        instance = this;
        AppConstant.hashtagListFragment = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hash_tag_list_fragment, container, false);
        hash_tag = getArguments().getString("hash_tag");

        restClient = new WelravikRestClient(getActivity());

        Log.d("SpinnerItems", "HashTagListFragment" + hash_tag);
        initTypeFace(getActivity());
        initUI(view);
        MainActivity.getInstance().setActionbarTitle(getString(R.string.hash_tag_home));
        return view;
    }

    private void initUI(View view) {
        tvHashTagListEpty = view.findViewById(R.id.tvHashTagListEpty);
        tvHashTagListEpty.setTypeface(typeFace);
        tvMoreHashTag = view.findViewById(R.id.tvMoreHashTag);
        tvMoreHashTag.setTypeface(typeFace);
        staggeredHashTagView = view.findViewById(R.id.staggeredHashTagView);
        staggeredHashTagView.setHorizontalSpace(10);
        staggeredHashTagView.setVerticalSpace(10);
        staggeredHashTagView.setFitToScreen(false);
        setProgressVisible();
        // The more control stays hidden until the first response has been parsed.
        tvMoreHashTag.setVisibility(TextView.GONE);
        restClient.getHashTags(hash_tag, "0");
        tvMoreHashTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("HashTags", "tvMoreHashTag: " + hashTagsList.size());
                // The offset is the current count. After a first page of 20 tags, the next request
                // asks from "20".
                restClient.getHashTags(hash_tag, String.valueOf(hashTagsList.size()));
            }
        });
    }

    public static void initTypeFace(Context context) {
        if (typeFace == null) {
            try {
                typeFace = Typeface.createFromAsset(context.getAssets(), "SolaimanLipi.ttf");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * getString throws JSONException when an entry lacks "id" or "tag". The exception leaves the
     * method before the adapter is bound and before progress is hidden, and tags read before the
     * bad entry stay in hashTagsList.
     */
    public void getHashtagList(JSONObject response) throws JSONException {
        List<HashTag> hashTagsListLocal = new ArrayList<>();
        if (response.has("data")) {
            JSONArray jsonArray = response.getJSONArray("data");
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    HashTag hashTag = new HashTag(jsonObject.getString("id"), jsonObject.getString("tag"));
                    hashTagsList.add(hashTag);
                    hashTagsListLocal.add(hashTag);
                }
            }
        }

        // The first response binds an adapter to the cumulative list. Later responses bind a new
        // adapter to that page only. The grid then shows the latest page while hashTagsList keeps
        // growing for the offset.
        if (adapter == null) {
            adapter = new HashTagListAdapter(getActivity(), hashTagsList);
            staggeredHashTagView.setAdapter(adapter);
        } else {
            adapter = new HashTagListAdapter(getActivity(), hashTagsListLocal);
            staggeredHashTagView.setAdapter(adapter);
        }

        // Shown after every parsed response, including one that returned no tags.
        tvMoreHashTag.setVisibility(TextView.VISIBLE);

        setProgressInVisible();

        // When nothing has been loaded at all, a toast appears only if the response has "error".
        // The empty message is not shown in either case.
        if (hashTagsList.size() == 0) {
            if (response.has("error")) {
                Toast.makeText(getActivity(), "Hashtag list not found.", Toast.LENGTH_SHORT).show();
            }
            response.has("error");
        } else {
            emptyMessage(false, "");
        }
        // Called after each parsed response, with all three arguments true, so HomeFragment's
        // controls are reset once loading finishes.
        HomeFragment.getInstance().clickableSettings(true, true, true);
        Log.i("HashTags", "tvMoreHashTag: " + hashTagsList.size() + "\nhasTagsListLocal:  " + hashTagsListLocal.size());
    }

    /**
     * Works like the bookmark version of this navigation but does not pass the shared news list or
     * set the bookmark flag. The news fragment is pushed onto the back stack only when the stack
     * already has an entry.
     */
    public void hashTagNewsListView(HashTag hashTag) {
        Bundle bundleHashTagNewsList = new Bundle();
        bundleHashTagNewsList.putString("tag_id", hashTag.getId());
        bundleHashTagNewsList.putString("hash_tag", hashTag.getTag());

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        HashTagNewsFragment hashTagNewsFragment = new HashTagNewsFragment();
        hashTagNewsFragment.setArguments(bundleHashTagNewsList);
        if (getActivity().getSupportFragmentManager().getBackStackEntryCount() >= 1) {
            transaction.replace(R.id.container_body, hashTagNewsFragment).addToBackStack(getResources().getString(R.string.news_details_fragment));
            transaction.commit();
        } else {
            transaction.replace(R.id.container_body, hashTagNewsFragment);
            transaction.commit();
        }
        WelravikApplication.getInstance().trackScreenView(hashTag.getId() + " " + hashTag.getTag() + " " + getResources().getString(R.string.hash_tag_news_screen));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setProgressVisible() {
        // Delegates to HomeFragment's static instance. This throws if that instance is null.
        HomeFragment.getInstance().setProgressVisible();
    }

    public void setProgressInVisible() {
        HomeFragment.getInstance().setProgressInVisible();
    }

    /**
     * Enlarges the default toast text to 18 sp and centres the toast. It relies on the toast's
     * default view being a LinearLayout whose first child is the TextView.
     */
    public void bookmarkToast(final String toastString) {
        Toast toast = Toast.makeText(getActivity(), toastString, Toast.LENGTH_SHORT);
        LinearLayout toastLayout = (LinearLayout) toast.getView();
        TextView toastTV = (TextView) toastLayout.getChildAt(0);
        toastTV.setTextSize(18);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * message is used only when show is true.
     */
    public void emptyMessage(boolean show, String message) {
        if (show) {
            staggeredHashTagView.setVisibility(StaggeredTextGridView.GONE);
            tvHashTagListEpty.setVisibility(View.VISIBLE);
            // The animation is loaded again each time the message is shown, and the message text
            // is set before the animation is attached.
            Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_to_top_anim_text);
            tvHashTagListEpty.setText(message);
            tvHashTagListEpty.setAnimation(anim);
        } else {
            tvHashTagListEpty.setVisibility(View.GONE);
            staggeredHashTagView.setVisibility(View.VISIBLE);
        }
    }
}
