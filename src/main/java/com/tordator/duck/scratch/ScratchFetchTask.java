/*
 * Runs the blocking fetch on a worker thread, then posts the response to the host handler so
 * ScratchResultApplier updates views there.
 */
package com.tordator.duck.scratch;

import com.ff.common.host.HostHolder;
import com.ff.common.http.ApiResponse;

class ScratchFetchTask implements Runnable {

    final ScratchPresenter presenter;

    ScratchFetchTask(ScratchPresenter task) {
        this.presenter = task;
    }

    @Override
    public void run() {
        ApiResponse resp = presenter.fetcher.fetchScratchData();
        HostHolder.getHost().getHandler().post(new ScratchResultApplier(this, resp));
    }
}
