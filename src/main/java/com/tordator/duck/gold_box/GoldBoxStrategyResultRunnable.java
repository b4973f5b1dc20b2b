/*
 * Applies a strategy response on the handler's thread. On success it binds the model the
 * repository stored during this fetch and then shows the success layout. On failure it shows the
 * network error layout.
 */
package com.tordator.duck.gold_box;

import com.ff.common.http.ApiResponse;

class GoldBoxStrategyResultRunnable implements Runnable {

    final GoldBoxStrategyFetchTask fetchTask;
    final ApiResponse response;

    GoldBoxStrategyResultRunnable(GoldBoxStrategyFetchTask fetchTask, ApiResponse response) {
        this.fetchTask = fetchTask;
        this.response = response;
    }

    @Override
    public void run() {
        if (response.isSuccess()) {//请求成功
            fetchTask.controller.activity.bindStrategy(fetchTask.controller.repository.model);
            fetchTask.controller.activity.showInviteSuccess();
        } else {//请求失败
            fetchTask.controller.activity.showNetError();
        }
    }

}
