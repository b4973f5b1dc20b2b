/*
 * Marks the web view's current task finished after a successful report and refreshes its UI. A
 * failure changes nothing.
 */
package com.tordator.duck.daily_sign;

import com.ff.common.http.ApiCallback;

class TaskSubmitCallback implements ApiCallback {
    final DailySignWebViewClient owner;

    TaskSubmitCallback(DailySignWebViewClient dailySignWebViewClient) {
        owner = dailySignWebViewClient;
    }

    @Override
    public void onSuccess() {
        owner.webview.currentTask.finish = true;
        owner.webview.updateUi(true);
    }

    @Override
    public void onFailure() {
    }
}
