/*
 * Refreshes the update dialog from one progress report. While downloading, it writes the
 * percentage into the download button's text; once not downloading, it cancels the dialog. In both
 * cases it then sets the progress bar.
 */
package com.tordator.duck.utils;

import com.ff.common.dialog.DownloadTask;

class DownloadProgressRunnable implements Runnable {
    final DownloadProgressListener listener;
    final DownloadTask it;

    DownloadProgressRunnable(DownloadProgressListener listener, DownloadTask it) {
        this.listener = listener;
        this.it = it;
    }

    @Override
    public void run() {
        if(it.isDownloading()){
                listener.percentText.setText(it.getProgress() + "%");
            }else {
                try {
                    // Cancelling runs UpdateCancelListener, which for a forced update also exits
                    // the app.
                    UpdateDialogHelper.dialog.cancel();
                }catch (Exception e){

                }
              }

            listener.progressBar.setProgress(it.getProgress());
    }
}
