/*
 * Finishes a submit on the main thread. Loading is hidden first in both branches, then success
 * refreshes the params and failure passes the bundle's "msg" string to setParam.
 */
package com.tordator.duck.mvp_presenter;

import android.os.Bundle;

class SubmitBundleRunnable implements Runnable {
    final SubmitRequestRunnable parent;
    final Bundle result;

    SubmitBundleRunnable(SubmitRequestRunnable parent, Bundle result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void run() {
        parent.presenter.view.hideLoading();
        if (result.getBoolean("ISSUCCESS")) {
            parent.presenter.view.refreshParams();
        }else {
            // getString returns null if the bundle has no "msg" key.
            parent.presenter.view.setParam(result.getString("msg"));
        }
    }
}
