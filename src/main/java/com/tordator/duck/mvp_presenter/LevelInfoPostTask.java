/*
 * Finishes an ExamineFetchTask on the main handler. It clears the view's tasks, then either opens
 * the level dialog from the bundle's fields or toasts its msg. A bundle without ISSUCCESS reads as
 * false and counts as failure.
 */
package com.tordator.duck.mvp_presenter;

import android.os.Bundle;

import com.ff.common.ToastUtils;
import com.ff.common.model.LevelInfoBean;

import java.util.ArrayList;

class LevelInfoPostTask implements Runnable {
    final ExamineFetchTask parent;

    final Bundle bundle;

    LevelInfoPostTask(ExamineFetchTask parent, Bundle bundle) {
        this.parent = parent;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        parent.presenter.view.clearTasks();

        if (bundle.getBoolean("ISSUCCESS")) {
            ArrayList timelines = bundle.getParcelableArrayList("timeline");
            // examineTime comes from the model's current task; every other argument, including the
            // parts of the LevelInfoBean, is read from the bundle.
            parent.presenter.view.showLevelDialog(parent.presenter.model.task.examineTime, timelines, bundle.getBoolean("isVip"), bundle.getString("reward"), new LevelInfoBean(bundle.getInt("level"), bundle.getString("levelMultiplied"), bundle.getString("rewardDetail")));
        } else {
            ToastUtils.showLong(bundle.getString("msg"));
        }
    }
}
