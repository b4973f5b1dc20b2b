/*
 * Starts the click countdown when a page finishes loading fully more than six seconds after the
 * web view's start time.
 */
package com.tordator.duck.gold_box;

import android.webkit.WebView;

import com.tordator.duck.daily_sign.DailySignTaskDetailBean;
import com.ff.common.support.BaseWebViewClient;

class RewardWebViewClient extends BaseWebViewClient {
    final GoldBoxRewardWebview webview;

    RewardWebViewClient(GoldBoxRewardWebview webview) {
        this.webview = webview;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // onPageFinished can fire before the page is fully loaded; only a progress of 100 counts.
        if (view.getProgress() == 100) {
            long currentTime = System.currentTimeMillis();
            // For example, with startTime 1000 and now 7500 the gap is 6500 > 6000, so it starts;
            // at exactly 6000 ms it does not.
            if (currentTime - webview.startTime > 6 * 1000) {

                DailySignTaskDetailBean task = webview.currentTask;
                // Finished tasks and tasks that need no click are skipped, and the finish flag
                // stops a second countdown after the report.
                if (task != null && !task.finish && task.needClick) {
                    webview.arrowView1.setSelected(true);
                    webview.startCountdown(webview.progressView2);
                }
            }
        }
    }
}
