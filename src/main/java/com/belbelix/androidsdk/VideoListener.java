package com.belbelix.androidsdk;

/** Interface used to listen to video ad events **/
interface VideoListener {

    /** Called when Impression Tracker is fired **/
    void onAdVideoImpression(VideoModel videoModel);

    /** Called when Video Click Through triggered **/
    void onAdClickThru(VideoModel videoModel);

    /** Called when the video asset's user left application **/
    void onAdPaused(VideoModel videoModel);

    /** Called when the video asset's user resumed the application **/
    void onAdResume(VideoModel videoModel);

    /** Called when video asset's muted the sound **/
    void onAdMuted(VideoModel videoModel);

    /** Called when video asset's unmuted the sound **/
    void onAdUnmuted(VideoModel videoModel);

    /** Called when we can't play a video asset **/
    void onAdError(VideoModel videoModel, Exception e);

    /**
     * Called when the video progress reaches a tracker event (eg 25%/50%/75%/Complete etc).
     *
     * @param progress the percent of the video that has been viewed
     */
    void onAdVideoProgress(VideoModel videoModel, int progress);

    /**
     * The video will be full screen now
     */
    void onAdFullscreen(VideoView videoView, VideoModel videoModel);

    /**
     * Show compound ad on top of video
     */
    void onAdVideoShowCompoundAd(VideoModel videoModel, VideoView videoView);

    /**
     * VideoAd can be removed from the ad pool
     */
    void onAdRemoveFromAdPool(VideoModel videoModel);

}
