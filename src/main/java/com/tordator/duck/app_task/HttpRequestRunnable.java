/*
 * Background step of submitInviteCode. The url field holds the invite code, which is sent to
 * bindInviteCode; the response is then posted to the UI handler through ResponseDispatcher
 * together with the callback.
 */
package com.tordator.duck.app_task;

import com.ff.common.http.AdListenerAdapter;
import com.ff.common.http.ApiResponse;
import com.ff.common.host.HostHolder;

class HttpRequestRunnable implements Runnable {
    final AppTasksController parent;
    final AdListenerAdapter callback;
    final String url;

    HttpRequestRunnable(AppTasksController parent, String url, AdListenerAdapter callback) {
        this.parent = parent;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        ApiResponse response = parent.model.bindInviteCode(url);
        HostHolder.getHost().getHandler().post(new ResponseDispatcher(this, response));
    }
}
