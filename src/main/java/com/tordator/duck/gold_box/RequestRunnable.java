/*
 * Background step of GoldBoxPresenter.loadTasks: fetches the activity model, which the repository
 * caches on success, then posts PostRequestRunnable with the response and the flags to the host
 * handler.
 */
package com.tordator.duck.gold_box;

import com.ff.common.host.HostHolder;
import com.ff.common.http.ApiResponse;

class RequestRunnable implements Runnable {

    final GoldBoxPresenter presenter;
    /**
     * refresh and claim are only carried through to PostRequestRunnable.
     */
    final boolean refresh;

    final boolean claim;

    RequestRunnable(GoldBoxPresenter presenter, boolean refresh, boolean claim) {
        this.presenter = presenter;
        this.refresh = refresh;
        this.claim = claim;
    }

    @Override
    public void run() {
        ApiResponse result = presenter.repository.fetchActivity();
        HostHolder.getHost().getHandler().post(new PostRequestRunnable(this, result));
    }
}
