package com.tordator.duck.gold_tree;

import android.os.CountDownTimer;

import com.tordator.duck.R;
import com.ff.common.http.AdListenerAdapter;

/**
 * Countdown used by CountdownManager: each tick writes the whole seconds left into every
 * registered task row, and at the end marks the rows finished and sends the finish-task request.
 */
final class TaskCountdownTimer extends CountDownTimer {

    final String taskId;

    TaskCountdownTimer(long millisInFuture, long countDownInterval, String taskId) {
        super(millisInFuture, countDownInterval);
        this.taskId = taskId;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        for (CountdownTaskUI view : CountdownManager.taskViews) {
            // Integer division floors the value: 15999 ms left shows 15秒.
            view.countdownText.setText((millisUntilFinished / 1000) + "秒");
        }
    }

    @Override
    public void onFinish() {
        // Cleared before the rows update, so rows added afterwards are hidden by addTaskView.
        CountdownManager.running = false;
        for (CountdownTaskUI view : CountdownManager.taskViews) {
            view.countdownText.setText("");
            view.countdownText.setBackgroundResource(R.mipmap.tree_pop_look_finish);
            // Sets 浏览完成 (browsing finished) as the tip text.
            view.tipsText.setText("浏览完成");
        }
        GoldTreeRequests.executeWithCallback(taskId, new AdListenerAdapter());
    }
}
