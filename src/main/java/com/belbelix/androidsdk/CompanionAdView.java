/*
 * Shows one image companion ad from a VAST response and reports its view and click events.
 * updateCompanionAd picks the first companion ad that has an image resource and adds a
 * width-matching image view centred in this layout. It then loads the image through ImageManager
 * and fires the creativeView trackers. A tap on the image goes to onClick, which redirects through
 * the stored ad's click-through and click-tracking URLs. onClick does nothing until
 * updateCompanionAd has found an ad, because companionAd stays null until then.
 */
package com.belbelix.androidsdk;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belbelix.androidsdk.ui.MatchWidthImageView;
import com.belbelix.vastparser.ErrorCodes;
import com.belbelix.vastparser.VastValidationException;
import com.belbelix.vastparser.VideoEvents;
import com.belbelix.vastparser.model.CompanionAd;

import java.util.List;

public class CompanionAdView extends RelativeLayout implements View.OnClickListener
{
    CompanionAd companionAd;
    ImageView imageView;
    ImageManager imageManager;
    private String provider;

    public CompanionAdView(Context context)
    {
        super(context);
    }

    /**
     * The provider is stored before the search, so it is kept even when the call throws. An empty
     * list, or one with no image-resource entry, raises VastValidationException and adds no child
     * view.
     */
    public void updateCompanionAd(List<CompanionAd> companionAds, String provider) throws VastValidationException
    {
        this.provider=provider;
        CompanionAd companionAd = null;
        for (CompanionAd ad : companionAds)
        {
            if (ad.isImageResource())
            {
                companionAd = ad;
                break;
            }
        }

        if (companionAd == null)
        {
            throw new VastValidationException("Could not create CompoundAdView", ErrorCodes.UNABLE_TO_FIND_COMPANION_AD_SUPPORTED_RESOURCE);
        }

        // The ad is kept in a field so that onClick can read its click-through and click-tracking
        // data later.
        this.companionAd = companionAd;

        // MatchWidthImageView scales the image to fit the view width
        imageView = new MatchWidthImageView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.addView(imageView, params);
        imageView.setOnClickListener(this);

        imageManager = new ImageManager(getContext());
        imageManager.loadImageInto(companionAd.getStaticResource(), imageView);

        // The trackers are looked up in the ad's tracking-events map by the name of the
        // creativeView event.
        Utils.triggerTracker(companionAd.getTrackingEvents().get(VideoEvents.creativeView.name()),provider,
                "videoCreativeView");

    }

    @Override
    public void onClick(View v)
    {
        if (companionAd!=null)
            Utils.redirectUser(getContext(), companionAd.getClickThrough(), companionAd.getClickTracking(), null, provider);
    }
}
