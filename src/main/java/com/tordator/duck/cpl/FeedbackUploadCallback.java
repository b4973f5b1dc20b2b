/*
 * Main-thread end of an upload: it hides the progress dialog, then shows the message in a dialog
 * on success or as a long toast otherwise, including the timeout text when no response came back.
 */
package com.tordator.duck.cpl;

import android.os.Bundle;

import com.ff.common.ToastUtils;

class FeedbackUploadCallback implements Runnable {

    final FeedbackUploadTask uploadTask;
    final Bundle result;

    FeedbackUploadCallback(FeedbackUploadTask uploadTask, Bundle result) {
        this.uploadTask = uploadTask;
        this.result = result;
    }

    @Override
    public void run() {
        uploadTask.presenter.activity.hideProgressDialog();
        if (result.getBoolean("ISSUCCESS")) {
            uploadTask.presenter.activity.showMessageDialog(result.getString("msg"));
        } else {
            ToastUtils.showLong(result.getString("msg"));
        }
    }

}
