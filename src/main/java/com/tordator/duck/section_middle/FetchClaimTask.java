/*
 * Runnable that makes the blocking withdrawLottery request for the given key. It then posts a
 * ClaimResultTask with the response to the host's handler, where the ad callback is notified and
 * the section reloads.
 */
package com.tordator.duck.section_middle;

import com.ff.common.host.HostHolder;
import com.ff.common.http.AdListenerAdapter;
import com.ff.common.http.ApiResponse;

class FetchClaimTask implements Runnable {
    final SectionMiddlePresenter owner;
    final String key;
    final AdListenerAdapter callback;

    FetchClaimTask(SectionMiddlePresenter presenter, String key, AdListenerAdapter callback) {
        this.owner = presenter;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void run() {
        ApiResponse result = owner.api.withdrawLottery(key);
        HostHolder.getHost().getHandler().post(new ClaimResultTask(this, result));
    }
}
