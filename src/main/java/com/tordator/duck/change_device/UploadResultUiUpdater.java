/*
 * Main-thread step that runs after an upload. It always hides the progress indicator first. It
 * then shows the success dialog with the server message when ISSUCCESS is true, or shows msg as a
 * long toast otherwise.
 */
package com.tordator.duck.change_device;

import android.os.Bundle;

import com.ff.common.ToastUtils;

class UploadResultUiUpdater implements Runnable {
    final UploadDeviceTask uploadTask;
    final Bundle result;

    UploadResultUiUpdater(UploadDeviceTask uploadTask, Bundle result) {
        this.uploadTask = uploadTask;
        this.result = result;
    }

    @Override
    public void run() {
        uploadTask.presenter.activity.hideProgress();
        boolean isSuccess = result.getBoolean("ISSUCCESS");
        if (isSuccess) {
            uploadTask.presenter.activity.showUploadSuccessDialog(result.getString("msg"));
        } else {
            ToastUtils.showLong(result.getString("msg"));
        }
    }
}
