/*
 * Shows the appeal failure text as a long toast. It reads the text that onError stored on the
 * activity before posting this runnable.
 */
package com.tordator.duck.activity;

import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;

class ShowErrorRunnable implements Runnable {
    final AccountAppealCallback owner;

    ShowErrorRunnable(AccountAppealCallback owner) {
        this.owner=owner;
    }

    @Override
    public void run() {
        ToastUtils.showLong(owner.activity.appealFailedText);
    }
}
