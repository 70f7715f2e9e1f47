/*
 * Shows one VideoModel fullscreen in a new VideoView, taking the model from the static weak
 * references that are filled before launch. onCreate closes the activity at once if ExoPlayer is
 * missing, or if the model or its path is absent; otherwise it plays the model unmuted with
 * controls on a black layout and fires the fullscreen tracker. When a Communicator fragment
 * attaches, playback counts as paused, and the video is played again once, on the next onResume or
 * when the fragment reports it has detached.
 */
package com.belbelix.androidsdk;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.belbelix.androidsdk.logging.BelbelixLogger;
import com.belbelix.vastparser.VideoEvents;

import java.lang.ref.WeakReference;

public class VideoActivity extends Activity implements FragmentCommunicator {
    /**
     * Static weak references pass the model and views between the inline player and this activity.
     * onDestroy() hands the model back to the inline view, releases the fullscreen player and then
     * clears them, so that the next launch starts empty.
     */
    public static WeakReference<VideoModel> videoModel;
    public static WeakReference<VideoView> videoView;
    public static WeakReference<VideoView> smallScreenVideoView;

    /**
     * Set when a Communicator fragment attaches; it tells resumeVideoPlayAfterClick to restart
     * playback, and that method clears it after one restart.
     */
    private boolean pausedMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Utils.isExoPlayerAvailable()) {

            // The weak reference may be unset or its target already collected; either way there is
            // nothing to play.
            if (videoModel == null || videoModel.get() == null) {
                BelbelixLogger.BelbelixLog(BelbelixLogger.Levels.ERROR,
                        "Start VideoActivity without VideoModel");
                finish();
                return;
            }

            VideoModel videoModel = VideoActivity.videoModel.get();
            if (TextUtils.isEmpty(videoModel.getPath())) {
                BelbelixLogger.BelbelixLog(BelbelixLogger.Levels.ERROR,
                        "Start VideoActivity without path of the VideoModel");
                finish();
                return;
            }

            // Window features must be requested before setContentView, which is called below.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

            RelativeLayout layout = new RelativeLayout(this);

            VideoView fullscreenView = new VideoView(this);
            videoView = new WeakReference<>(fullscreenView);
            fullscreenView.setListener(new BelbelixVideoListener(this, null));
            fullscreenView.playVideo(videoModel);
            fullscreenView.overrideVideoModelAutoplay();
            // Passes false because the unmute is not a user action.
            fullscreenView.getVideoController().unmuteVideo(false);
            fullscreenView.showVideoControls(true);

            RelativeLayout.LayoutParams params;

            params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);

            layout.setBackgroundColor(Color.BLACK);
            layout.addView(fullscreenView, params);
            setContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            Utils.triggerTracker(videoModel.getTracker(VideoEvents.fullscreen.name()), videoModel.getProvider(), "videoFullscreeen");
        } else {
            finish();
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Only a Communicator fragment switches on pausedMode and gets this activity as its
        // callback, so onResume or onFragmentDetached restarts the video afterwards.
        if(fragment instanceof Communicator) {
            pausedMode = true;
            ((Communicator)fragment).setCommunicator(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        resumeVideoPlayAfterClick();
    }

    private void resumeVideoPlayAfterClick() {
        if (!pausedMode) {
            return;
        }

        // Both weak targets may have been collected; the flag is cleared either way, so a second
        // call does nothing.
        if (videoModel != null && videoModel.get() != null && videoView != null && videoView.get() != null) {
            BelbelixLogger.BelbelixLog(BelbelixLogger.Levels.INFO, "devuser onResume");
            videoView.get().playVideo(videoModel.get());
        }
        pausedMode = false;
    }

    @Override
    protected void onDestroy() {
        // The model goes back to the inline view before the statics are cleared, carrying the
        // position that the fullscreen controller wrote into it.
        if(smallScreenVideoView != null && smallScreenVideoView.get() != null && videoModel != null && videoModel.get() != null) {
            smallScreenVideoView.get().playVideo(videoModel.get());
        }
        // The fullscreen player is released here, or it would keep its decoder and thread.
        if (videoView != null && videoView.get() != null) {
            videoView.get().getVideoController().release();
        }
        
        // After this the next launch fails the null check in onCreate unless the caller sets the
        // references again.
        videoModel = null;
        videoView = null;
        smallScreenVideoView = null;

        super.onDestroy();
    }

    @Override
    public void onFragmentDetached() {
        resumeVideoPlayAfterClick();
    }
}
