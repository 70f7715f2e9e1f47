/*
 * Stand-in for ExoPlayer's SimpleExoPlayer (ExoPlayer is not served here, and it is a renderer). It draws
 * nothing: prepare() reads the duration and picture size from the local MP4 file's header (moov/mvhd and
 * trak/tkhd), reports BUFFERING and then, on the main looper, READY. The video size is reported once both
 * the header is read and the TextureView has its surface, as a player that renders to it does. While READY and
 * playWhenReady, the position advances with the clock (SystemClock.uptimeMillis) up to the duration, where
 * the player reports ENDED. Listeners are told every state change, as onPlayerStateChanged.
 */
package com.google.android.exoplayer2;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.TextureView;

import com.google.android.exoplayer2.video.VideoListener;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player {
    static final long TIME_UNSET = Long.MIN_VALUE + 1;

    public static class Builder {
        /**
         * The context is ignored, and the player built here never renders frames or plays sound.
         */
        public Builder(Context context) {
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer();
        }
    }

    final Handler handler = new Handler(Looper.getMainLooper());
    final List<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    final List<VideoListener> videoListeners = new CopyOnWriteArrayList<>();
    MediaItem mediaItem;
    TextureView textureView;
    int[] videoSize;
    int state = STATE_IDLE;
    boolean playWhenReady;
    float volume = 1f;
    long duration = TIME_UNSET;
    long position;
    long playingSince = -1;
    final Runnable end = new Runnable() {
        @Override
        public void run() {
            stopClock();
            position = duration;
            setState(STATE_ENDED);
        }
    };

    public void setVideoTextureView(TextureView textureView) {
        if (this.textureView != null) this.textureView.setSurfaceTextureListener(null);
        this.textureView = textureView;
        if (textureView == null) return;
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                reportVideoSize();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
        reportVideoSize();
    }

    void reportVideoSize() {
        if (videoSize == null || textureView == null || !textureView.isAvailable()) return;
        for (VideoListener l : videoListeners) {
            // Rotation is always 0 and the pixel ratio always 1 in this stub, rather than being
            // read from the track.
            l.onVideoSizeChanged(videoSize[0], videoSize[1], 0, 1f);
        }
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void addVideoListener(VideoListener listener) {
        videoListeners.add(listener);
    }

    public void setMediaItem(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    public void prepare() {
        setState(STATE_BUFFERING);
        final MediaItem item = mediaItem;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (item != mediaItem || state != STATE_BUFFERING) return;
                try {
                    // Only the URI's path is read, as a local file. The real player loads any
                    // supported URI and decodes its frames.
                    videoSize = readHeader(Files.readAllBytes(Paths.get(item.uri.getPath())));
                } catch (IOException e) {
                    // A failed read only returns to IDLE here, with no error callback like
                    // ExoPlayer's onPlayerError.
                    setState(STATE_IDLE);
                    return;
                }
                reportVideoSize();
                setState(STATE_READY);
            }
        });
    }

    /** Sets duration from mvhd; returns {width, height} from the first tkhd. */
    int[] readHeader(byte[] data) throws IOException {
        int[] size = new int[2];
        walk(ByteBuffer.wrap(data), 0, data.length, size);
        if (duration == TIME_UNSET) throw new IOException("No movie header");
        return size;
    }

    void walk(ByteBuffer b, int from, int to, int[] size) {
        int at = from;
        while (at + 8 <= to) {
            int length = b.getInt(at);
            String type = new String(new byte[]{b.get(at + 4), b.get(at + 5), b.get(at + 6), b.get(at + 7)});
            if (length < 8 || at + length > to) return;
            int body = at + 8;
            boolean v1 = b.get(body) == 1;
            if (type.equals("moov") || type.equals("trak")) {
                walk(b, body, at + length, size);
            } else if (type.equals("mvhd")) {
                long timescale = b.getInt(body + (v1 ? 20 : 12));
                long units = v1 ? b.getLong(body + 24) : (b.getInt(body + 16) & 0xffffffffL);
                duration = units * 1000 / timescale;
            } else if (type.equals("tkhd") && size[0] == 0) {
                size[0] = b.getInt(body + (v1 ? 88 : 76)) >>> 16;
                size[1] = b.getInt(body + (v1 ? 92 : 80)) >>> 16;
            }
            at += length;
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        stopClock();
        this.playWhenReady = playWhenReady;
        startClock();
        notifyState();
    }

    public void seekTo(long positionMs) {
        stopClock();
        position = Math.max(0, duration > 0 ? Math.min(positionMs, duration) : positionMs);
        if (state == STATE_ENDED && position < duration) {
            setState(STATE_READY);
        }
        startClock();
    }

    public long getDuration() {
        return duration;
    }

    public long getCurrentPosition() {
        if (playingSince < 0) return position;
        return Math.min(duration, position + SystemClock.uptimeMillis() - playingSince);
    }

    public void setVolume(float volume) {
        // The volume is only stored, since this stub produces no sound.
        this.volume = volume;
    }

    public void stop() {
        stopClock();
        setState(STATE_IDLE);
    }

    public void release() {
        stopClock();
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        videoListeners.clear();
        mediaItem = null;
        setVideoTextureView(null);
    }

    void startClock() {
        if (state == STATE_READY && playWhenReady && playingSince < 0) {
            playingSince = SystemClock.uptimeMillis();
            handler.postDelayed(end, Math.max(0, duration - position));
        }
    }

    void stopClock() {
        if (playingSince >= 0) {
            position = getCurrentPosition();
            playingSince = -1;
        }
        handler.removeCallbacks(end);
    }

    void setState(int newState) {
        state = newState;
        startClock();
        notifyState();
    }

    void notifyState() {
        for (Player.EventListener l : listeners) {
            l.onPlayerStateChanged(playWhenReady, state);
        }
    }
}
