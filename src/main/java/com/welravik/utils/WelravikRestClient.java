package com.welravik.utils;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.welravik.category.BookmarkData;
import com.welravik.category.ResponseBookmark;
import com.welravik.common.BookmarkCategoryDialog;
import com.welravik.common.BookmarkCategoryEditDialog;
import com.welravik.common.PersistData;
import com.welravik.dao.AnalyticsData;
import com.welravik.fragments.BookmarkFragment;
import com.welravik.fragments.BookmarkHashTagFragment;
import com.welravik.fragments.ContactFragment;
import com.welravik.fragments.HashTagListFragment;
import com.welravik.fragments.HashTagNewsFragment;
import com.welravik.fragments.HomeFragment;
import com.welravik.fragments.NewsDetailsFragment;
import com.welravik.fragments.NewsSearchFragment;
import com.welravik.model.CategoryData;
import com.welravik.model.ResponseCategories;
import com.welravik.topmyanmarnews.FragmentDrawer;
import com.welravik.topmyanmarnews.MainActivity;
import com.welravik.topmyanmarnews.PushDetailsActivity;
import com.welravik.topmyanmarnews.R;
import com.welravik.topmyanmarnews.SplashActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cz.msebera.android.httpclient.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every request of the app to the news API. Each method sends its values, with the stored API key
 * and the device id, through HttpClient and hands the server's reply unchanged to the screen that
 * asked for it (found through its getInstance(), or chosen by the "from" argument). A failed
 * request reaches the same place with the error body, or an empty object when there is none.
 */
public class WelravikRestClient {
    private static final String TAG = "WelravikRestClient";
    private Context context;
    private TopBDNewsRestClientListener listener;

    public interface TopBDNewsRestClientListener {
        void onSuccess(int statusCode, JSONObject response);

        void onFailure(int statusCode, JSONObject response);
    }

    /**
     * A null context (the registration service may pass a MainActivity that is not there yet)
     * falls back to the application context.
     */
    public WelravikRestClient(Context context) {
        this.context = context != null ? context : WelravikApplication.getAppContext();
    }

    /**
     * The listener hears only the hash tag bookmark, push setting and event replies.
     */
    public void setTopBDNewsRestClientListener(TopBDNewsRestClientListener listener) {
        this.listener = listener;
    }

    /**
     * Calls result() once per request on the main thread, with ok = false for a failure. Anything
     * a handler throws is logged here.
     */
    private abstract static class Reply extends JsonHttpResponseHandler {
        abstract void result(int statusCode, JSONObject response, boolean ok) throws Exception;

        private void deliver(int statusCode, JSONObject response, boolean ok) {
            try {
                result(statusCode, response != null ? response : new JSONObject(), ok);
            } catch (Exception e) {
                Log.e(TAG, "Reply handler failed", e);
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            deliver(statusCode, response, true);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
            deliver(statusCode, null, false);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            deliver(statusCode, null, false);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            deliver(statusCode, errorResponse, false);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
            deliver(statusCode, null, false);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            deliver(statusCode, null, false);
        }
    }

