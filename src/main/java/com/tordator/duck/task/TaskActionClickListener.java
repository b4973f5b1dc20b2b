/*
 * Chooses the main button's action from the task state, and the first match wins. A task not being
 * done, with stock remaining, schedules step one. A task being done but not yet launched toasts
 * while connecting, or else schedules step two. A running countdown schedules step three.
 * Otherwise a non-blank answer is sent with requestAnswer(0, 0, answer), and a blank one only
 * toasts.
 */
package com.tordator.duck.task;

import android.view.View;

import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;

class TaskActionClickListener implements View.OnClickListener {
    final TaskItemFragment owner;

    TaskActionClickListener(TaskItemFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        String answerString = owner.answerEdit.getText().toString();
        if (!owner.getTaskItem().isDoing()) {
            if (!owner.getTaskItem().isNoRemain()) {
                // A null adapter skips the step silently, whereas ItemClickListener instead
                // catches exceptions around the same calls.
                if (owner.adapter != null) {
                    owner.adapter.scheduleFirstTask();
                }
            }
        } else if (!owner.getTaskItem().haveLaunchedApp()) {
            if (owner.isConnecting()) {
                ToastUtils.showLong("" + owner.getTaskItem().name + "\u91cc,\u5b89\u88c5\u6253\u5f00\u5e94\u7528\u518d\u7b54\u9898");
            } else {
                if (owner.adapter != null) {
                    owner.adapter.scheduleSecondTask();
                }

            }
        } else if (owner.submitButton != null && owner.submitButton.running) {
            if (owner.adapter != null) {
                owner.adapter.scheduleThirdTask();
            }
        } else if (!CommonUtil.isBlank(answerString)) {
            owner.requestAnswer(0, 0, answerString);
        } else {
            ToastUtils.showLong("");
        }
    }
}
