/*
 * Finishes a BundleFetchTask on the main handler. It clears the view's tasks first, then calls the
 * listener with null when ISSUCCESS is true, otherwise toasts the bundle's msg string.
 */
package com.tordator.duck.mvp_presenter;

import android.os.Bundle;

import com.ff.common.ToastUtils;

class JsonResultPostTask implements Runnable {
    final BundleFetchTask parent;

    final Bundle bundle;

    JsonResultPostTask(BundleFetchTask parent, Bundle bundle) {
        this.parent = parent;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        parent.presenter.view.clearTasks();

        if (bundle.getBoolean("ISSUCCESS")) {
            parent.callback.onResponse(null);
        } else {
            ToastUtils.showLong(bundle.getString("msg"));
        }
    }
}
