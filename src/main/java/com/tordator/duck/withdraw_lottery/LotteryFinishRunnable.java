package com.tordator.duck.withdraw_lottery;

import org.json.JSONObject;

class LotteryFinishRunnable implements Runnable {
    public void run() {
        // Passes null because ResultDialogCallback reads its own stored result instead.
        owner.callback.onResponse((JSONObject) null);
    }

    final LotteryAnimatorListener owner;

    LotteryFinishRunnable(LotteryAnimatorListener animatorlistener) {
        owner = animatorlistener;
    }
}
