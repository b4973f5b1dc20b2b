/*
 * Applies a history response on the handler's thread. On success it fills the list from the bean
 * stored during this fetch, then shows the content layout. On failure it shows the network error
 * layout.
 */
package com.tordator.duck.gold_race;

import com.ff.common.http.ApiResponse;

class GoldRaceHistoryResultRunnable implements Runnable {

    final GoldRaceHistoryFetchTask fetchTask;
    final ApiResponse response;

    GoldRaceHistoryResultRunnable(GoldRaceHistoryFetchTask fetchTask, ApiResponse response) {
        this.fetchTask = fetchTask;
        this.response = response;
    }

    @Override
    public void run() {
        if (response.isSuccess()) {//请求成功
            fetchTask.controller.activity.showHistory(fetchTask.controller.repository.historyBean);
            fetchTask.controller.activity.showSuccess();
        } else {//请求失败
            fetchTask.controller.activity.showNetError();
        }
    }

}
