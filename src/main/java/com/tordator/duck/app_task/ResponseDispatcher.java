/*
 * Runs on the UI handler after an invite-code request. It dismisses the LoadingHelper that
 * submitInviteCode showed, then calls the callback's onResponse with null on success, or onError
 * with the response message on failure.
 */
package com.tordator.duck.app_task;

import com.ff.common.http.ApiResponse;
import com.ff.common.support.LoadingHelper;

class ResponseDispatcher implements Runnable {
    final HttpRequestRunnable parent;
    final ApiResponse response;

    ResponseDispatcher(HttpRequestRunnable parent, ApiResponse response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void run() {
        LoadingHelper.dismiss();
        if (response.isSuccess()) {
            parent.callback.onResponse(null);
        } else {
            parent.callback.onError(response.getMsg());
        }
    }
}