    /**
     * The values every request carries, followed by the given name/value pairs. A null value is
     * left out.
     */
    private RequestParams params(String... namesAndValues) {
        RequestParams params = new RequestParams();
        params.put("api_key", PersistData.getStringData(context, AppConstant.API_KEY));
        params.put("device_uuid", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        params.put("app_version_name", "1.2.0");
        params.put("app_version_code", "13");
        params.put("user_agent_type", "android");
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            params.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        return params;
    }

    private Reply toListener() {
        return new Reply() {
            @Override
            void result(int statusCode, JSONObject response, boolean ok) {
                if (listener == null) {
                    return;
                }
                if (ok) {
                    listener.onSuccess(statusCode, response);
                } else {
                    listener.onFailure(statusCode, response);
                }
            }
        };
    }

    private static String message(JSONObject reply, String key) {
        JSONObject response = reply.optJSONObject("response");
        return response != null ? response.optString(key) : "";
    }

    /****** Newspapers, messages, breaking news ******/
    public void getAllNewsPaperList() {
        HttpClient.get(context, "newspapers", params(), new Reply() {
            @Override
            void result(int statusCode, JSONObject response, boolean ok) throws JSONException {
                if (ok && FragmentDrawer.getInstance() != null) {
                    FragmentDrawer.getInstance().responseWithData(response);
                }
            }
        });
    }

    public void getAllNewsPaperListHashTag() {
        HttpClient.get(context, "newspapers", params(), new Reply() {
            @Override
            void result(int statusCode, JSONObject response, boolean ok) throws JSONException {
                if (ok && HashTagNewsFragment.getInstance() != null) {
                    HashTagNewsFragment.getInstance().responseWithData(response);
                }
            }
        });
    }

    public void getNewspaperLogoListByCountry() {
        HttpClient.get(context, "newspapers/logos", params(), new Reply() {
            @Override
            void result(int statusCode, JSONObject response, boolean ok) throws JSONException {
                if (ok && MainActivity.getInstance() != null) {
                    MainActivity.getInstance().getNewspaperLogoListByCountry(response);
                }
            }
        });
    }

    public void getMessages(final int paperId) {
        HttpClient.get(context, "messages", params("newspaper_id", String.valueOf(paperId)), new Reply() {
            @Override
            void result(int statusCode, JSONObject response, boolean ok) throws JSONException {
                if (ok && HomeFragment.getInstance() != null) {
                    HomeFragment.getInstance().getMessages(response, paperId);
                }
            }
        });
    }

    /**
     * from "hash_tag" feeds the hash tag news ticker, anything else the home ticker.
     */
    public void getBreakingNews(final String from) {
        HttpClient.get(context, "news/breaking", params("from", from), new Reply() {
            @Override
            void result(int statusCode, JSONObject response, boolean ok) throws JSONException {
                if (!ok) {
                    return;
                }
                if ("hash_tag".equals(from)) {
                    if (HashTagNewsFragment.getInstance() != null) {
                        HashTagNewsFragment.getInstance().responseBreakingNews(response);
                    }
                } else if (HomeFragment.getInstance() != null) {
                    HomeFragment.getInstance().responseBreakingNews(response);
                }
            }
        });
    }

    /****** Home news lists (20 a page) ******/
    public void getTopNewsList(String offset) {
        homeNewsList("news/top", params("offset", offset));
    }

    public void getLatestNewsListOfANewspaper(String paperId, String offset) {
        homeNewsList("news/list", params("newspaper_id", paperId, "offset", offset));
    }

    public void getMostReadNews(String paperId, String offset) {
        homeNewsList("news/most-read", params("newspaper_id", paperId, "offset", offset));
    }

    /**
     * The home handler also takes a failed reply: it then keeps its list, hides the progress bar
     * and turns the tabs back on.
     */
    private void homeNewsList(String path, RequestParams params) {
        HttpClient.get(context, path, params, new Reply() {
            @Override
            void result(int statusCode, JSONObject response, boolean ok) {
                if (HomeFragment.getInstance() != null) {
                    HomeFragment.getInstance().responseTopNewsList(response.toString());
                }
            }
        });
    }

    /**
     * News search. searchType is "start_with" or "having"; the dates are "yyyy/M/d".
     */
    public void searchNews(String offset, String keyword, String searchType, String newspaperIds,
                       String startDate, String endDate, String sortOrder) {
        if (NewsSearchFragment.getInstance() != null) {
            NewsSearchFragment.getInstance().setProgressVisible();
        }
        HttpClient.get(context, "news/search", params("offset", offset, "keyword", keyword, "search_type", searchType,
                "newspaper_ids", newspaperIds, "start_date", startDate, "end_date", endDate, "sort", sortOrder), new Reply() {
            @Override
            void result(int statusCode, JSONObject response, boolean ok) {
                NewsSearchFragment fragment = NewsSearchFragment.getInstance();
                if (fragment != null) {
                    try {
                        fragment.responseTopNewsList(response.toString());
                    } finally {
                        // Paging starts only while the bar is hidden.
                        fragment.setProgressInVisible();
                    }
                }
            }
        });
    }

    /****** One news item ******/
    public void getPushedNewsInformation(String newsId) {
        if (PushDetailsActivity.getInstance() != null) {
            PushDetailsActivity.getInstance().setProgressVisible();
        }
        HttpClient.get(context, "news/details", params("news_id", newsId), new Reply() {
            @Override
            void result(int statusCode, JSONObject response, boolean ok) throws JSONException {
                PushDetailsActivity activity = PushDetailsActivity.getInstance();
                if (activity != null) {
                    try {
                        if (ok) {
                            activity.responsePushInfo(response);
                        }
                    } finally {
                        activity.setProgressInVisible();
                    }
                }
            }
        });
    }

    public void getPushedNewsInformationReferral(String newsId) {
        HttpClient.get(context, "news/details", params("news_id", newsId), new Reply() {
            @Override
            void result(int statusCode, JSONObject response, boolean ok) throws Exception {
                if (ok && HomeFragment.getInstance() != null) {
                    HomeFragment.getInstance().getPushedNewsInformationReferral(response);
                }
            }
        });
    }

    /****** Hash tags ******/
    /**
     * period is "today", "7days" or "30days".
     */
    public void getHashTags(String period, String offset) {
        HttpClient.get(context, "hashtags", params("period", period, "offset", offset), new Reply() {
            @Override
            void result(int statusCode, JSONObject response, boolean ok) {
                HashTagListFragment fragment = HashTagListFragment.getInstance();
                if (fragment == null) {
                    return;
                }
                if (ok) {
                    try {
                        fragment.getHashtagList(response);
                        return;
                    } catch (JSONException e) {
                        Log.e(TAG, "getHashTags", e);
                    }
                }
                // The handler hides the bar and frees the tabs itself, but not when it fails.
                fragment.setProgressInVisible();
                HomeFragment.getInstance().clickableSettings(true, true, true);
            }
        });
    }

    public void getNewsByHashTagID(String tagId, String offset, String newspaperId, String sortOrder, String startDate, String endDate) {
        HttpClient.get(context, "hashtags/news", params("tag_id", tagId, "offset", offset, "newspaper_id", newspaperId,
                "sort", sortOrder, "start_date", startDate, "end_date", endDate), new Reply() {
            @Override
            void result(int statusCode, JSONObject response, boolean ok) {
                HashTagNewsFragment fragment = HashTagNewsFragment.getInstance();
                if (fragment != null) {
                    try {
                        fragment.responseTopNewsList(response.toString());
                    } finally {
                        fragment.setProgressInVisible();
                    }
                }
            }
        });
    }

    public void saveBookmarkHashTag(String tagId) {
        HttpClient.post(context, "hashtags/bookmarks/save", params("tag_id", tagId), toListener());
    }

    public void removeBookmarkHashTag(String tagId) {
        HttpClient.post(context, "hashtags/bookmarks/remove", params("tag_id", tagId), toListener());
    }

    public void getUserBookmarkHashTag() {
        if (BookmarkHashTagFragment.getinstance() != null) {
            BookmarkHashTagFragment.getinstance().setProgressVisible();
        }
        HttpClient.get(context, "hashtags/bookmarks", params(), new Reply() {
            @Override
            void result(int statusCode, JSONObject response, boolean ok) throws JSONException {
                BookmarkHashTagFragment fragment = BookmarkHashTagFragment.getinstance();
                if (fragment != null) {
                    try {
                        if (ok) {
                            fragment.getHashtagList(response);
                        } else {
                            fragment.emptyMessage(true);
                        }
                    } finally {
                        fragment.setProgressInVisible();
                    }
                }
            }
        });
    }

    /**
     * Asks whether tagId is among the bookmarked tags, for the hash tag news menu.
     */
    public void getUserBookmarkHashTagNewsList(final String tagId) {
        HttpClient.get(context, "hashtags/bookmarks", params("tag_id", tagId), new Reply() {
            @Override
            void result(int statusCode, JSONObject response, boolean ok) throws JSONException {
                if (ok && HashTagNewsFragment.getInstance() != null) {
                    HashTagNewsFragment.getInstance().getHashtagList(response, tagId);
                }
            }
        });
    }

    /**
     * The settings are stored (all "no" when the request fails) and the calling screen always
     * goes on: "SplashActivity" opens the main screen, "PushDetailsActivity" updates the device.
     */
    public void getHashTagsSettings(final String from) {
        HttpClient.get(context, "settings/hashtags", params(), new Reply() {
            @Override
            void result(int statusCode, JSONObject response, boolean ok) throws JSONException {
                WelravikApplication.getInstance().storeHashTagsSettings(ok && response.optJSONObject("data") != null ? response : null);
                if ("SplashActivity".equals(from) && SplashActivity.getInstance() != null) {
                    SplashActivity.getInstance().getHashTagsSettings();
                } else if ("PushDetailsActivity".equals(from) && PushDetailsActivity.getInstance() != null) {
                    PushDetailsActivity.getInstance().getHashTagsSettings();
                }
            }
        });
    }

    /**
     * A notice with downtime "yes" is shown (its OK asks again); otherwise, or when the request
     * fails, the splash goes on to the hash tag settings.
     */
    public void getDowntimeNotice(final SplashActivity activity) {
        HttpClient.get(context, context.getString(R.string.BASE_URL_DOWNTIME), params(), new Reply() {
            @Override
            void result(int statusCode, JSONObject response, boolean ok) {
                JSONObject data = response.optJSONObject("data");
                if (ok && data != null && data.optString("downtime").equals("yes")) {
                    activity.showMessage(activity, data.optString("title"), data.optString("message"));
                } else {
                    activity.CallHashTagApi();
                }
            }
        });
    }

    /****** Device ******/
    public void updateDeviceInfo(String pushToken) {
        updateDevice(pushToken, null);
    }

    /**
     * from "main_screen" and "push_details_screen" go on to the ads once the device is updated;
     * "logout" only updates it.
     */
    public void updateDeviceInfoAdvertisement(String from) {
        updateDevice(PersistData.getStringData(context, AppConstant.PUSH_ID), from);
    }

    /**
     * The install campaign is sent once, with the first device update after the install.
     */
    private void updateDevice(String pushToken, final String from) {
        RequestParams params = params("push_id", pushToken, "from", from,
                "advert_id", PersistData.getStringData(context, AppConstant.advertId),
                "subscriber_email", PersistData.getStringData(context, AppConstant.subscriber_email));
        final boolean campaign = PersistData.getStringData(context, AppConstant.campaign_install_device_update).equals("update");
        if (campaign) {
            params.put("campaign_source", PersistData.getStringData(context, AppConstant.campaign_source));
            params.put("campaign_medium", PersistData.getStringData(context, AppConstant.campaign_medium));
            params.put("campaign_name", PersistData.getStringData(context, AppConstant.campaign_name));
            params.put("campaign_term", PersistData.getStringData(context, AppConstant.campaign_term));
            params.put("campaign_content", PersistData.getStringData(context, AppConstant.campaign_content));
        }
        HttpClient.post(context, "device/update", params, new Reply() {
            @Override
            void result(int statusCode, JSONObject response, boolean ok) {
                if (!ok || message(response, "success").equals("")) {
                    return;
                }
                if (campaign) {
                    PersistData.setStringData(context, AppConstant.campaign_install_device_update, "");
                }
                if ("main_screen".equals(from) && MainActivity.getInstance() != null) {
                    MainActivity.getInstance().updateDeviceInfoSuccessfully();
                } else if ("push_details_screen".equals(from) && PushDetailsActivity.getInstance() != null) {
                    PushDetailsActivity.getInstance().updateDeviceInfoSuccessfully();
                }
            }
        });
    }

    /**
     * hours "0" turns push back on; N pauses it for N hours.
     */
    public void stopPushNotification(String hours) {
        HttpClient.post(context, "device/push", params("push_off_hours", hours), toListener());
    }

    public void startPushNotification(String hours) {
        HttpClient.post(context, "device/push", params("push_off_hours", hours), toListener());
    }

    /****** Bookmark categories ******/
    /**
     * from names the screen that receives the list: "home_fragment", "bookmark_screen",
     * "news_details_screen" or "search_news_fragment". A failure hands it null.
     */
    public void getCategories(String email, String password, String parentId, String offset, final String from) {
        HttpClient.post(context, "bookmarks/categories", params("email", email, "password", password,
                "parent_id", parentId, "offset", offset, "from", from), new Reply() {
            @Override
            void result(int statusCode, JSONObject response, boolean ok) {
                categoriesTo(from, ok ? categories(response) : null);
            }
        });
    }

    private static List<CategoryData> categories(JSONObject response) {
        ResponseCategories categories = new Gson().fromJson(response.toString(), ResponseCategories.class);
        return categories.getResponse() != null ? categories.getResponse().getData() : null;
    }

    private static void categoriesTo(String from, List<CategoryData> list) {
        if ("home_fragment".equals(from) && HomeFragment.getInstance() != null) {
            HomeFragment.getInstance().getCategories(list);
        } else if ("bookmark_screen".equals(from) && BookmarkFragment.getInstance() != null) {
            BookmarkFragment.getInstance().getCategories(list);
        } else if ("news_details_screen".equals(from) && NewsDetailsFragment.getInstance() != null) {
            NewsDetailsFragment.getInstance().getCategories(list);
        } else if ("search_news_fragment".equals(from) && NewsSearchFragment.getInstance() != null) {
            NewsSearchFragment.getInstance().getCategories(list);
        }
    }

    /**
     * Creates a category (under parentCategoryId unless it is "0") and files newsId in it. The
     * reply carries the new category id and the user's categories.
     */
    public void addCategory(final String email, final String password, String parentCategoryId, String categoryName,
                            String from, final String newsId) {
        HttpClient.post(context, "bookmarks/categories/add", params("email", email, "password", password,
                "parent_category_id", parentCategoryId, "category_name", categoryName, "from", from, "news_id", newsId), new Reply() {
            @Override
            void result(int statusCode, JSONObject response, boolean ok) {
                BookmarkCategoryDialog dialog = BookmarkCategoryDialog.getInstance();
                String error = message(response, "error");
                if (!ok || !error.equals("") || message(response, "category_id").equals("")) {
                    if (dialog != null) {
                        dialog.customCategoryDialogError(error);
                    }
                    return;
                }
                if (dialog != null) {
                    dialog.closeBookmarkAddCategoryDialog();
                }
                categoriesTo("news_details_screen", categories(response));
                addNews(email, password, newsId, message(response, "category_id"), "category");
            }
        });
    }

    public void deleteCategory(String email, String password, String categoryId) {
        HttpClient.post(context, "bookmarks/categories/delete", params("email", email, "password", password,
                "category_id", categoryId), categoriesChanged());
    }

    public void renameCategory(String email, String password, String categoryId, String categoryName) {
        HttpClient.post(context, "bookmarks/categories/rename", params("email", email, "password", password,
                "category_id", categoryId, "category_name", categoryName), categoriesChanged());
    }

    /**
     * The reply carries the user's categories as they now are, for the edit dialog and the
     * bookmark screen.
     */
    private Reply categoriesChanged() {
        return new Reply() {
            @Override
            void result(int statusCode, JSONObject response, boolean ok) {
                List<CategoryData> list = ok ? categories(response) : null;
                if (list == null) {
                    if (!message(response, "error").equals("")) {
                        Toast.makeText(context, message(response, "error"), Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                if (BookmarkCategoryEditDialog.getInstance() != null) {
                    BookmarkCategoryEditDialog.getInstance().clearEditCategoryData(list);
                }
                if (BookmarkFragment.getInstance() != null) {
                    BookmarkFragment.getInstance().getCategories(list);
                }
            }
        };
    }

    /****** Bookmarks ******/
    /**
     * One page (10) of bookmarks of categoryId ("0" for all), added to the bookmark screen.
     */
    public void getNews(String email, String password, String categoryId, String offset) {
        if (BookmarkFragment.getInstance() != null) {
            BookmarkFragment.getInstance().setProgressVisible();
        }
        HttpClient.post(context, "bookmarks/list", params("email", email, "password", password,
                "category_id", categoryId, "offset", offset), new Reply() {
            @Override
            void result(int statusCode, JSONObject response, boolean ok) {
                BookmarkFragment fragment = BookmarkFragment.getInstance();
                if (fragment == null) {
                    return;
                }
                try {
                    ResponseBookmark bookmarks = ok ? new Gson().fromJson(response.toString(), ResponseBookmark.class) : null;
                    List<BookmarkData> list = bookmarks != null && bookmarks.getResponse() != null ? bookmarks.getResponse().getData() : null;
                    if (list != null) {
                        fragment.getCategoryBookmark(list);
                    }
                    if (list == null || list.isEmpty()) {
                        fragment.getCategoryBookmarkEmpty(true);
                    }
                } finally {
                    fragment.setProgressInVisible();
                }
            }
        });
    }

    /**
     * from "bookmark_layout" answers the bookmark screen (which drops item), "news_details" the
     * details screen.
     */
    public void removeNews(String email, String password, String bookmarkId, final String from, final BookmarkData item) {
        HttpClient.post(context, "bookmarks/remove", params("email", email, "password", password,
                "bookmark_id", bookmarkId, "from", from), new Reply() {
            @Override
            void result(int statusCode, JSONObject response, boolean ok) throws JSONException {
                if ("bookmark_layout".equals(from) && BookmarkFragment.getInstance() != null) {
                    BookmarkFragment.getInstance().removeNews(response.toString(), item);
                } else if ("news_details".equals(from) && NewsDetailsFragment.getInstance() != null) {
                    NewsDetailsFragment.getInstance().removeNews(response.toString(), item);
                }
            }
        });
    }

    public void addNews(String email, String password, String newsId, String categoryId, String from) {
        HttpClient.post(context, "bookmarks/add", params("email", email, "password", password,
                "news_id", newsId, "category_id", categoryId, "from", from), new Reply() {
            @Override
            void result(int statusCode, JSONObject response, boolean ok) throws JSONException {
                if (NewsDetailsFragment.getInstance() != null) {
                    NewsDetailsFragment.getInstance().bookmarkAdd(response.toString());
                }
            }
        });
    }

    public void getBookmarkStatus(String newsId) {
        HttpClient.post(context, "bookmarks/status", params("email", PersistData.getStringData(context, AppConstant.subscriber_email),
                "password", PersistData.getStringData(context, AppConstant.subscriber_password), "news_id", newsId), new Reply() {
            @Override
            void result(int statusCode, JSONObject response, boolean ok) throws JSONException {
                if (ok && NewsDetailsFragment.getInstance() != null) {
                    NewsDetailsFragment.getInstance().getBookmarkStatus(response);
                }
            }
        });
    }

    /****** Contact, purchase events, analytics ******/
    public void sendMessageToDeveloper(String name, String email, String mobile, String message) {
        HttpClient.post(context, "contact", params("name", name, "email", email, "mobile", mobile, "message", message), new Reply() {
            @Override
            void result(int statusCode, JSONObject response, boolean ok) {
                ContactFragment fragment = ContactFragment.getInstance();
                if (fragment == null) {
                    return;
                }
                fragment.setProgressInVisible();
                if (ok && !message(response, "success").equals("")) {
                    fragment.contactDeveloperSuccessDialog(fragment.getActivity());
                } else if (!message(response, "error").equals("")) {
                    Toast.makeText(context, message(response, "error"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Sends a purchase event (the map holds "subscription"); the listener hears the answer.
     */
    public void event(HashMap<String, String> eventParams) throws JSONException {
        RequestParams params = params();
        for (Map.Entry<String, String> entry : eventParams.entrySet()) {
            params.put(entry.getKey(), entry.getValue());
        }
        HttpClient.post(context, "events", params, toListener());
    }

    /**
     * The rows sent are deleted once the server has them; otherwise they wait for the next send.
     */
    public void submitAnalyticsData(String json, final List<AnalyticsData> rows) {
        HttpClient.post(context, "analytics", params("analytics_data", json), new Reply() {
            @Override
            void result(int statusCode, JSONObject response, boolean ok) {
                if (ok && !message(response, "success").equals("")) {
                    WelravikApplication.getInstance().deleteAllAnalyticsData(rows);
                }
            }
        });
    }
}
