/*
 * Builds a FrameLayout with the TextureView underneath and a row of text buttons at the bottom
 * right, and hands the TextureView to a VideoController that does the playback. The buttons and
 * the controller share the current VideoModel. Button handlers change its paused or mute flags and
 * call the controller. The controller's callbacks come back through the VideoEventListener
 * methods, which update the button labels and forward to the VideoListener. Handlers read
 * videoModel when clicked, so the pause, mute and fullscreen buttons ignore clicks before
 * playVideo.
 */
package com.belbelix.androidsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Plays a VideoModel in a TextureView through a VideoController, with pause, mute and fullscreen
 * controls, and turns the controller's events into VideoListener calls (the ad's trackers).
 * A tap on the video is the click-through.
 */
public class VideoView extends FrameLayout implements VideoEventListener {

    final TextureView textureView;
    final VideoController videoController;
    final LinearLayout controls;
    final TextView pauseButton;
    final TextView muteButton;
    final TextView fullscreenButton;

    VideoListener listener;
    VideoModel videoModel;
    /**
     * Set when a pause has been reported and cleared on the matching resume, so each reported
     * pause is followed by at most one onAdResume.
     */
    boolean pauseReported = false;

    public VideoView(Context context) {
        super(context);
        textureView = new TextureView(context);
        // Added before the controls, so the FrameLayout draws the buttons on top of the video.
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        textureView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onAdClickThru(videoModel);
                }
            }
        });

        controls = new LinearLayout(context);
        pauseButton = addControl(context, "Pause");
        // This is only the initial text; playVideo sets it from the model's mute flag.
        muteButton = addControl(context, "Unmute");
        fullscreenButton = addControl(context, "Fullscreen");
        addView(controls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));

        pauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videoModel == null) {
                    return;
                }
                // The model flag is flipped before the controller call, and the label then shows
                // the action the next tap will take.
                if (videoModel.isPaused()) {
                    videoModel.setPaused(false);
                    pauseButton.setText("Pause");
                    videoController.resumeVideo(true);
                } else {
                    videoModel.setPaused(true);
                    pauseButton.setText("Play");
                    videoController.pauseVideo(false, false, true);
                }
            }
        });
        muteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videoModel == null) {
                    return;
                }
                if (videoModel.isMute()) {
                    // This handler leaves the model flag and the label alone; they change in the
                    // mute and unmute callbacks below.
                    videoController.unmuteVideo(true);
                } else {
                    videoController.muteVideo(true);
                }
            }
        });
        fullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fullscreen is left to the VideoListener; this view only passes itself and the
                // model.
                if (listener != null && videoModel != null) {
                    listener.onAdFullscreen(VideoView.this, videoModel);
                }
            }
        });

        // Created last, once the views exist; it receives this view as its VideoEventListener.
        videoController = new VideoController(textureView, context, this);
    }

    private TextView addControl(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(0x88000000);
        // 8 dp converted to pixels: at density 2.0 the padding is 16 px, and the cast drops any
        // fraction.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        controls.addView(button);
        return button;
    }

    public void setListener(VideoListener listener) {
        this.listener = listener;
    }

    /**
     * Loads the model's video and starts it when the model plays automatically.
     */
    public void playVideo(VideoModel videoModel) {
        this.videoModel = videoModel;
        // Reset so that the first pause of the new video is reported, even if the previous video
        // was left paused.
        pauseReported = false;
        muteButton.setText(videoModel.isMute() ? "Unmute" : "Mute");
        videoController.loadVideo(videoModel);
        // A model already marked paused is loaded but not started.
        if (videoModel.isAutoplay() && !videoModel.isPaused()) {
            videoController.play();
        }
    }

    /**
     * Plays the loaded video even when its model would not play automatically or was paused.
     */
    public void overrideVideoModelAutoplay() {
        if (videoModel == null) {
            return;
        }
        // Records whether playVideo already started the video, computed before the paused flag is
        // cleared. With autoplay on and not paused, play was already called, so it is not called
        // again. With autoplay off, or a paused model, play is called now.
        boolean started = videoModel.isAutoplay() && !videoModel.isPaused();
        videoModel.setPaused(false);
        pauseButton.setText("Pause");
        if (!started) {
            videoController.play();
        }
    }

    public VideoController getVideoController() {
        return videoController;
    }

    public void showVideoControls(boolean show) {
        // GONE, not INVISIBLE, so the hidden row takes no layout space.
        controls.setVisibility(show ? VISIBLE : GONE);
    }

    //
    // VideoEventListener
    //

    @Override
    public void onStartPlay(VideoModel videoModel) {
    }

    @Override
    public void onResume(VideoModel videoModel, boolean isUserEvent) {
        // A resume is reported only after a reported pause, so a resume that follows an unreported
        // automatic pause stays silent.
        if (pauseReported) {
            pauseReported = false;
            if (listener != null) {
                listener.onAdResume(videoModel);
            }
        }
    }

    /**
     * A pause by the user or for visibility is reported once until the video resumes.
     */
    @Override
    public void onPause(VideoModel videoModel, boolean automatic, boolean visibility, boolean paused) {
        // pauseReported is set even when there is no listener, so a listener attached later won't
        // be told of this pause.
        if ((paused || visibility) && !pauseReported) {
            pauseReported = true;
            if (listener != null) {
                listener.onAdPaused(videoModel);
            }
        }
    }

    @Override
    public void onError(VideoModel videoModel, Exception e) {
        if (listener != null) {
            listener.onAdError(videoModel, e);
        }
    }

    @Override
    public void onFinished(VideoModel videoModel) {
        // Marks the model paused, so the button offers Play and a later playVideo or
        // overrideVideoModelAutoplay treats the video as stopped.
        videoModel.setPaused(true);
        pauseButton.setText("Play");
    }

    @Override
    public void mute(VideoModel videoModel, boolean isUserEvent) {
        // The model and label follow every mute, but only mutes made by the user reach the
        // listener.
        videoModel.setMute(true);
        muteButton.setText("Unmute");
        if (isUserEvent && listener != null) {
            listener.onAdMuted(videoModel);
        }
    }

    @Override
    public void unmute(VideoModel videoModel, boolean isUserEvent) {
        // Same rule as mute: the state is always updated, and only unmutes made by the user are
        // reported.
        videoModel.setMute(false);
        muteButton.setText("Mute");
        if (isUserEvent && listener != null) {
            listener.onAdUnmuted(videoModel);
        }
    }

    @Override
    public void onImpression(VideoModel videoModel) {
        if (listener != null) {
            listener.onAdVideoImpression(videoModel);
        }
    }

    @Override
    public void videoProgressUpdate(VideoModel videoModel, int progress) {
        if (listener != null) {
            listener.onAdVideoProgress(videoModel, progress);
        }
    }

    @Override
    public void videoCanBeRemovedFromAdPool(VideoModel videoModel) {
        if (listener != null) {
            listener.onAdRemoveFromAdPool(videoModel);
        }
    }

    @Override
    public void videoSizeUpdated(int width, int height) {
    }

    @Override
    public void videoPositionUpdated(long position, long duration) {
    }
}
