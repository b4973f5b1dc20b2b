/*
 * Requests the web-view task list for the web view's type and hands the response to
 * TaskResultHandler through the host handler.
 */
package com.tordator.duck.daily_sign;

import com.ff.common.host.HostHolder;
import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;

import java.util.HashMap;

class TasksFetcher implements Runnable {
    final DailySignWebview webview;

    TasksFetcher(DailySignWebview dailySignWebview) {
        webview = dailySignWebview;
    }

    @Override
    public void run() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("type", webview.type);
        // The request returns its response directly, so run blocks until it completes.
        ApiResponse response = HttpClient.request("/api/ad/daily_sign_webview_tasks", hashMap, DailySignWebviewTasksBean.class);
        HostHolder.getHost().getHandler().post(new TaskResultHandler(this, response));
    }
}
