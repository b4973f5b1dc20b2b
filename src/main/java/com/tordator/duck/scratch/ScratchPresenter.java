/*
 * Starts scratch-data loads for one activity. A single fetcher is kept across loads, and each load
 * queues a new ScratchFetchTask on the host executor.
 */
package com.tordator.duck.scratch;

import com.ff.common.host.HostHolder;

public class ScratchPresenter {
    ScratchActivity activity;
    ScratchDataFetcher fetcher;

    public ScratchPresenter(ScratchActivity activity) {
        this.activity = activity;
        fetcher = new ScratchDataFetcher();
    }



    public void load(boolean showLoading) {
        if (showLoading)
            activity.showLoading();
        HostHolder.getHost().getExecutor().execute(new ScratchFetchTask(this));
    }


}
