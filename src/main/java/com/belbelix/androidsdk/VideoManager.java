/*
 * Runs VAST parsing and video downloads into a "video" cache folder, with at most one
 * VastParseAndVideoDownloadTask started per model id at a time. requestVideo answers at once when
 * the model's file already exists; otherwise it records the caller's listener under the id and
 * starts a task only if none is pending. The task calls onSuccess or onFailure, which forward to
 * the recorded listener and drop the entry.
 */
package com.belbelix.androidsdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.belbelix.androidsdk.logging.BelbelixLogger;

import java.io.File;
import java.util.HashMap;

class VideoManager implements VastParseAndVideoDownloadTask.Listener {
    final File outputDir;
    final int screenWidth;
    final int screenHeight;

    HashMap<String, VastParseAndVideoDownloadTask.Listener> currentTasks = new HashMap<>();

    public VideoManager(Context context) {

        outputDir = new File(context.getCacheDir(), "video");
        if (!outputDir.exists()) {
            outputDir.mkdirs();
        }
        // 24*60*60*1000 = 86,400,000 ms, so files last modified more than one day ago are deleted.
        deleteOldFiles(System.currentTimeMillis() - 24 * 60 * 60 * 1000); // Day

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    void requestVideo(BaseModel model, VastParseAndVideoDownloadTask.Listener listener, BaseListener baseListener) {
        if (model == null || !model.hasVastTag()) {
            return;
        }

        VideoModel videoModel = model.getVideo();
        if (videoModel != null && !TextUtils.isEmpty(videoModel.getPath())) {
            File file = new File(videoModel.getPath());
            if (file.exists()) {
                if (listener != null) {
                    listener.onSuccess(model);
                }
                return;
            }
        }

        if (!currentTasks.containsKey(model.getId())) {

            VastParseAndVideoDownloadTask task =
                    new VastParseAndVideoDownloadTask(this, outputDir, baseListener, screenWidth, screenHeight);

            task.executeAllVersions(model);
        }
        // Stored even while a task is running, which replaces the earlier listener for that id, so
        // only the latest caller is notified.
        currentTasks.put(model.getId(), listener);
    }

    @Override
    public void onSuccess(BaseModel model) {
        VastParseAndVideoDownloadTask.Listener listener = currentTasks.get(model.getId());
        if (listener != null) {
            listener.onSuccess(model);
        }

        currentTasks.remove(model.getId());
    }

    @Override
    public void onFailure(VastParseAndVideoDownloadTask.VastVideoException exception) {
        if (exception != null) {
            BaseModel baseModel = exception.getModel();
            // The model is marked as failed before its listener is told.
            baseModel.failToLoadVast();
            VastParseAndVideoDownloadTask.Listener listener = currentTasks.get(baseModel.getId());
            if (listener != null) {
                listener.onFailure(exception);
            }

            currentTasks.remove(baseModel.getId());
        }
    }

    void deleteOldFiles(long timestamp) {
        try {
            // A null listing, when the folder is missing or unreadable, throws here and is logged
            // like any other error.
            for (File file : outputDir.listFiles()) {
                if (timestamp - file.lastModified() > 0) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            BelbelixLogger.BelbelixLog(BelbelixLogger.Levels.ERROR, "Error while deleting video files", e);
        }
    }

    void clear() {
        // Only the listeners are dropped; running tasks still call back, find no listener and just
        // remove their entry.
        currentTasks.clear();
    }
}
