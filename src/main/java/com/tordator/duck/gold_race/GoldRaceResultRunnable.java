/*
 * Applies a race response on the handler's thread. On success it binds both entry banners, then
 * the whole model, then shows the content state, all from the model the repository stored during
 * this fetch. On failure it shows the network error state.
 */
package com.tordator.duck.gold_race;

import com.ff.common.http.ApiResponse;

class GoldRaceResultRunnable implements Runnable {

    final GoldRaceFetchTask fetchTask;
    final ApiResponse response;

    GoldRaceResultRunnable(GoldRaceFetchTask fetchTask, ApiResponse response) {
        this.fetchTask = fetchTask;
        this.response = response;
    }

    @Override
    public void run() {
        if (response.isSuccess()) {//请求成功
            fetchTask.controller.activity.bindEntry1Banner(fetchTask.controller.repository.model.entryBean1);
            fetchTask.controller.activity.bindEntry2Banner(fetchTask.controller.repository.model.entryBean2);

            fetchTask.controller.activity.applyData(fetchTask.controller.repository.model);
            fetchTask.controller.activity.showContentState();
        } else {//请求失败
            fetchTask.controller.activity.showNetErrorState();
        }
    }

}
