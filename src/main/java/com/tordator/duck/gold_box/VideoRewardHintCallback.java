/*
 * Interceptor for reward-video bubbles: shows a tap-the-app hint through DelayedToast when the
 * task needs a click, or a watch-the-video toast otherwise.
 */
package com.tordator.duck.gold_box;

import com.ff.common.DelayedToast;
import com.ff.common.ToastUtils;
import com.tordator.duck.hook.ClickInterceptor;

class VideoRewardHintCallback implements ClickInterceptor {
    final GoldBoxActivity activity;
    final GoldBoxBubbleBean bean;

    VideoRewardHintCallback(GoldBoxActivity activity, GoldBoxBubbleBean bean) {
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
        // Returns false for every bubble, whether or not a hint was shown.
        return false;
    }
}
