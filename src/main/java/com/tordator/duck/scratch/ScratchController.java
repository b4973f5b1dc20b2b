/*
 * Links the scratch detail activity to a repository it creates itself. Each public call starts a
 * runnable on the host executor. That runnable later posts its response back to the activity
 * through the host handler.
 */
package com.tordator.duck.scratch;

import com.ff.common.host.HostHolder;
import com.ff.common.support.LoadingHelper;

public class ScratchController {
    ScratchDetailActivity activity;
    ScratchRepository repository;

    public ScratchController(ScratchDetailActivity scratchActivity) {
        activity = scratchActivity;
        repository = new ScratchRepository();
    }

    public void refresh(boolean showLoading) {
        // refresh(true) shows the activity's loading state first; refresh(false) reloads without
        // it.
        if (showLoading) {
            activity.showLoading();
        }
        HostHolder.getHost().getExecutor().execute(new ScratchFetchRunnable(this));
    }

    public void requestCard(ScratchCardBean bean) {
        // A null card returns before the loading dialog is shown, so nothing then needs
        // dismissing.
        if (bean == null) {
            return;
        }
        LoadingHelper.show(activity);
        HostHolder.getHost().getExecutor().execute(new ScratchCardRequestRunnable(this, bean));
    }

}
