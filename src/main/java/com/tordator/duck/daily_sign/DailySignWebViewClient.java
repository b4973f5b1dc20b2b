package com.tordator.duck.daily_sign;

import android.webkit.WebView;

import com.ff.common.support.BaseWebViewClient;

class DailySignWebViewClient extends BaseWebViewClient {
    final DailySignWebview webview;

    DailySignWebViewClient(DailySignWebview dailySignWebview) {
        webview = dailySignWebview;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // Report the task once the page is fully loaded and has been open for more than four seconds
        if (webView.getProgress() == 100 && System.currentTimeMillis() - webview.startTime > 4000) {
            DailySignTaskDetailBean detailBean = webview.currentTask;
            // Null tasks and already finished tasks are not reported. TaskSubmitCallback sets
            // finish only on success, so a failed report can repeat.
            if (detailBean != null && !detailBean.finish) {
                DailyReportLauncher.launch(detailBean.task_id, new TaskSubmitCallback(this));
            }
        }
    }
}
