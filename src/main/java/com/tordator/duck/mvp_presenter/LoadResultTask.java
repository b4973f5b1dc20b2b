/*
 * Main-thread end of ScreenshotTaskPresenter.loadBundle.
 */
package com.tordator.duck.mvp_presenter;

import android.os.Bundle;

import com.ff.common.ToastUtils;

class LoadResultTask implements Runnable {

    final BundleLoadTask owner;
    final Bundle result;

    LoadResultTask(BundleLoadTask owner, Bundle result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        // The task list is cleared in both cases. On success, enabling the tasks follows the
        // forceRefresh flag; on failure the bundle's msg text is shown as a long toast.
        owner.presenter.view.clearTasks();
        if (result.getBoolean("ISSUCCESS")) {
            owner.presenter.view.setTaskEnabled(owner.forceRefresh);
        } else {
            ToastUtils.showLong(result.getString("msg"));
        }
    }
}
