/*
 * Main-thread step after LoadTypeTwoTask: on success it shows the loader's parsed result through
 * showTaskList, then showSuccess; otherwise it shows the network error. A missing ISSUCCESS counts
 * as failure.
 */
package com.tordator.duck.ongoing_task;

import android.os.Bundle;

class PostTypeTwoResult implements Runnable {
    final Bundle result;
    final LoadTypeTwoTask loadTask;

    PostTypeTwoResult(LoadTypeTwoTask loadTask, Bundle result) {
        this.loadTask = loadTask;
        this.result = result;
    }

    @Override
    public void run() {
        if (result.getBoolean("ISSUCCESS")) {
            loadTask.presenter.fragment.showTaskList(loadTask.presenter.loader.result);
            loadTask.presenter.fragment.showSuccess();
        } else
        {
            loadTask.presenter.fragment.showNetError();
        }
    }
}
