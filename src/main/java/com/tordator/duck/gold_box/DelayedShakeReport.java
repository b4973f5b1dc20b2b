/*
 * Runnable whose run logs a debug line and sends a shake_fail event, with type set to 5min,
 * through ReportThrottle.report; it keeps a GoldBoxActivity reference.
 */
package com.tordator.duck.gold_box;

import com.ff.common.DebugLogger;

import java.util.HashMap;

class DelayedShakeReport implements Runnable {


    final GoldBoxActivity activity;

    DelayedShakeReport(GoldBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DebugLogger.logInfo("DelayedTask report");
        HashMap<String, Object> map = new HashMap<>();
        map.put("type","5min");
        ReportThrottle.report("shake_fail", map);
    }
}
