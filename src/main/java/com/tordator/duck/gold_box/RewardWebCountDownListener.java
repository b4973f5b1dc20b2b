/*
 * Drives the reward web page countdown: each tick updates the text, and on finish it marks the
 * first two steps done, shows zero and reports the current task.
 */
package com.tordator.duck.gold_box;

import com.ff.common.support.CountDownCallback;
import com.tordator.duck.customerview.CountDownTextView;

class RewardWebCountDownListener implements CountDownCallback {
    final GoldBoxRewardWebview webview;
    final CountDownTextView view;

    RewardWebCountDownListener(GoldBoxRewardWebview webview, CountDownTextView view) {
        this.webview = webview;
        this.view = view;
    }

    @Override
    public void onTick(int remaining) {
        webview.showCountdownText(view, remaining);
    }

    @Override
    public void onFinish() {
        webview.arrowView1.setSelected(true);
        webview.arrowView2.setSelected(true);
        webview.showCountdownText(view, 0L);
        // RewardWebReportHandler marks the task finished when this report succeeds.
        GoldBoxRequests.requestReport(webview.currentTask.task_id, new RewardWebReportHandler(this));
    }
}
