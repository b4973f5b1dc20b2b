package com.tordator.duck.activity;

import com.ff.common.CommonUtil;

class ShowErrorRunnable implements Runnable {
    final AccountAppealCallback owner;

    ShowErrorRunnable(AccountAppealCallback owner) {
        this.owner=owner;
    }

    @Override
    public void run() {
        // Reads appealFailedText, which AccountAppealCallback.onError sets before posting this.
        CommonUtil.showToast(owner.activity.appealFailedText);
    }
}
