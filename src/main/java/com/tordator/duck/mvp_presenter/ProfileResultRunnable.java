/*
 * Handles the MsgCenterRequestRunnable response on the main thread. Success shows content and then
 * passes the model's messages to the activity; failure shows a network error.
 */
package com.tordator.duck.mvp_presenter;

import com.ff.common.http.ApiResponse;

class ProfileResultRunnable implements Runnable{
    final MsgCenterRequestRunnable parent;
    final ApiResponse response;

    ProfileResultRunnable(MsgCenterRequestRunnable parent, ApiResponse response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void run() {
        if (this.response.isSuccess()) {
            parent.presenter.activity.showContent();
            parent.presenter.activity.showMessages(parent.presenter.model.messages);
        } else {
            parent.presenter.activity.showNetError();
        }
    }
}
