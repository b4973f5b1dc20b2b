/*
 * Both methods run their network task on the host executor, off the calling thread. Each task
 * posts its result back through the host handler.
 */
package com.tordator.duck.gold_box;

import com.ff.common.host.HostHolder;
import com.ff.common.http.AdListener;

public class GoldBoxRequests {
    public static void requestReport(String id, AdListener callback) {
        HostHolder.getHost().getExecutor().execute(new ReportGoldBoxTask(id, callback));
    }

    public static void requestPendingReward(String id, AdListener callback) {
        HostHolder.getHost().getExecutor().execute(new PendingRewardTask(id, callback));
    }
}
