/*
 * Dialog button handler that starts a download task through the DownloadManager singleton, passing
 * the tag it was built with.
 */
package com.ff.common.dialog;

import android.content.DialogInterface;

final class DialogActionListener implements DialogInterface.OnClickListener {
    final DownloadDialog.Action action;
    final DownloadTask target;
    final String tag;

    DialogActionListener(final DownloadDialog.Action action, final DownloadTask target, final String tag) {
        this.action = action;
        this.target = target;
        this.tag = tag;
    }

    @Override
    public void onClick(final DialogInterface di, final int i) {
        final DownloadDialog.Action action = this.action;
        // The task starts when there is no action or when action.prepare() returns false; a true
        // result skips starting it.
        if (action == null || !action.prepare()) {
            DownloadManager.getInstance().startTask(target, tag);
        }
    }
}
