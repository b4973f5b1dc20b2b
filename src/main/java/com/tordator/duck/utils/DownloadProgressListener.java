/*
 * Receives download progress for the update dialog. It ignores tasks for other packages. For the
 * app's own package it posts a DownloadProgressRunnable to the host handler, so the dialog views
 * are updated on that handler's thread; the fields hold those views.
 */
package com.tordator.duck.utils;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ff.common.dialog.DownloadManager;
import com.ff.common.dialog.DownloadTask;
import com.ff.common.host.HostHolder;

final class DownloadProgressListener implements DownloadManager.OnProgressListener {
    final Context context;
    final TextView percentText;
    final ProgressBar progressBar;

    DownloadProgressListener(Context context, TextView percentText, ProgressBar progressBar) {
        this.context = context;
        this.percentText = percentText;
        this.progressBar = progressBar;
    }

    @Override
    public void onProgress(DownloadTask it) {
        // The update task is created under the app's package name in UpdateDialogHelper.download,
        // which is why the match is made on it.
        if (context.getPackageName().equals(it.getPackageName())) {
            HostHolder.getHost().getHandler().post(new DownloadProgressRunnable(this, it));
        }
    }
}
