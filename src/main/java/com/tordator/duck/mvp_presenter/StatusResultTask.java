package com.tordator.duck.mvp_presenter;

/**
 * Main-thread half of StatusFetchTask. Only "200" shows the tasks; any other code shows the error
 * view.
 */
class StatusResultTask implements Runnable {

    final StatusFetchTask owner;
    final String code;

    StatusResultTask(StatusFetchTask owner, String code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public void run() {
        if ("200".equals(code)) {
            owner.owner.taskView.showContent();
            // The histogram comes from taskModel, filled on the worker thread, not from the code.
            owner.owner.taskView.showHistogram(owner.owner.taskModel.histogram);
        } else {
            owner.owner.taskView.showNetError();
        }
    }
}
