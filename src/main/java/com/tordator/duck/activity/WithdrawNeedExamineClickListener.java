/*
 * Handles the confirm click after a withdrawal that needs review. Without a reward video it opens
 * the result screen directly; with one it calls openGoldBox first, and WithdrawNeedExamineCallback
 * opens the same screen afterwards.
 */
package com.tordator.duck.activity;

import android.app.Activity;
import android.view.View;

import com.tordator.duck.Transfer_out_to_wx.TransferOutToWXResultBean;
import com.tordator.duck.daily_sign.DailySignTaskDetailBean;

final class WithdrawNeedExamineClickListener implements View.OnClickListener {
    final TransferOutToWXResultBean bean;
    final Activity activity;
    final String extra;

    WithdrawNeedExamineClickListener(TransferOutToWXResultBean bean, Activity activity, String extra) {
        this.bean = bean;
        this.activity = activity;
        this.extra = extra;
    }

    @Override
    public void onClick(View v) {
        DailySignTaskDetailBean reward_video_bean = bean.reward_video_bean;
        // The direct path passes the same arguments, approximate_time included, as the callback
        // does, so both paths show the same data; the current activity is finished after the start
        // call.
        if (reward_video_bean == null) {
            WithdrawSuccessNeedExamineActivity.start(activity, extra, bean.taskList, bean.taskList2, null, bean.entryBean, bean.approximate_time);
            activity.finish();
        } else {
            TransferOutToWXActivity.openGoldBox(activity, reward_video_bean, new WithdrawNeedExamineCallback(this));
        }
    }
}
