/*
 * Each click logs and then sends a "shake_fail" stat with type "click_btn" through ReportThrottle.
 * That drops a repeat of the same key within 1000 ms.
 */
package com.tordator.duck.gold_box;

import android.view.View;

import com.ff.common.DebugLogger;

import java.util.HashMap;

class ClickBtnListener implements View.OnClickListener {
    final GoldBoxActivity activity;


    ClickBtnListener(GoldBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DebugLogger.logInfo("click_btn report");
        HashMap params = new HashMap();
        params.put("type", "click_btn");
        ReportThrottle.report("shake_fail", params);
    }
}
