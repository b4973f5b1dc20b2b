/*
 * Background half of a lottery draw, run on the host executor. It makes the blocking draw request
 * through the presenter's repository, then posts the response to the host handler inside a
 * WithdrawLotteryDrawCallbackTask. That task reaches back through this one for the presenter and
 * the listener.
 */
package com.tordator.duck.withdraw_lottery;

import com.ff.common.host.HostHolder;
import com.ff.common.http.AdListenerAdapter;
import com.ff.common.http.ApiResponse;

class WithdrawLotteryDrawLoadTask implements Runnable {
    final WithdrawLotteryPresenter presenter;
    final AdListenerAdapter listener;

    WithdrawLotteryDrawLoadTask(WithdrawLotteryPresenter presenter, AdListenerAdapter listener) {
        this.presenter = presenter;
        this.listener = listener;
    }

    @Override
    public void run() {
        ApiResponse response = presenter.model.draw();
        HostHolder.getHost().getHandler().post(new WithdrawLotteryDrawCallbackTask(this, response));
    }
}
