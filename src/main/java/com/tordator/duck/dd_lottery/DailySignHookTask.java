/*
 * Click interceptor for a daily sign task on the lottery screen. It toasts a hint chosen by the
 * task kind and by the first subtask's needClick flag, then reports a dd_lottery event.
 */
package com.tordator.duck.dd_lottery;

import com.ff.common.ToastUtils;
import com.ff.common.http.EventReporter;
import com.tordator.duck.daily_sign.DailySignTaskBean;
import com.tordator.duck.hook.ClickInterceptor;

import java.util.HashMap;

class DailySignHookTask implements ClickInterceptor {
    final DdLotteryActivity activity;
    final DailySignTaskBean bean;

    DailySignHookTask(DdLotteryActivity act, DailySignTaskBean model) {
        activity = act;
        bean = model;
    }

    @Override
    public boolean call() {
        // Any exception, such as a null tasks list or an empty one hit by get(0), is swallowed so
        // the event below is still reported.
        try {
            if (bean.isWebview()) {
                if (bean.tasks.get(0).needClick) {
                    ToastUtils.showLong("抽奖并并查看奖品可获奖券");
                } else {
                    ToastUtils.showLong("抽奖试玩15s可获奖券");
                }
            } else if (bean.isRewardVideo()) {
                if (bean.tasks.get(0).needClick) {
                    ToastUtils.showLong("观看视频并点击推荐应用可获奖券");
                } else {
                    ToastUtils.showLong("视频观看结束即可获奖券");
                }
            }
        } catch (Exception e) {
        }

        // A task that is neither webview nor reward video shows no toast but still reports.
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "弹框步骤二");
        EventReporter.report("dd_lottery", map);

        return false;
    }
}
