/*
 * Click interceptor for the failure dialog. It shows a toast explaining how to earn a ticket,
 * chosen by the task kind (webview or reward video) and by whether the first subtask needs a
 * click. It then reports a tracking event tagged with the task type.
 */
package com.tordator.duck.dd_lottery;

import com.ff.common.ToastUtils;
import com.ff.common.http.EventReporter;
import com.tordator.duck.daily_sign.DailySignTaskBean;
import com.tordator.duck.hook.ClickInterceptor;

import java.util.HashMap;

class FailDialogHook implements ClickInterceptor {
    final DdLotteryActivity activity;
    final DailySignTaskBean bean;

    FailDialogHook(DdLotteryActivity activity, DailySignTaskBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public boolean call() {
        // Exceptions here are swallowed, an empty task list among them, so the tracking event
        // below is still reported.
        try {
            if (bean.isWebview()) {
                // Only the first subtask's needClick decides the wording; an empty list throws
                // here and the throw is caught below.
                if (bean.tasks.get(0).needClick)
                    ToastUtils.showLong("抽奖并并查看奖品可获奖券");
                else
                    ToastUtils.showLong("抽奖试玩15s可获奖券");
            } else if (bean.isRewardVideo()) {
                if (bean.tasks.get(0).needClick)
                    ToastUtils.showLong("观看视频并点击推荐应用可获奖券");
                else
                    ToastUtils.showLong("视频观看结束即可获奖券");
            }
        } catch (Exception ignore) {
        }
        HashMap<String, String> params = new HashMap<>();
        // Any task that is not a reward video, a webview task included, is tagged with the
        // draw-type label.
        if (bean.isRewardVideo()) {
            params.put("type", "点击：失败弹框视频类型");
        } else {
            params.put("type", "点击：失败弹框抽奖类型");
        }
        EventReporter.report("dd_lottery", params);
        // Always returns false once the event has been reported.
        return false;
    }
}
