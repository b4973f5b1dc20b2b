/*
 * WebView client that reports the webview's current sign task once a page finishes loading fully
 * more than four seconds after the webview's start time.
 */
package com.tordator.duck.dd_lottery;

import android.webkit.WebView;

import com.ff.common.support.BaseWebViewClient;
import com.tordator.duck.daily_sign.DailySignTaskDetailBean;

class SignWebViewClient extends BaseWebViewClient {
    final DdLotterySignWebview webview;

    SignWebViewClient(DdLotterySignWebview webview) {
        this.webview = webview;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // onPageFinished can arrive before progress reaches 100, so only a fully loaded page
        // counts.
        if (view.getProgress() == 100) {
            long curr = System.currentTimeMillis();
            // Example: with startTime 10000 ms and a finish at 14500 ms, the gap is 4500 > 4000
            // and the report goes out; a gap of exactly 4000 does not.
            if (curr - webview.startTime > 4000) {
                DailySignTaskDetailBean task = webview.currentTask;
                // Tasks already marked finish are not reported again; that flag is set only when a
                // report succeeds.
                if (task != null && !task.finish) {
                    DdLotteryApi.reportVideoTask(task.task_id, new TaskFinishCallback(this));
                }
            }
        }
    }
}
