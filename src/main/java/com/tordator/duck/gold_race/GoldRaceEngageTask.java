/*
 * Background step of a sign-up. It sends the period's id through the repository and posts
 * GoldRaceEngageResultRunnable, which keeps this task for its period, to the host handler.
 */
package com.tordator.duck.gold_race;

import com.ff.common.host.HostHolder;
import com.ff.common.http.ApiResponse;

class GoldRaceEngageTask implements Runnable {

    final GoldRaceController controller;
    final GoldRacePeriodBean bean;

    GoldRaceEngageTask(GoldRaceController controller, GoldRacePeriodBean bean) {
        this.controller = controller;
        this.bean = bean;
    }

    @Override
    public void run() {
        ApiResponse response = controller.repository.engage(bean.id);
        HostHolder.getHost().getHandler().post(new GoldRaceEngageResultRunnable(this, response));
    }
}
