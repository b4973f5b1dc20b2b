/*
 * Posted to the host handler after the bind request. It reports to the caller's WXLoginCallback
 * through the owning task's listener: the parsed user info on success, the server message on
 * failure.
 */
package com.tordator.duck.wxapi;

import com.ff.common.http.ApiResponse;

class WXBindResultTask implements Runnable {
    final WXBindTask owner;
    final ApiResponse response;

    WXBindResultTask(WXBindTask owner, ApiResponse response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        if (response.isSuccess()) {
            owner.listener.callback.onSuccess((WXUserInfoBean) response.getResult());
        } else {
            owner.listener.callback.onFailure(response.getMsg());
        }
    }
}
