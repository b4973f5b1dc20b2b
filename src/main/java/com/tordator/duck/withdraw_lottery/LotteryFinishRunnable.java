/*
 * Ends a draw by calling the draw's listener with a null response, after the delay posted by
 * LotteryAnimatorListener.
 */
package com.tordator.duck.withdraw_lottery;

class LotteryFinishRunnable implements Runnable {
    public void run() {
        owner.callback.onResponse(null);
    }

    final LotteryAnimatorListener owner;

    LotteryFinishRunnable(LotteryAnimatorListener animatorlistener) {
        owner = animatorlistener;
    }
}
