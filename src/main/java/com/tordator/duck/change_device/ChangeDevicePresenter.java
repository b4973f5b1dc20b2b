/*
 * Starts the change-device screen's background work. Each call first puts the activity into a
 * waiting state on the calling thread. It then hands a task to the app executor, and that task
 * returns its result through the shared repository.
 */
package com.tordator.duck.change_device;

import com.tordator.duck.application.MyApp;

public class ChangeDevicePresenter {
    ChangeDeviceActivity activity;
    public ChangeDeviceRepository repository;

    public ChangeDevicePresenter(ChangeDeviceActivity activity) {
        this.activity = activity;
        repository = new ChangeDeviceRepository();
    }

    public void fetchDevice() {
        activity.showLoadingView();
        MyApp.getInstance().executor.execute(new FetchDeviceTask(this));
    }

    public void uploadChangeDevice(String wxNickname, String phone, String userIdWx, String reason) {
        activity.showProgress();
        MyApp.getInstance().executor.execute(new UploadDeviceTask(this, wxNickname, phone, userIdWx, reason));
    }

}
