/*
 * Main-thread end of an income-home load.
 */
package com.tordator.duck.mvp_presenter;

import com.ff.common.http.ApiResponse;

class ResponseHandlerTask implements Runnable {

    final ApiResponse response;
    final ResponseFetchTask owner;

    ResponseHandlerTask(ResponseFetchTask owner, ApiResponse response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        // Success binds the model's home before content is shown; failure shows the network error
        // view.
        if (response.isSuccess()) {
            owner.owner.activity.bindIncomeHome(owner.owner.model.home);
            owner.owner.activity.showContent();
        } else {
            owner.owner.activity.showNetError();
        }
    }
}
