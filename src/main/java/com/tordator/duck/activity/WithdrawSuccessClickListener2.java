/*
 * Confirm click for a completed withdrawal. With no reward video it goes straight to
 * WithdrawSuccessActivity and finishes; otherwise it calls openGoldBox and leaves navigation to
 * WithdrawSuccessCallback.
 */
package com.tordator.duck.activity;

import android.app.Activity;
import android.view.View;

import com.tordator.duck.Transfer_out_to_wx.TransferOutToWXResultBean;
import com.tordator.duck.daily_sign.DailySignTaskDetailBean;

final class WithdrawSuccessClickListener2 implements View.OnClickListener {
    final TransferOutToWXResultBean bean;
    final Activity activity;
    final String extra;

    WithdrawSuccessClickListener2(TransferOutToWXResultBean bean, Activity activity, String extra) {
        this.bean = bean;
        this.activity = activity;
        this.extra = extra;
    }

    @Override
    public void onClick(View v) {
        DailySignTaskDetailBean reward_video_bean = bean.reward_video_bean;
        if (reward_video_bean == null) {
            WithdrawSuccessActivity.start(activity, extra, bean.taskList, bean.taskList2, null, bean.entryBean);
            activity.finish();
        } else {
            // Passing this gives the callback the bean, activity and extra, so it can later make
            // the same start call as the direct path.
            TransferOutToWXActivity.openGoldBox(activity, reward_video_bean, new WithdrawSuccessCallback(this));
        }
    }
}
