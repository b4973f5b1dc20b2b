/*
 * Callback for the webview task report. On success it marks the webview's current task finished;
 * on failure the flag stays unset, so a later full page load can report again.
 */
package com.tordator.duck.dd_lottery;

import com.ff.common.http.ApiCallback;

class TaskFinishCallback implements ApiCallback {
    TaskFinishCallback(SignWebViewClient owner) {
        this.owner = owner;
    }

    final SignWebViewClient owner;

    @Override
    public void onSuccess() {
        owner.webview.currentTask.finish = true;
    }

    @Override
    public void onFailure() {

    }
}
