/*
 * Routes a click on a lottery sign task to the action its type calls for. Web tasks open
 * DdLotterySignWebview with all their subtasks, and reward-video tasks start an ad for the first
 * unfinished subtask. The other known types each launch their own screen, and an unknown type
 * falls back to the home screen plus a broadcast. The web and video paths set the activity's
 * lastRefreshTime before leaving, and both do nothing when the task has no subtasks.
 */
package com.tordator.duck.dd_lottery;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dd.third_party_task_sdks.acitivities.ThirdPartyTaskActivity;
import com.ff.common.http.ApiCallback;
import com.tordator.duck.activity.CplTaskActivity;
import com.tordator.duck.activity.HomeActivity;
import com.tordator.duck.activity.InviteActivity;
import com.tordator.duck.activity.TaskManageActivity;
import com.tordator.duck.activity.TransferOutToWXActivity;
import com.tordator.duck.daily_sign.DailySignTaskBean;
import com.tordator.duck.daily_sign.DailySignTaskDetailBean;
import com.tordator.duck.gold_box.GoldBoxTaskClickListener;

public class DdLotteryTaskClickListener implements View.OnClickListener {
    private final DdLotteryActivity activity;
    private final DailySignTaskBean task;
    public DdLotteryTaskClickListener(DdLotteryActivity activity, DailySignTaskBean task, ApiCallback callback) {
        this.activity = activity;
        this.task = task;
        this.callback = callback;
    }

    private final ApiCallback callback;

    /**
     * Wraps the callback in a TaskIdCallback bound to this listener, then hands the subtask to the
     * gold box ad launcher.
     */
    public void runRewardVideo(Activity activity, DailySignTaskDetailBean data, ApiCallback callback) {
        GoldBoxTaskClickListener.launchAdTask(activity, data, new TaskIdCallback(this, callback));
    }
    @Override
    public void onClick(View v) {
        // The checks run in order and the first match wins, so a task that matches several types
        // takes the earliest branch.
        if (task.isWebview()) {
            if (task.tasks==null||task.tasks.isEmpty()) {
                return;
            }
            activity.lastRefreshTime = System.currentTimeMillis();
            activity.startActivity(DdLotterySignWebview.createIntent(activity, task.tasks));
        } else if(task.isRewardVideo()) {
            DailySignTaskDetailBean unfinishedTask = null;
            if (task.tasks==null||task.tasks.isEmpty()) {
                return;
            }
            // Picks the first subtask whose finish is false. For example, [done, open, open] runs
            // the second one. If every subtask is finished, the click does nothing.
            for (DailySignTaskDetailBean taskDetail:
                 task.tasks) {
                if (!taskDetail.finish) {
                    unfinishedTask = taskDetail;
                    break;
                }
            }
            if (unfinishedTask!=null) {
                activity.lastRefreshTime = System.currentTimeMillis();
                runRewardVideo(activity, unfinishedTask, callback);
            } else {
                return;
            }
        } else if(task.isJumpToWithdraw()) {
            Intent intent = new Intent(activity,TransferOutToWXActivity.class);
            activity.startActivity(intent);
        }  else if(task.isJumpToInvite()) {
            InviteActivity.launch(activity, "notmaintabactivity");
        } else if (task.isJumpToQuestionTask()) {
            TaskManageActivity.start(activity);
        } else if(task.isJumpToCplTask()) {
            CplTaskActivity.start(activity);
        } else if(task.isJumpToThirdPartyTask()) {
            ThirdPartyTaskActivity.launch(activity);
        } else{
            HomeActivity.launch(activity);
            // Sent right after HomeActivity is started, under the app's start_dialog_task action.
            activity.sendBroadcast(new Intent("com.tordator.duck.home_activity.start_dialog_task"));
        }
    }
}
