/*
 * Main-thread half of TaskBundleTask: hands the checked task and its result bundle to the task
 * detail view.
 */
package com.tordator.duck.mvp_presenter;

import android.os.Bundle;

class BundleApplyTask implements Runnable {

    final Bundle result;
    final TaskBundleTask owner;

    BundleApplyTask(TaskBundleTask owner, Bundle result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        // Any exception thrown while opening the detail is dropped without a message.
        try {
            owner.presenter.view.openTaskDetail(owner.task, result);
        } catch (Exception e) {

        }
    }
}
