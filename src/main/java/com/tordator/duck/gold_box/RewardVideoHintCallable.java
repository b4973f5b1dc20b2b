/*
 * Click interceptor for reward-video bubbles that shows a hint before the click proceeds. When the
 * task needs a click, the hint is a delayed toast; otherwise it is an immediate long toast.
 */
package com.tordator.duck.gold_box;

import com.ff.common.DelayedToast;
import com.ff.common.ToastUtils;
import com.tordator.duck.hook.ClickInterceptor;

class RewardVideoHintCallable implements ClickInterceptor {

    final GoldBoxActivity activity;
    final GoldBoxBubbleBean bean;

    RewardVideoHintCallable(GoldBoxActivity activity, GoldBoxBubbleBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public boolean call() {

        if (bean.typeRewardVideo()) {

            if (bean.taskInfo.needClick) {
                // DelayedToast interprets the value 10 in its own unit.
                DelayedToast.showDelayedToast("点击推荐应用即可获得奖励", 10);
            } else {
                ToastUtils.showLong("观看视频即可获得奖励");
            }
        }

        // Returns false for every bubble, including non-video ones that get no hint.
        return false;
    }
}
