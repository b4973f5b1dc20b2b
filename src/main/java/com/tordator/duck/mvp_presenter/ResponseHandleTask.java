/*
 * Completes an HttpRequestTask. It always calls LoadingHelper.dismiss first, then calls the
 * parent's callback with onResponse(null) on success or with onError and the response message on
 * failure.
 */
package com.tordator.duck.mvp_presenter;

import com.ff.common.http.ApiResponse;
import com.ff.common.support.LoadingHelper;

class ResponseHandleTask implements Runnable {
    final HttpRequestTask parent;

    final ApiResponse response;

    ResponseHandleTask(HttpRequestTask parent, ApiResponse response) {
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
