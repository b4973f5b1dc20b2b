/*
 * Main-thread step that runs after a device fetch. On a "200" status it pushes each part of the
 * fetched device record into the activity's views and then reveals the content. On any other
 * status, including null, it shows the network error view.
 */
package com.tordator.duck.change_device;

class ResultUiUpdater implements Runnable {
    final FetchDeviceTask fetchTask;
    final String result;

    ResultUiUpdater(FetchDeviceTask fetchTask, String result) {
        this.fetchTask = fetchTask;
        this.result = result;
    }

    @Override
    public void run() {
        if ("200".equals(result)) {
            // The cannot-change dialog is independent of the branch below, so an unavailable
            // device still gets its upload or audit view filled in behind the dialog.
            if (fetchTask.presenter.repository.device.isUnavailable()) {
                fetchTask.presenter.activity.showCannotChangeDialog();
            }

            if (fetchTask.presenter.repository.device.isNormalStatus()) {
                fetchTask.presenter.activity.showUploadView();
            } else {
                fetchTask.presenter.activity.showAuditState(fetchTask.presenter.repository.device);
            }

            fetchTask.presenter.activity.setYellowHint(fetchTask.presenter.repository.device.yellow_hint);

            fetchTask.presenter.activity.updateViewData(fetchTask.presenter.repository.device);

            fetchTask.presenter.activity.populateScreenshots(fetchTask.presenter.repository.device.screenshot_samples);

            fetchTask.presenter.activity.setReason(fetchTask.presenter.repository.device.reason);

            fetchTask.presenter.activity.updateFeedback(fetchTask.presenter.repository.device);

            fetchTask.presenter.activity.updateSubmitButton(fetchTask.presenter.repository.device);

            // The content is revealed only after every field has been set, so partly filled views
            // stay behind the loading view until then.
            fetchTask.presenter.activity.showSuccessView();
        } else {
            fetchTask.presenter.activity.showNetErrorView();
        }
    }
}
