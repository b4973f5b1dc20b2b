/*
 * Shows a long hint toast when an ad result arrives, then schedules a delayed job that reports
 * this task's id to the callback. Failures are ignored.
 */
package com.tordator.duck.gold_box;

import com.valnebex.lib.AdResultListener;
import com.ff.common.ToastUtils;
import com.ff.common.http.AdListener;
import com.ff.common.support.TaskScheduler;
import com.tordator.duck.daily_sign.DailySignTaskDetailBean;

import org.json.JSONObject;

final class AdRewardCallback implements AdResultListener {

    final DailySignTaskDetailBean task;
    final AdListener callback;

    AdRewardCallback(DailySignTaskDetailBean task, AdListener callback) {
        this.task = task;
        this.callback = callback;
    }


    @Override
    public boolean onResult(JSONObject result) {
        ToastUtils.showLong("抽奖并查看奖品，10秒后可获取奖励哦");
        // DelayedTaskReportRunnable reads task and callback through this instance, so both must be
        // set before the delay ends. TaskScheduler interprets the 10L delay in its own unit.
        TaskScheduler.schedule(new TaskScheduler.DelayedTask("zalsalia_report", 10L,
                new DelayedTaskReportRunnable(this)));
        // Returns false in every case, whatever the result holds.
        return false;
    }

    @Override
    public void onFailed(String result) {

    }
}
