/*
 * Runs when the reward dialog's root is tapped. It reads the task lists, entry bean and optional
 * reward video detail from the withdraw result. Then it either opens the success screen at once or
 * first opens a gold box whose callback does so.
 */
package com.tordator.duck.daily_red_package;

import android.view.View;

import com.tordator.duck.activity.TransferOutToWXActivity;
import com.tordator.duck.activity.WithdrawSuccessActivity;
import com.tordator.duck.daily_sign.DailySignTaskDetailBean;
import com.tordator.duck.model.HomeEntryBean;

import java.util.ArrayList;

class WithdrawClickListener implements View.OnClickListener {
    final WithdrawResultRunnable owner;
    final RewardDialog dialog;

    WithdrawClickListener(WithdrawResultRunnable owner, RewardDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        ArrayList taskList = owner.rewardBean.taskList;
        ArrayList taskList2 = owner.rewardBean.taskList2;
        DailySignTaskDetailBean detailBean = owner.rewardBean.reward_video_bean;
        HomeEntryBean entryBean = owner.rewardBean.entryBean;
        // Without a video detail, the success screen opens directly and this activity finishes;
        // otherwise both steps wait for WithdrawCallback.
        if (detailBean==null){
            WithdrawSuccessActivity.start(owner.owner.owner.activity, "1.00", taskList, taskList2, null, entryBean);
            owner.owner.owner.activity.finish();
        } else {
            TransferOutToWXActivity.openGoldBox(owner.owner.owner.activity, detailBean, new WithdrawCallback( this, taskList, taskList2, entryBean));
        }

        // The dialog is dismissed in both branches.
        dialog.dismiss();
    }
}
