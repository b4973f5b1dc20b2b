/*
 * Runs on the main thread after InviteRequestRunnable finishes. On success it binds the model's
 * invite data to the view and shows content only while the scroll view is hidden; on failure it
 * shows a network error.
 */
package com.tordator.duck.mvp_presenter;

import com.ff.common.http.ApiResponse;

class DeliverResultRunnable implements Runnable {
    final InviteRequestRunnable parent;
    final ApiResponse response;

    DeliverResultRunnable(InviteRequestRunnable parent, ApiResponse response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void run() {
        if (this.response.isSuccess()) {
            parent.presenter.view.bindIncome(parent.presenter.model.invite);
            if (!parent.presenter.view.isScrollViewVisible()) {
                parent.presenter.view.showContent();
            }
        } else {
            parent.presenter.view.showNetError();
        }
    }
}
