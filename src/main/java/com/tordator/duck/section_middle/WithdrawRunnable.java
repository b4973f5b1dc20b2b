/*
 * Runs the withdrawRetry call for the given id on a worker thread and posts the response to a
 * WithdrawSuccessRunnable through the host handler.
 */
package com.tordator.duck.section_middle;

import com.ff.common.host.HostHolder;
import com.ff.common.http.ApiResponse;

class WithdrawRunnable implements Runnable {
    final SectionMiddlePresenter owner;
    final String id;

    WithdrawRunnable(SectionMiddlePresenter sectionMiddlePresenter, String id) {
        this.owner = sectionMiddlePresenter;
        this.id = id;
    }

    @Override
    public void run() {
        ApiResponse respBean = owner.api.withdrawRetry(id);
        HostHolder.getHost().getHandler().post(new WithdrawSuccessRunnable(this, respBean));
    }
}
