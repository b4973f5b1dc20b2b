/*
 * Reports that a task reward was credited; it runs either at once or after being kept in the
 * activity's pendingTask. If cards remain it only shows a toast. If none remain it picks a message
 * by getHaveOtherExtra() and finishes the activity.
 */
package com.tordator.duck.scratch;

import com.ff.common.ToastUtils;

class ScratchRewardToastRunnable implements Runnable{
    final ScratchTaskCallback callback;

    ScratchRewardToastRunnable(ScratchTaskCallback scratchTaskCallback) {
        callback = scratchTaskCallback;
    }

    @Override
    public void run() {
        // The activity is reached through the chain ScratchTaskCallback, ScratchTaskIdCallback,
        // ScratchCouponClickListener.
        if (callback.parent.parent.activity.presenter.repository.detailModel.haveCard()) {
            ToastUtils.showLong("奖励已入账，继续刮卡吧");
        } else {
            if (callback.parent.parent.activity.getHaveOtherExtra()) {
                ToastUtils.showLong("奖励已入账，去刮其他卡片吧");
            } else {
                ToastUtils.showLong("奖励已入账，快做任务获卡片吧");
            }
            callback.parent.parent.activity.finish();
        }

    }
}
