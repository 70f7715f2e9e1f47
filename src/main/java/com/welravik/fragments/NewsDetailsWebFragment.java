/*
 * Loads the link of a news item into an in-app WebView and ties the page's lifecycle to the host
 * activity's ad and banner controls. onCreate reads newsSource and newsLink from the arguments,
 * onCreateView builds the page through initUI and starts the interstitial count unless
 * advertisemetGlobalTimmerOn is set, and the later lifecycle callbacks pause, resume and destroy
 * the WebView. onDetach shows the bottom banner again, which onResume hides.
 */
package com.welravik.fragments;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.welravik.topmyanmarnews.MainActivity;
import com.welravik.topmyanmarnews.R;
import com.welravik.utils.AppConstant;

public class NewsDetailsWebFragment extends Fragment {

    private WebView newsWebView;
    String newsPaperLink;
    String newsPaperName;

    private String url = "";
    /**
     * Set in onCreateView, so getInstance returns null until a view has been created.
     */
    public static NewsDetailsWebFragment instance;
    private String TAG_TAPPED = "AdTapped";

    ProgressBar progressBar;

    public static NewsDetailsWebFragment getInstance() {
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // get data via the key
        newsPaperName = this.getArguments().getString("newsSource");
        // newsLink must be present, since initUI trims it.
        newsPaperLink = this.getArguments().getString("newsLink");
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_details_web_fragment, container, false);

        instance = this;

        initUI(view);

        // When advertisemetGlobalTimmerOn is true, the web view flags are left unchanged and no
        // interstitial count starts.
        if(AppConstant.advertisemetGlobalTimmerOn)
            return view;

        AppConstant.currentViewIsWebView = true;
        AppConstant.instanceForWebView = true;
        // The delay for the interstitial count comes from the action based ad settings.
        MainActivity.getInstance().startInterstitialAdTappedCount(AppConstant.actionBasedAdSettingsApp.getWeb_view_ad_delay_time());
        return view;
    }

    public void initUI(View rootView) {
        progressBar = rootView.findViewById(com.facebook.ads.R.id.progressBar);
        // Tints the progress bar red.
        progressBar.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);

        newsWebView = rootView.findViewById(R.id.btnNewsDetailsWebNews);
        newsWebView.setWebViewClient(new MyBrowser());

        MainActivity.getInstance().setActionbarTitle(newsPaperName);
        url = newsPaperLink.trim();

        newsWebView.getSettings().setLoadsImagesAutomatically(true);
        // JavaScript is enabled so pages that need scripts render.
        newsWebView.getSettings().setJavaScriptEnabled(true);
        newsWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        newsWebView.loadUrl(url);

        newsWebView.setOnLongClickListener(new View.OnLongClickListener() {
            // Setting on Long Click listener for the WebView
            public boolean onLongClick(View v) {
                // Return true to indicate that we have consumed the touch event.
                return true;
            }
        });

        // Together with the listener that consumes long presses, long presses on the page do
        // nothing.
        newsWebView.setLongClickable(false);
    }


    @Override
    public void onResume() {
        super.onResume();
        newsWebView.resumeTimers();//this will resume all your webview
        newsWebView.onResume();//this will resume the only webview on which you called.
        MainActivity.getInstance().bottomBannerAdViewInVissible();
    }

    @Override
    public void onPause() {
        super.onPause();

        newsWebView.onPause();//this will pause all your webview using this webview instance
        newsWebView.pauseTimers();//this will pause all your webview

        Log.d(TAG_TAPPED, "1. WEB FRAGMENT: onPause: " + AppConstant.advertisemetGlobalTimmerOn);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        Log.d(TAG_TAPPED, "1. WEB FRAGMENT: onDestroy: " + AppConstant.advertisemetGlobalTimmerOn);
    }

    @Override
    public void onDestroyView() {
        // The WebView is destroyed with the view and the reference cleared.
        newsWebView.destroy();
        newsWebView = null;

        // reset the soft input mode of the activity window
        Window window = getActivity().getWindow();
        // Sets the activity window's soft input mode to pan when this page's view goes away.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        super.onDestroyView();

    }

    @Override
    public void onDetach() {

        MainActivity.getInstance().bottomBannerAdViewVissible();

        AppConstant.currentViewIsWebView = false;

        // Mirrors onCreateView: the handler is stopped only when advertisemetGlobalTimmerOn is
        // false.
        if(!AppConstant.advertisemetGlobalTimmerOn)
            MainActivity.getInstance().stopWebViewhandler();

        super.onDetach();

        Log.d(TAG_TAPPED, "1. WEB FRAGMENT: onDetach: " + AppConstant.advertisemetGlobalTimmerOn);
    }

    private class MyBrowser extends WebViewClient {

        /**
         * Every link followed on the page loads in this same WebView, and returning true tells the
         * WebView the load is handled here.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);

            // Switches the progress bar out of indeterminate mode once a page has finished
            // loading.
            progressBar.setIndeterminate(false);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }


    }
}
