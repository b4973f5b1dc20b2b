/*
 * Applies a full-list response on the main thread. Success shows content and then passes the list
 * to the activity; failure shows a network error.
 */
package com.tordator.duck.mvp_presenter;

import com.ff.common.http.ApiResponse;

class MsgFullListResultRunnable implements Runnable{
    final MsgFullListRequestRunnable parent;
    final ApiResponse response;

    MsgFullListResultRunnable(MsgFullListRequestRunnable parent, ApiResponse response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void run() {
        if (this.response.isSuccess()) {
            parent.presenter.activity.showContent();
            // The list is read from the presenter's shared model, not from the response object,
            // which is used only for its success flag.
            parent.presenter.activity.updateList(parent.presenter.model.messages.list);
        } else {
            parent.presenter.activity.showNetError();
        }
    }
}
