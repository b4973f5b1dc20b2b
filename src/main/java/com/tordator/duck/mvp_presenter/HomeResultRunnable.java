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
     * model.reward is read only on success, where content shows first, then amount, balance, hint
     * and task list. A failure shows the network error.
     */
    @Override
    public void run() {
        if (result.getBoolean("ISSUCCESS")) {
            parent.presenter.activity.showSuccessState();
            parent.presenter.activity.setAmount(parent.presenter.model.reward.amount);
            parent.presenter.activity.setBalance(parent.presenter.model.reward.balance);
            parent.presenter.activity.setHint(parent.presenter.model.reward.hint);
            parent.presenter.activity.setTaskButtons(parent.presenter.model.reward.taskList);
        } else {
            parent.presenter.activity.showErrorState();
        }
    }
}
