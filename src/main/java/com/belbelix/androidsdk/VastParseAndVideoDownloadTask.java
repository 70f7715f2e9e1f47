/*
 * Runs off the UI thread: doInBackground loads the VAST tag over HTTP, parses each document and
 * merges it into a new VideoModel, follows wrapper ad tag URIs, then picks a media file with
 * pickMediaFile and downloads it into outputDir under a name built from a digest of its URL. It
 * returns either the model, now holding the video, or a VastVideoException. onPostExecute then
 * sends the model to onSuccess or the exception to onFailure on the UI thread. Every failure path
 * goes through failed, which logs and fires the error trackers gathered up to that point.
 */
package com.belbelix.androidsdk;

import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.belbelix.androidsdk.logging.BelbelixLogger;
import com.belbelix.vastparser.ErrorCodes;
import com.belbelix.vastparser.VastParser;
import com.belbelix.vastparser.VastValidationException;
import com.belbelix.vastparser.model.MediaFile;
import com.belbelix.vastparser.model.VastAd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;

/**
 * Loads the ad's VAST tag, follows its wrappers (at most maxRedirections), picks a supported media
 * file and downloads it into the output folder; the result is the ad's VideoModel. On failure the
 * VAST error URLs are fired with the error code.
 */
class VastParseAndVideoDownloadTask extends AsyncTask<BaseModel, Void, Object> {

    interface Listener {
        void onSuccess(BaseModel model);

        void onFailure(VastParseAndVideoDownloadTask.VastVideoException exception);
    }

    /**
     * Carries the failing model and the VAST error code that failed() fires the error trackers
     * with.
     */
    static class VastVideoException extends Exception {
        final BaseModel model;
        final int errorCode;

        VastVideoException(String message, BaseModel model, int errorCode) {
            super(message);
            this.model = model;
            this.errorCode = errorCode;
        }

        BaseModel getModel() {
            return model;
        }

        int getErrorCode() {
            return errorCode;
        }
    }

    final Listener listener;
    final File outputDir;
    final BaseListener baseListener;
    final int screenWidth;
    final int screenHeight;

