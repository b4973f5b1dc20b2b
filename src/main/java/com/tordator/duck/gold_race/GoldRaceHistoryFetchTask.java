/*
 * Background step of the history load. It fetches through the controller's repository, then posts
 * GoldRaceHistoryResultRunnable with the response to the host handler.
 */
package com.tordator.duck.gold_race;

import com.ff.common.host.HostHolder;
import com.ff.common.http.ApiResponse;

class GoldRaceHistoryFetchTask implements Runnable {

    final GoldRaceHistoryController controller;

    GoldRaceHistoryFetchTask(GoldRaceHistoryController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        ApiResponse response = controller.repository.fetchHistory();
        HostHolder.getHost().getHandler().post(new GoldRaceHistoryResultRunnable(this, response));
    }
}
