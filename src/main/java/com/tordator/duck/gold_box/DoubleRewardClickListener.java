/*
 * On click, launches the doubling ad task for a report result that can be doubled. Otherwise it
 * does nothing.
 */
package com.tordator.duck.gold_box;

import android.view.View;

import com.ff.common.DelayedToast;

class DoubleRewardClickListener implements View.OnClickListener  {
    final GoldBoxActivity activity;
    final GoldBoxTaskReportResultBean bean;
    DoubleRewardClickListener(GoldBoxActivity activity, GoldBoxTaskReportResultBean bean) {
        this.activity = activity;
        this.bean = bean;
    }
    @Override
    public void onClick(View view) {
        if (bean.canDouble()) {
            // The chain DoubleTaskCallback, then ReportResultCallback, ends by showing the new
            // reward through this listener's activity.
            GoldBoxTaskClickListener.launchAdTask(activity, bean.taskInfo, new DoubleTaskCallback(this));
            // Tasks that need a click also get a delayed hint toast. The 10 is passed to
            // DelayedToast unchanged.
            if (bean.taskInfo.needClick) {
                DelayedToast.showDelayedToast("点击推荐应用即可获得奖励", 10);
            }
        }
    }
}
