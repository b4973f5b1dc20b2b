/*
 * Background step of the race load. It fetches through the controller's repository, then posts
 * GoldRaceResultRunnable with the response to the host handler.
 */
package com.tordator.duck.gold_race;

import com.ff.common.host.HostHolder;
import com.ff.common.http.ApiResponse;

class GoldRaceFetchTask implements Runnable {

    final GoldRaceController controller;

    GoldRaceFetchTask(GoldRaceController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        ApiResponse response = controller.repository.fetchRace();
        HostHolder.getHost().getHandler().post(new GoldRaceResultRunnable(this, response));
    }
}
