/*
 * Loads one message list on the executor thread, then posts the response to
 * MsgFullListResultRunnable. The list id is read from the activity when this task runs, not when
 * it was queued.
 */
package com.tordator.duck.mvp_presenter;

import com.ff.common.http.ApiResponse;
import com.tordator.duck.application.MyApp;

class MsgFullListRequestRunnable implements Runnable {

    final MsgFullListPresenter presenter;

    MsgFullListRequestRunnable(MsgFullListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        ApiResponse response = presenter.model.loadMsgCenter(presenter.activity.getListId());
        MyApp.mainHandler.post(new MsgFullListResultRunnable(this, response));
    }
}
