package com.tordator.duck.mvp_presenter;

import android.os.Bundle;

class HomeResultRunnable implements Runnable {
    final HomeRequestRunnable parent;
    final Bundle result;

    HomeResultRunnable(HomeRequestRunnable parent, Bundle result) {
        this.parent = parent;
        this.result = result;
    }

    /**
     * model.data is read only on success, where content shows first, then amount, balance, hint
     * and task list. A failure shows the network error.
     */
    @Override
    public void run() {
        if (result.getBoolean("ISSUCCESS")) {
            parent.presenter.activity.showContent();
            parent.presenter.activity.showAmount(parent.presenter.model.data.amount);
            parent.presenter.activity.showBalance(parent.presenter.model.data.balance);
            parent.presenter.activity.showHint(parent.presenter.model.data.hint);
            parent.presenter.activity.showTaskList(parent.presenter.model.data.taskList);
        } else {
            parent.presenter.activity.showNetError();
        }
    }
}
