/*
 * Builds a DoubleClick PublisherAdView limited to the medium rectangle size for the push details
 * screen, and logs the unit id. loadDoubleClickRectangleAd makes a request naming two test
 * devices. It attaches the SDK listener first and sends the request after. The open, load and
 * failure events go to the single listener set through setListener, and the load and failure
 * events also write a debug line. No result is stored on the instance.
 */
package com.welravik.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.welravik.common.AppLog;

/**
 * Wraps one DoubleClick view at medium rectangle size. The caller adds getAdView() to its layout
 * and then calls loadDoubleClickRectangleAd() to fetch an ad.
 */
public class RectanglePushDetailsViewDoubleClickAd {

    public PublisherAdView ad;

    /**
     * Replaced on every load call, so it holds only the latest request.
     */
    private PublisherAdRequest adRequest;

    /**
     * The single callback target, of type RectangleDetailsViewDoubleClicAdListener. It stays null
     * until setListener is called.
     */
    private RectangleDetailsViewDoubleClicAdListener listener;


    private static String TAG_ADS = "BannerDoubleClick";


    public RectanglePushDetailsViewDoubleClickAd(Context context, String ad_unique_id) {
        listener = null;

        // The rectangle size and unit id are fixed here, before any loadAd call, because the view
        // needs both to send a request.
        ad = new PublisherAdView(context);

        // setAdSizes accepts a list of allowed sizes, and the single size here pins the view to
        // the medium rectangle.
        ad.setAdSizes(AdSize.MEDIUM_RECTANGLE);


        ad.setAdUnitId(ad_unique_id);
        AppLog.d(TAG_ADS, ">>>DoubleClick adUnitId: " + (ad_unique_id));

    }


    /**
     * Set this before loading. Every callback below calls the listener without a null check.
     */
    public void setListener(RectangleDetailsViewDoubleClicAdListener listener) {
        this.listener = listener;

    }

    public PublisherAdView getAdView() {
        return ad;
    }


    /**
     * Each call builds a fresh request, attaches the callbacks and then starts the fetch.
     */
    public void loadDoubleClickRectangleAd() {
        adRequest = new PublisherAdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("6FCCED10830531B42BE1827E8980BB08")
                .build();


        // The listener is attached before loadAd below, so every result of this request goes
        // through these callbacks.
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                super.onAdOpened();
                listener.onAdOpened();

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                listener.onAdLoaded();
                AppLog.d(TAG_ADS, ">>>DoubleClick onAdLoaded: ");
            }

            // The listener is called before the log line, so an exception thrown by the listener
            // prevents the error code from being logged.
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                listener.onAdFailedToLoad(errorCode);
                AppLog.d(TAG_ADS, ">>>DoubleClick errorCode: " + errorCode);
            }
        });

        // The load runs if either the size or the unit id is non-null. The constructor sets both,
        // so the load is skipped only when the view reports both as null.
        if (ad.getAdSize() != null || ad.getAdUnitId() != null) {
            ad.loadAd(adRequest);
        }

    }


    /**
     * The caller implements these methods. onAdFailedToLoad receives the SDK's integer error code
     * unchanged.
     */
    public interface RectangleDetailsViewDoubleClicAdListener {

        public void onAdOpened();

        public void onAdLoaded();

        public void onAdFailedToLoad(int errorCode);
    }
}
