/*
 * Keeps a download button and an optional progress bar in step with one DownloadTask, and turns
 * each click into the next action for that task. The constructor registers with DownloadManager
 * under tag plus task key and paints the current state. DownloadManager then calls onProgress,
 * which repaints for this task or for any task with the same url. A click first gives the optional
 * DownloadDialog.Action hooks a chance to consume it, then runs handle. Its checks go in a fixed
 * order: installed, the not-installed hook, finished, downloading, mobile network, then start.
 */
package com.ff.common.download;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.dialog.DownloadDialog;
import com.ff.common.dialog.DownloadManager;
import com.ff.common.dialog.DownloadTask;
import com.ff.common.network.NetworkUtils;

import java.io.File;

/**
 * Binds a download button (and its progress bar) to a DownloadTask: the button shows the task's
 * state and a click opens, installs, pauses or downloads the app, with the callback's hooks first.
 */
public class DownloadClickListener implements View.OnClickListener, DownloadManager.OnProgressListener {
    final DownloadTask task;
    final View button;
    final ProgressBar progressBar;
    final String tag;
    DownloadDialog.Action callback;

    public DownloadClickListener(DownloadTask task, View button, ProgressBar progressBar, String tag) {
        this.task = task;
        this.button = button;
        this.progressBar = progressBar;
        this.tag = tag;
        // Registering and painting the first state both happen here, so the button is right before
        // any progress event arrives.
        DownloadManager.getInstance().addListener(tag + task.key, this);
        onProgress(task);
    }

    public void setCallback(DownloadDialog.Action callback) {
        this.callback = callback;
    }

    /** The click action without hooks: open, install, pause or start the download. */
    public static void startDownload(Context context, DownloadTask task, String tag) {
        handle(context, task, tag, null);
    }

    static void handle(Context context, DownloadTask task, String tag, DownloadDialog.Action callback) {
        if (task.isInstalled()) {
            // onLaunch returning true means the hook handled the launch; otherwise the default
            // DownloadDialog.launch runs.
            if (callback == null || !callback.onLaunch()) DownloadDialog.launch(context, task, tag);
        } else if (callback != null && callback.onNotInstalled()) {
            return;
        } else if (task.isFinished()) {
            CommonUtil.installApkFile(context, new File(task.getSavePath()));
        } else if (task.isDownloading()) {
            // Clicking a download that is running cancels it by its key.
            DownloadManager.getInstance().cancel(task.key);
        } else if (NetworkUtils.getNetworkType() == NetworkUtils.MOBILE) {
            DownloadDialog.confirmDownload(context, task, tag, null);
        } else {
            DownloadManager.getInstance().start(task, tag);
        }
    }

    @Override
    public void onClick(View v) {
        // prepare returning true consumes the whole click, so neither handle nor the repaint runs.
        if (callback != null && callback.prepare()) return;
        handle(v.getContext(), task, tag, callback);
        // Repaints at once so the button reflects the action before the manager reports any
        // progress.
        onProgress(task);
    }

    @Override
    public void onProgress(DownloadTask t) {
        // Accepts the same task object, or another task with an equal non-null url; a task whose
        // url is null matches only by identity.
        if (t != task && (t.url == null || !t.url.equals(task.url))) return;
        if (button instanceof TextView) ((TextView) button).setText(t.getStatusText());
        if (progressBar != null) {
            progressBar.setProgress(t.getProgress());
            // The bar shows only while the task is downloading or paused; any other state hides
            // it.
            progressBar.setVisibility(t.isDownloading() || t.isPaused() ? View.VISIBLE : View.GONE);
        }
    }
}
