/*
 * Background task that runs the blocking device fetch off the main thread. It posts the resulting
 * status string to the main handler for the UI update.
 */
package com.tordator.duck.change_device;

import com.tordator.duck.application.MyApp;

class FetchDeviceTask implements Runnable {
    final ChangeDevicePresenter presenter;

    FetchDeviceTask(ChangeDevicePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        String result = presenter.repository.fetchDevice();
        MyApp.mainHandler.post(new ResultUiUpdater(this, result));
    }
}
