/*
 * Counts taps on a blank area and sends a throttled "shake_fail" stat with type "click_blank" on
 * every third tap.
 */
package com.tordator.duck.gold_box;

import android.view.View;

import com.ff.common.DebugLogger;

import java.util.HashMap;

class BlankClickListener implements View.OnClickListener {
    final GoldBoxActivity activity;
    /**
     * A one-element array, so the count lives in the array the creator passed in and survives
     * across clicks.
     */
    final int[] clickCount;

    BlankClickListener(GoldBoxActivity activity, int[] clickCount) {
        this.activity = activity;
        this.clickCount = clickCount;
    }

    @Override
    public void onClick(View view) {
        clickCount[0]++;
        // Fires at counts 3, 6, 9 and so on. ReportThrottle can still drop a report that comes
        // within 1000 ms of the last one.
        if (clickCount[0] > 0 && clickCount[0] % 3 == 0) {
            DebugLogger.logInfo("click_blank report");
            HashMap params = new HashMap();
            params.put("type", "click_blank");
            ReportThrottle.report("shake_fail", params);
        }
    }
}
