/*
 * Calls loadInviteIndex on the executor thread, then posts the response to DeliverResultRunnable
 * through MyApp.mainHandler, so the view updates run outside the background thread.
 */
package com.tordator.duck.mvp_presenter;

import com.ff.common.http.ApiResponse;
import com.tordator.duck.application.MyApp;

class InviteRequestRunnable implements Runnable {
    final InvitePresenter presenter;

    InviteRequestRunnable(InvitePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        ApiResponse response = presenter.model.loadInviteIndex();
        MyApp.mainHandler.post(new DeliverResultRunnable(this, response));
    }
}
