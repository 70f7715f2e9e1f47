/*
 * Shows the user's bookmarked hashtags in a staggered grid and lets them open a tag's news or
 * delete a bookmark. onCreate stores the fragment in the static instance so outside code can reach
 * its public methods through getinstance(). onCreateView creates the REST client, loads the shared
 * font and runs initUI. initUI binds a tag list passed in the arguments, or asks the server when
 * that list is empty. getHashtagList turns a bookmark JSON response into grid items.
 * deleteAlertBox confirms a deletion, sends it to the server and updates the drawer once the
 * server answers.
 */
package com.welravik.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welravik.adapter.BookmarkedHashTagAdapter;
import com.welravik.model.HashTag;
import com.welravik.topmyanmarnews.FragmentDrawer;
import com.welravik.topmyanmarnews.MainActivity;
import com.welravik.topmyanmarnews.R;
import com.welravik.utils.AppConstant;
import com.welravik.utils.WelravikApplication;
import com.welravik.utils.WelravikRestClient;
import com.welravik.utils.StaggeredTextGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookmarkHashTagFragment extends Fragment {
    /**
     * Shared by every instance and loaded once by initTypeFace. It stays null if loading failed,
     * and the next initTypeFace call tries again.
     */
    private static Typeface typeFace;
    WelravikRestClient restClient;
    StaggeredTextGridView bookmarkStaggeredHashTagView;
    /**
     * Replaced in initUI by the list from the arguments. getHashtagList then appends server
     * entries to it.
     */
    List<HashTag> hashTagsList = new ArrayList<>();
    ProgressBar hashBookmarkProgressBar;
    TextView tvHashTagBookmarkEmpty;
    /**
     * Both animations are static and are reloaded by every initUI call, so the latest view's
     * context supplies them.
     */
    public static Animation animEmpty;
    public static Animation animAdapter;
    /**
     * Set in onCreate, so the most recently created fragment wins. Nothing in this class clears it
     * in onDestroy or onDetach.
     */
    public static BookmarkHashTagFragment instance;

    public static BookmarkHashTagFragment getinstance() {
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bookmark_hash_tag_fragment, container, false);
        restClient = new WelravikRestClient(getActivity());
        initTypeFace(getActivity());
        initUI(view);
        return view;
    }

    private void initUI(View view) {
        animEmpty = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_to_top_anim_text);
        animAdapter = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_bottom);
        tvHashTagBookmarkEmpty = view.findViewById(R.id.tvHashTagBookmarkEmpty);
        tvHashTagBookmarkEmpty.setTypeface(typeFace);

        hashBookmarkProgressBar = view.findViewById(R.id.hashBookmarkProgressBar);
        bookmarkStaggeredHashTagView = view.findViewById(R.id.bookmarkStaggeredHashTagView);
        bookmarkStaggeredHashTagView.setHorizontalSpace(10);
        bookmarkStaggeredHashTagView.setVerticalSpace(10);
        bookmarkStaggeredHashTagView.setFitToScreen(false);

        // The caller must pass an ArrayList<HashTag> under "hash_tag_list". It replaces the list
        // created at declaration, and size() is called on it right away, so it cannot be null.
        hashTagsList = (ArrayList<HashTag>) getArguments().getSerializable("hash_tag_list");
        Log.i("HashTags123", "hasTagsList: " + hashTagsList.size());

        // An empty argument list triggers a server fetch. A non-empty list is bound directly with
        // no network call, and the empty message is left as the layout defines it.
        if (hashTagsList.size() == 0) {
            restClient.getUserBookmarkHashTag();
        } else {
            BookmarkedHashTagAdapter bookmarkedHashTagAdapter = new BookmarkedHashTagAdapter(getActivity(), hashTagsList);
            bookmarkStaggeredHashTagView.setAdapter(bookmarkedHashTagAdapter);
        }
    }

    /**
     * Loads the font only while typeFace is null. A failed load prints the trace and leaves the
     * field null.
     */
    public static void initTypeFace(Context context) {
        if (typeFace == null) {
            try {
                typeFace = Typeface.createFromAsset(context.getAssets(), "SolaimanLipi.ttf");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the title and menu are restored when the fragment comes back
        // from the back stack.
        MainActivity.getInstance().setActionbarTitle(getString(R.string.hash_tag_bookmark));
        MainActivity.getInstance().enableMenuNavigation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("HashTagsBookmark", "onDestroy Hash Bookmark");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.i("HashTagsBookmark", "Detach Hash Bookmark");
        // On detach the drawer's bookmark-hashtag item is deselected and menu navigation is
        // enabled again.
        FragmentDrawer.getInstance().bookmarkHashTagDeSelect();
        MainActivity.getInstance().enableMenuNavigation();
    }

    /**
     * Opens HashTagNewsFragment for the tapped tag. The bundle carries the tag id, the tag text
     * and the shared AppConstant.mNewTopNewsList. The cast to Serializable throws if that list's
     * class is not Serializable.
     */
    public void hashTagNewsListView(HashTag hashTag) {
        Bundle bundleHashTagNewsList = new Bundle();
        bundleHashTagNewsList.putString("tag_id", hashTag.getId());
        bundleHashTagNewsList.putString("hash_tag", hashTag.getTag());
        bundleHashTagNewsList.putSerializable("mNewTopNewsList", (Serializable) AppConstant.mNewTopNewsList);

        // Set before the transaction so the shared flag is true by the time the news fragment
        // starts.
        AppConstant.hash_tag_bookmark = true;
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        HashTagNewsFragment hashTagNewsFragment = new HashTagNewsFragment();
        hashTagNewsFragment.setArguments(bundleHashTagNewsList);
        // With at least one back-stack entry, the replacement is pushed under the
        // news_details_fragment name, so Back returns here. With a count of 0 it is not pushed, so
        // Back leaves the container instead.
        if (getActivity().getSupportFragmentManager().getBackStackEntryCount() >= 1) {
            transaction.replace(R.id.container_body, hashTagNewsFragment).addToBackStack(getResources().getString(R.string.news_details_fragment));
            transaction.commit();
        } else {
            transaction.replace(R.id.container_body, hashTagNewsFragment);
            transaction.commit();
        }
        // The screen label is id, tag and screen name joined by spaces. For example, id "7" and
        // tag "sports" give "7 sports " followed by the hash_news_screen string.
        WelravikApplication.getInstance().trackScreenView(hashTag.getId() + " " + hashTag.getTag() + " " + getResources().getString(R.string.hash_news_screen));
    }

    /**
     * Handles the bookmark list response. A response with "error" shows the empty message; any
     * other response must carry a "data" array. Entries are appended to hashTagsList, so tags
     * passed in the arguments stay. A missing id or tag becomes an empty string through optString.
     * An empty "data" array binds no adapter. Any exception inside the try ends parsing with no
     * change to the display.
     */
    public void getHashtagList(JSONObject response) throws JSONException {
        if (response.has("error")) {
            emptyMessage(true);
        } else {
            try {
                // The grid is made visible before parsing, so even a missing or empty "data" array
                // leaves the grid showing rather than the empty message.
                emptyMessage(false);
                JSONArray jsonArray = response.getJSONArray("data");
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        HashTag hashTag = new HashTag(jsonObject.optString("id"), jsonObject.optString("tag"));

                        hashTagsList.add(hashTag);
                    }
                    if (hashTagsList != null) {
                        // The slide-in animation is attached before the adapter is set, so the new
                        // items animate in.
                        bookmarkStaggeredHashTagView.setAnimation(animAdapter);
                        BookmarkedHashTagAdapter bookmarkedHashTagAdapter = new BookmarkedHashTagAdapter(getActivity(), hashTagsList);
                        bookmarkStaggeredHashTagView.setAdapter(bookmarkedHashTagAdapter);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    public void setProgressVisible() {
        hashBookmarkProgressBar.setVisibility(View.VISIBLE);
    }

    public void setProgressInVisible() {
        // GONE rather than INVISIBLE, so the bar no longer takes layout space.
        hashBookmarkProgressBar.setVisibility(View.GONE);
    }

    /**
     * The hashTagsList parameter shadows the field. Removal on success acts on the list the caller
     * passed, indexed by position, while bookmarkDeleteId is the id sent to the server.
     */
    public void deleteAlertBox(Context context, final int position, final int bookmarkDeleteId, final List<HashTag> hashTagsList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getResources().getString(R.string.bookmark_delete));
        builder.setIcon(R.mipmap.app_icon);
        builder.setMessage(getResources().getString(R.string.hash_tag_bookamrk_delete_message));
        builder.setCancelable(true);
        builder.setPositiveButton(getResources().getString(R.string.notification_positive_action), new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int id) {
                try {
                    // The listener is registered before removeBookmarkHashTag is called so that
                    // the response for this request reaches it.
                    restClient.setTopBDNewsRestClientListener(new WelravikRestClient.TopBDNewsRestClientListener() {
                        @Override
                        public void onSuccess(int statusCode, JSONObject response) {
                            // The entry is removed only after the server confirms. On failure the
                            // list is unchanged but is still handed to the drawer.
                            hashTagsList.remove(position);
                            setProgressInVisible();
                            MainActivity.getInstance().bookmarkToast(getActivity().getResources().getString(R.string.hash_tag_bookmark_deleted));
                            FragmentDrawer.getInstance().bookmarkHashTagFragment(hashTagsList);
                            dialog.cancel();
                        }

                        @Override
                        public void onFailure(int statusCode, JSONObject response) {
                            setProgressInVisible();
                            FragmentDrawer.getInstance().bookmarkHashTagFragment(hashTagsList);
                            dialog.cancel();
                        }
                    });
                    // The progress bar is shown before the request starts and is hidden by either
                    // callback.
                    setProgressVisible();
                    restClient.removeBookmarkHashTag(String.valueOf(bookmarkDeleteId));
                } catch (Exception e) {
                }
            }
        });

        builder.setNegativeButton(getResources().getString(R.string.notification_negative_action), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Switches between the empty message and the grid. If the views are not bound yet, the
     * exception is caught and the display is left as it was.
     */
    public void emptyMessage(boolean show) {
        try {
            if (show) {
                bookmarkStaggeredHashTagView.setVisibility(View.GONE);
                tvHashTagBookmarkEmpty.setVisibility(View.VISIBLE);
                tvHashTagBookmarkEmpty.setAnimation(animEmpty);
            } else {
                tvHashTagBookmarkEmpty.setVisibility(View.GONE);
                bookmarkStaggeredHashTagView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }
    }
}
