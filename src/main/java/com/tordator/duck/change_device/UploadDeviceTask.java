/*
 * Background task that runs the change-device upload off the main thread. It passes the stored
 * form values and the activity's uploaded image map to the repository, then posts the resulting
 * Bundle to the main handler.
 */
package com.tordator.duck.change_device;

import android.os.Bundle;

import com.tordator.duck.application.MyApp;

class UploadDeviceTask implements Runnable {
    final ChangeDevicePresenter presenter;
    final String nickname;
    final String phone;
    final String userId;
    final String reason;

    UploadDeviceTask(ChangeDevicePresenter presenter, String nickname, String phone, String userId, String reason) {
        this.presenter = presenter;
        this.nickname = nickname;
        this.phone = phone;
        this.userId = userId;
        this.reason = reason;
    }

    @Override
    public void run() {
        // The image map is read on this worker thread when the task runs, not when the task was
        // built, so it reflects the images chosen up to that moment.
        Bundle result = presenter.repository.uploadChangeDevice(
                presenter.activity.getUploadedImageMap(),
                nickname, phone, userId, reason
        );
        MyApp.mainHandler.post(new UploadResultUiUpdater(this, result));
    }
}
