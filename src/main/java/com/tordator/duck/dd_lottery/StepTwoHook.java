/*
 * Click interceptor for the second step. It shows the same ticket hint as the first step, chosen
 * by task kind and by the first subtask's needClick. It then reports its own fixed step event
 * under dd_lottery.
 */
package com.tordator.duck.dd_lottery;

import com.ff.common.ToastUtils;
import com.ff.common.http.EventReporter;
import com.tordator.duck.daily_sign.DailySignTaskBean;
import com.tordator.duck.hook.ClickInterceptor;

import java.util.HashMap;

class StepTwoHook implements ClickInterceptor {
    final DdLotteryActivity activity;
    final DailySignTaskBean bean;

    StepTwoHook(DdLotteryActivity activity, DailySignTaskBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public boolean call() {
        // Exceptions here are swallowed, an empty task list among them, so the step event below is
        // still reported.
        try {
            if (bean.isWebview()) {
                // Only the first subtask's needClick decides the wording.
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
        params.put("type", "步骤二");
        EventReporter.report("dd_lottery", params);
        // Always returns false once the event has been reported.
        return false;
    }
}
