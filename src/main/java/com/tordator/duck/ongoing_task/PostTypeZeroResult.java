/*
 * Main-thread step after LoadTypeZeroTask: on success it passes the loader's parsed result to the
 * fragment's refreshData, then calls showContent; otherwise it shows the network error state.
 */
package com.tordator.duck.ongoing_task;

import android.os.Bundle;

class PostTypeZeroResult implements Runnable {
    final Bundle result;
    final LoadTypeZeroTask loadTask;

    PostTypeZeroResult(LoadTypeZeroTask loadTask, Bundle result) {
        this.loadTask = loadTask;
        this.result = result;
    }

    @Override
    public void run() {
        if (result.getBoolean("ISSUCCESS")) {
            loadTask.presenter.fragment.refreshData(loadTask.presenter.loader.result);
            loadTask.presenter.fragment.showContent();
        } else
        {
            loadTask.presenter.fragment.showNetError();
        }
    }
}
