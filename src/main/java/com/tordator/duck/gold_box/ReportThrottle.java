package com.tordator.duck.gold_box;

import com.ff.common.host.HostHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * Limits stat reports to one per key per interval, then sends the rest as a StatReportTask on the
 * host executor.
 */
public class ReportThrottle {
    public static int intervalMillis = 1000;
    public static Map<String, Long> lastReportTimes = new HashMap();

    public static void report(String category, Map map) {
        String key;
        if (map != null && map.containsKey("type")) {
            // The key joins category and type with no separator: "shake_fail" plus "click_blank"
            // gives "shake_failclick_blank".
            key = category + map.get("type");
        } else {
            key = category;
        }
        if (!isThrottled(key)) {
            // The timestamp is stored only when a report is sent, so a dropped call does not
            // extend the window.
            lastReportTimes.put(key, System.currentTimeMillis());
            HostHolder.getHost().getExecutor().execute(new StatReportTask(category, map));
        }
    }

    public static boolean isThrottled(String category) {
        // A key never seen before always passes. With a report sent at t=0 and a 1000 ms interval,
        // t=900 is dropped and t=1000 passes.
        return lastReportTimes.containsKey(category) && System.currentTimeMillis() - lastReportTimes.get(category) < ((long) intervalMillis);
    }
}