    VastParseAndVideoDownloadTask(Listener listener, File outputDir, BaseListener baseListener, int screenWidth, int screenHeight) {
        this.listener = listener;
        this.outputDir = outputDir;
        this.baseListener = baseListener;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    /**
     * From Honeycomb on, this runs on Belbelix.Executor rather than the default AsyncTask
     * executor; older versions only have execute.
     */
    void executeAllVersions(BaseModel model) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            executeOnExecutor(Belbelix.Executor, model);
        } else {
            execute(model);
        }
    }

    @Override
    protected Object doInBackground(BaseModel... models) {
        BaseModel model = models[0];
        // The video is created before parsing so that every document, wrappers included, adds its
        // trackers, and a failure can fire the error URLs of all documents loaded so far.
        VideoModel video = new VideoModel(model.getId(), model.getProvider(), baseListener);
        try {
            String general = DynamicConfiguration.GENERAL;
            int maxRedirections = DynamicConfiguration.getIntFallbackToDefault(general, DynamicConfiguration.Settings.maxRedirections);
            int vastTimeout = DynamicConfiguration.getIntFallbackToDefault(general, DynamicConfiguration.Settings.vastLoadTimeout);

            String url = model.getVastTag();
            VastAd vast;
            // redirections counts the wrappers already followed. With maxRedirections 2, wrappers
            // found at counts 0 and 1 are followed and a wrapper at count 2 fails, so at most
            // three documents load.
            for (int redirections = 0; ; redirections++) {
                ByteArrayOutputStream xml = new ByteArrayOutputStream();
                try {
                    Utils.get(url, vastTimeout, xml);
                } catch (IOException e) {
                    // Every load failure reports this error code, including a failure to load the
                    // first tag.
                    throw new VastVideoException("Could not load VAST " + url + ": " + e, model, ErrorCodes.NO_VAST_RESPONSE_AFTER_WRAPPER);
                }
                vast = VastParser.parse(new String(xml.toByteArray(), Charset.forName("UTF-8")));
                // Added before the wrapper check, so the final inline document is merged too and
                // its click-through and duration replace the wrappers' values.
                video.add(vast);
                if (!vast.isWrapper()) {
                    break;
                }
                // A wrapper with no ad tag URI can't be followed, so it fails the same way as
                // reaching the limit.
                if (redirections >= maxRedirections || TextUtils.isEmpty(vast.getAdTagUri())) {
                    throw new VastVideoException("VAST wrapper limit reached", model, ErrorCodes.WRAPPER_LIMIT_REACHED);
                }
                url = vast.getAdTagUri();
            }

            // Only the media files of the final inline document are considered.
            MediaFile mediaFile = pickMediaFile(vast.getMediaFiles());
            if (mediaFile == null) {
                throw new VastVideoException("No supported media file", model, ErrorCodes.UNABLE_TO_FIND_SUPPORTED_MEDIA_FILE);
            }

            // The extension is the MIME subtype: a digest abc with type video/mp4 gives abc.mp4. A
            // type with no slash is used whole, since indexOf returns -1 and substring(0) keeps
            // everything.
            String name = Utils.digest(mediaFile.getUrl()) + "." + mediaFile.getType().substring(mediaFile.getType().indexOf('/') + 1);
            File file = new File(outputDir, name);
            // The same media URL always maps to the same name, so a file already in outputDir is
            // reused without downloading it again.
            if (!file.exists()) {
                // Downloading into name.part and renaming only on success keeps a partial download
                // from ever having the final name, which the exists check would take as complete.
                File part = new File(outputDir, name + ".part");
                try {
                    OutputStream out = new FileOutputStream(part);
                    try {
                        Utils.get(mediaFile.getUrl(), DynamicConfiguration.getIntFallbackToDefault(general,
                                DynamicConfiguration.Settings.videoReqTimeout), out);
                    } finally {
                        // Closed in finally so the file handle is released even when the request
                        // throws.
                        out.close();
                    }
                } catch (IOException e) {
                    // The partial file is removed so the next attempt starts fresh.
                    part.delete();
                    throw new VastVideoException("Could not download " + mediaFile.getUrl() + ": " + e, model, ErrorCodes.FILE_NOT_FOUND);
                }
                part.renameTo(file);
            }
            video.path = file.getAbsolutePath();
            model.setVideo(video);
            return model;
        } catch (VastValidationException e) {
            return failed(new VastVideoException(e.getMessage(), model, e.getErrorCode()), video);
        } catch (VastVideoException e) {
            return failed(e, video);
        }
    }

    /**
     * Runs on the background thread. It returns e so that doInBackground can hand it back as the
     * task result.
     */
    VastVideoException failed(VastVideoException e, VideoModel video) {
        BelbelixLogger.BelbelixLog(BelbelixLogger.Levels.ERROR, "VAST failed: " + e.getMessage());
        // video.error holds the error URLs of every document parsed before the failure.
        Utils.triggerTracker(ErrorCodes.getURLs(video.error, e.getErrorCode()), video.getProvider(), "videoError");
        return e;
    }

    /**
     * A media file of a supported type; with bestVideoForDevice, the one whose width is nearest the
     * screen's.
     */
    MediaFile pickMediaFile(List<MediaFile> mediaFiles) {
        // The setting is split on commas only, so each type must match exactly, spaces included.
        List<String> supported = Arrays.asList(DynamicConfiguration.getStringFallbackToDefault(DynamicConfiguration.GENERAL,
                DynamicConfiguration.Settings.supportedVideoTypes).split(","));
        boolean best = DynamicConfiguration.getBoolean(DynamicConfiguration.GENERAL, DynamicConfiguration.Settings.bestVideoForDevice);
        MediaFile picked = null;
        // Entries with no URL or an unsupported type are skipped. With best on and a 1080 screen,
        // widths 640, 1280 and 1920 differ by 440, 200 and 840, so 1280 is picked. On a tie, the
        // earlier file stays picked.
        for (MediaFile mediaFile : mediaFiles) {
            if (mediaFile.getUrl() == null || !supported.contains(mediaFile.getType())) {
                continue;
            }
            if (picked == null) {
                picked = mediaFile;
                if (!best) {
                    break;
                }
            } else if (Math.abs(mediaFile.getWidth() - screenWidth) < Math.abs(picked.getWidth() - screenWidth)) {
                picked = mediaFile;
            }
        }
        return picked;
    }

    /**
     * Runs on the UI thread. The result is either a VastVideoException or the model passed to
     * doInBackground.
     */
    @Override
    protected void onPostExecute(Object result) {
        if (result instanceof VastVideoException) {
            listener.onFailure((VastVideoException) result);
        } else {
            listener.onSuccess((BaseModel) result);
        }
    }
}
