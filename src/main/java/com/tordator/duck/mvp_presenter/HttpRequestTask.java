/*
 * Worker-thread step of HomePresenter.requestData. It binds the invite code at the given url
 * through HomeService and posts the ApiResponse to the host handler in a ResponseHandleTask, which
 * reaches the caller's callback through this task.
 */
package com.tordator.duck.mvp_presenter;

import com.ff.common.host.HostHolder;
import com.ff.common.http.AdListenerAdapter;
import com.ff.common.http.ApiResponse;

class HttpRequestTask implements Runnable {

    final String url;
    final AdListenerAdapter callback;
    final HomePresenter presenter;

    HttpRequestTask(HomePresenter presenter, String url, AdListenerAdapter callback) {
        this.presenter = presenter;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        ApiResponse response = presenter.model.bindInviteCode(url);
        HostHolder.getHost().getHandler().post(new ResponseHandleTask(this, response));
    }
}
