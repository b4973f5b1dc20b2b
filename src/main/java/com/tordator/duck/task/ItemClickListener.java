/*
 * Handles a tap on an answer choice according to the task's stage. A task not yet being done, with
 * stock remaining, schedules the adapter's first step. A task being done whose app has not been
 * launched either toasts or schedules the second step. Only after launch does the tap select an
 * answer. Selection is single-choice per question, so the previously selected holder is unselected
 * before the new one is recorded and selected.
 */
package com.tordator.duck.task;

import android.view.View;

import com.ff.common.ToastUtils;

class ItemClickListener implements View.OnClickListener {
    final TaskItemFragment.AnswerHolder holder;

    ItemClickListener(TaskItemFragment.AnswerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (!holder.owner.getTaskItem().isDoing()) {
            if (!holder.owner.getTaskItem().isNoRemain()) {
                try {
                    holder.owner.adapter.scheduleFirstTask();
                } catch (Exception ex) {

                }
            }
        } else if (!holder.owner.getTaskItem().haveLaunchedApp()) {
            // While connecting, a toast naming the task is shown instead of scheduling anything.
            if (holder.owner.isConnecting()) {
                ToastUtils.showLong("" + holder.owner.getTaskItem().name + "\u91cc,\u5b89\u88c5\u6253\u5f00\u5e94\u7528\u518d\u7b54\u9898");
            } else {

                try {
                    holder.owner.adapter.scheduleSecondTask();
                } catch (Exception ex) {

                }
            }
        } else {
            // Reads the holder stored as the tapped view's tag; this local shadows the field for
            // the rest of the branch.
            TaskItemFragment.AnswerHolder holder = (TaskItemFragment.AnswerHolder) v.getTag();
            // Tapping an answer that is already selected changes nothing.
            if (!holder.selected) {
                if (holder.question.selectedAnswer != null) {
                    holder.question.selectedAnswer.unselect();
                }
                holder.question.selectedAnswer = holder;
                holder.select();
            }
        }
    }
}
