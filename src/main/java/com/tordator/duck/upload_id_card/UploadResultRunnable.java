/*
 * Ends an upload on the main thread. It hides the loading indicator, then either shows the
 * activity's success dialog or toasts the server or timeout message from the result Bundle.
 */
package com.tordator.duck.upload_id_card;

import android.os.Bundle;

import com.ff.common.ToastUtils;
import com.ff.common.support.LoadingHelper;

class UploadResultRunnable implements Runnable {
    final UploadRunnable task;
    final Bundle bundle;

    UploadResultRunnable(UploadRunnable task, Bundle bundle) {
        this.task = task;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        LoadingHelper.dismiss();

        // A missing key reads false, so any reply without code 200 falls into the toast branch.
        if (bundle.getBoolean("ISSUCCESS")) {
            //成功
            task.presenter.activity.showSuccessDialog();
        } else {
            //失败
            ToastUtils.showLong(bundle.getString("msg"));
        }
    }
}
