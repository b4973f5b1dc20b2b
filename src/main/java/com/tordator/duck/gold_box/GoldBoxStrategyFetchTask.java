/*
 * Background step of the strategy load. It fetches through the controller's repository, then posts
 * GoldBoxStrategyResultRunnable with the response to the host handler, where the result is
 * applied.
 */
package com.tordator.duck.gold_box;

import com.ff.common.host.HostHolder;
import com.ff.common.http.ApiResponse;

class GoldBoxStrategyFetchTask implements Runnable {

    final GoldBoxStrategyController controller;

    GoldBoxStrategyFetchTask(GoldBoxStrategyController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        ApiResponse response = controller.repository.fetchStrategy();
        HostHolder.getHost().getHandler().post(new GoldBoxStrategyResultRunnable(this, response));
    }
}
