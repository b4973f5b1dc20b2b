/*
 * Sends the user from a question task to the screen that matches its screenshot type. The types
 * are checked in a fixed order: screenshot list, game screenshot list via CplTaskActivity,
 * screenshot task details, then game screenshot details. Opening either list is also reported as
 * an event, and each detail screen receives the task id as an extra. A task of none of these types
 * makes the click do nothing.
 */
package com.tordator.duck.task;

import android.content.Intent;
import android.view.View;

import com.ff.common.http.EventReporter;
import com.tordator.duck.activity.CplTaskActivity;
import com.tordator.duck.activity.ScreenshotCPLTaskDetailsActivity;
import com.tordator.duck.activity.ScreenshotTaskActivity;
import com.tordator.duck.activity.ScreenshotTaskDetailsActivity;

class ScreenshotNavListener implements View.OnClickListener {
    final TaskItemFragment owner;

    ScreenshotNavListener(TaskItemFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The first matching check wins, so a task that reports several types goes to the earliest
        // one listed.
        if (owner.getTaskItem().isScreenshotType()) {
            ScreenshotTaskActivity.start(owner.getActivity());
            EventReporter.report("open_screenshot_list_from_question_task_list", null);
        } else if (owner.getTaskItem().isGameScreenshotType()) {
            CplTaskActivity.start(owner.getActivity());
            EventReporter.report("open_game_screenshot_list_from_question_task_list", null);
        } else if (owner.getTaskItem().isScreenshotDetailType()) {
            Intent i = new Intent(owner.getActivity(), ScreenshotTaskDetailsActivity.class);
            i.putExtra("", owner.getTaskItem().id);
            // The detail screens are started through the fragment itself, while the list screens
            // go through static starters given the activity.
            owner.startActivity(i);
        } else if (owner.getTaskItem().isGameScreenshotDetailType()) {
            Intent i = new Intent(owner.getActivity(), ScreenshotCPLTaskDetailsActivity.class);
            i.putExtra("", owner.getTaskItem().id);
            owner.startActivity(i);
        }
    }
}
