/*
 * Fetches the message center on the executor thread with the fixed argument "0". It then posts the
 * response to ProfileResultRunnable on the main handler for display.
 */
package com.tordator.duck.mvp_presenter;

import com.ff.common.http.ApiResponse;
import com.tordator.duck.application.MyApp;

class MsgCenterRequestRunnable implements Runnable{
    final MsgCenterPresenter presenter;

    MsgCenterRequestRunnable(MsgCenterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        ApiResponse response = presenter.model.loadMsgCenter("0");
        MyApp.mainHandler.post(new ProfileResultRunnable(this, response));
    }
}
