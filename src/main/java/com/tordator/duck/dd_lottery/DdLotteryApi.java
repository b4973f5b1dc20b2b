/*
 * Static entry points for lottery network work. Video-task reports and lucky bag openings run on
 * the host executor. The launch path first plays an ad task, and that task's task_id then feeds
 * the lucky bag request.
 */
package com.tordator.duck.dd_lottery;

import android.app.Activity;

import com.ff.common.ToastUtils;
import com.ff.common.host.HostHolder;
import com.ff.common.http.AdListener;
import com.ff.common.http.ApiCallback;
import com.tordator.duck.daily_sign.DailySignTaskDetailBean;
import com.tordator.duck.gold_box.GoldBoxTaskClickListener;

public class DdLotteryApi {

    /**
     * VideoReportRunnable sets this true while a video report is in flight and false once the
     * response returns.
     */
    public static boolean reporting;
    /**
     * Holds the latest successful report result; it is cleared to null at the start of each
     * report.
     */
    public static LotteryReportResultBean reportResult;

    public static void reportVideoTask(String id, ApiCallback callback) {
        HostHolder.getHost().getExecutor().execute(new VideoReportRunnable(id, callback));
    }

    /**
     * 先观看视频任务，拿到 task_id 后再开福袋
     */
    public static void launchVideoTask(Activity activity, String id, DailySignTaskDetailBean data, AdListener callback) {
        GoldBoxTaskClickListener.launchAdTask(activity, data, new TaskIdCallback2(id, callback));
        // The toast is shown once the launch call returns, not when the ad result arrives.
        ToastUtils.showLong("福袋正在飞奔来的路上，先观看段视频吧");
    }
    /**
     * 开福袋，结果回调给 listener
     */
    public static void openLuckyBag(String idPeriod, String id, AdListener listener) {
        HostHolder.getHost().getExecutor().execute(new LuckyBagRequestRunnable(id, idPeriod, listener));
    }

}
