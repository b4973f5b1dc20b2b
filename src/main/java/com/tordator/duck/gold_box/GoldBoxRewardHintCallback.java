/*
 * Click interceptor that shows a hint before a reward-video bubble click goes on. It shows a
 * delayed toast about clicking the recommended app when the task needs a click, and otherwise a
 * long toast about watching the video. Other bubble types get no hint, and the result is false in
 * every case.
 */
package com.tordator.duck.gold_box;

import com.ff.common.DelayedToast;
import com.ff.common.ToastUtils;
import com.tordator.duck.hook.ClickInterceptor;

class GoldBoxRewardHintCallback implements ClickInterceptor {

    final GoldBoxActivity activity;
    final GoldBoxBubbleBean bean;

    GoldBoxRewardHintCallback(GoldBoxActivity activity, GoldBoxBubbleBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public boolean call() {

        if (bean.typeRewardVideo()) {
            if (bean.taskInfo.needClick) {
                DelayedToast.showDelayedToast("点击推荐应用即可获得奖励", 10);
            } else {
                ToastUtils.showLong("观看视频即可获得奖励");
            }
        }

        return false;
    }
}
