/*
 * Flow step that opens a task list screen picked from configuration and waits for it to come to
 * the top. The user id and token strings, each compared with "true" and "false", select
 * AsoAndCpaTaskListActivity, AsoTaskListActivity or CpaTaskListActivity. Any other pair only shows
 * a toast. Each wait is a 200 ms poll capped at 20 rounds.
 */
package com.yj.mcsdk.flow.start.steps;

import com.yj.mcsdk.manager.ActivityTracker;
import com.yj.mcsdk.manager.SdkConfig2;
import com.yj.mcsdk.module.aso.list.AsoTaskListActivity;
import com.yj.mcsdk.module.asoandcpa.AsoAndCpaTaskListActivity;
import com.yj.mcsdk.module.cpa.list.CpaTaskListActivity;
import com.yj.mcsdk.task.AbstractTask;
import com.yj.mcsdk.task.StepListener;
import com.yj.mcsdk.task.Task;
import com.yj.mcsdk.util.ToastHelper;

/**
 * Description: 启动任务列表页
 */

public class TaskListLaunchTask extends AbstractTask<Boolean, Boolean> {

    @Override
    protected Boolean execute(Boolean previous, Boolean preResult, Task task, StepListener<Boolean, Boolean> callback) {
        // Only AsoTaskListActivity is checked here; when it is already on top nothing is launched
        // and the step returns false.
        if (ActivityTracker.isTopActivity(AsoTaskListActivity.class)) {
            return false;
        } else {
            return launchTaskList();
        }
    }

    private boolean launchTaskList() {
        // Counts finished 200 ms waits, so 20 rounds cap the wait at about 4 seconds; an
        // interrupted wait is not counted.
        int count = 0;
        //ASO和CPA任务都显示
        if (SdkConfig2.getInstance().getUserId().equals("true") && SdkConfig2.getInstance().getToken().equals("true")){
            ActivityTracker.startActivity(AsoAndCpaTaskListActivity.class, null);
            // The loop stops as soon as any condition fails; for example, if the activity reaches
            // the top after 3 rounds, count ends at 3.
            while (!ActivityTracker.isTopActivity(AsoAndCpaTaskListActivity.class) && count < 20 && complete()) {
                synchronized (this) {
                    try {
                        wait(200);
                        count++;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            //ASO任务显示
        }else  if (SdkConfig2.getInstance().getUserId().equals("true") && SdkConfig2.getInstance().getToken().equals("false")){
            //任务列表
            ActivityTracker.startActivity(AsoTaskListActivity.class, null);
            while (!ActivityTracker.isTopActivity(AsoTaskListActivity.class) && count < 20 && complete()) {
                synchronized (this) {
                    try {
                        wait(200);
                        count++;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            //CPA任务显示
        }else if (SdkConfig2.getInstance().getUserId().equals("false") && SdkConfig2.getInstance().getToken().equals("true")){
            //任务列表
            ActivityTracker.startActivity(CpaTaskListActivity.class, null);
            while (!ActivityTracker.isTopActivity(CpaTaskListActivity.class) && count < 20 && complete()) {
                synchronized (this) {
                    try {
                        wait(200);
                        count++;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }else{
            // No activity is started and count stays 0, so the result depends only on complete().
            ToastHelper.getInstance().show("请在后台配置任务类型");
        }
        // True only when the loop stopped before 20 rounds and complete() returns false; a timeout
        // with count at 20 always gives false.
        if (count < 20 && !complete()) {
            return true;
        } else {
            return false;
        }
    }

}
