/*
 * Runs the blocking gainTask call off the main thread, then posts the response through the host
 * handler to a DispatchRewardRunnable, which does all the UI work.
 */
package com.tordator.duck.section_middle;

import com.ff.common.host.HostHolder;
import com.ff.common.http.ApiResponse;

class DispatchTaskRunnable implements Runnable {
    final SectionMiddlePresenter owner;

    DispatchTaskRunnable(SectionMiddlePresenter sectionMiddlePresenter) {
        this.owner = sectionMiddlePresenter;
    }

    @Override
    public void run() {
        ApiResponse respBean = owner.api.gainTask();
        HostHolder.getHost().getHandler().post(new DispatchRewardRunnable(this, respBean));
    }
}
