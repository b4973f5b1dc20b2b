/*
 * View contract for a screenshot task detail screen. It shows, clears, resets and reloads the task
 * list, toggles refreshing and retry states, and enables or disables the task. For a single task
 * it shows the card, action, badge, info, link, price, progress, reward and time, plus
 * description, label, notice and message texts. It opens a task detail with a Bundle, shows a
 * level dialog with stage and level data, and shows uploaded images with a picture count. It also
 * hands back task parameters as a map and a Context.
 */
package com.tordator.duck.view;

import android.content.Context;
import android.os.Bundle;

import com.ff.common.model.LevelInfoBean;
import com.ff.common.model.Stage;
import com.ff.common.mvp.IBaseView;
import com.tordator.duck.model.ScreenshotTaskBean;
import com.tordator.duck.model.UploadScreenshotBean;

import java.util.ArrayList;
import java.util.Map;

public interface TaskDetailView extends IBaseView {
    void clearTasks();

    void hideDialog();

    void hideRefreshing();

    void hideRetry();

    void openTaskDetail(ScreenshotTaskBean screenshotTaskBean, Bundle bundle);

    void reloadTasks();

    void resetTaskList();

    void setName(String name);

    void setTaskEnabled(boolean taskEnabled);

    void showEmptyTasks();

    void showLevelDialog(String hintMessage, ArrayList<Stage> stage_quick, boolean isPositiveEnergy, String amount, LevelInfoBean levelInfoBean);

    void showRefreshing();

    void showRetry();

    void showTaskAction(ScreenshotTaskBean screenshotTaskBean);

    void showTaskBadge(ScreenshotTaskBean screenshotTaskBean);

    void showTaskCard(ScreenshotTaskBean screenshotTaskBean);

    void showTaskDesc(String description);

    void showTaskInfo(ScreenshotTaskBean screenshotTaskBean);

    void showTaskLabel(String labelPath);

    void showTaskLink(ScreenshotTaskBean screenshotTaskBean);

    void showTaskMessage(String message);

    void showTaskNotice(String notice);

    void showTaskPrice(ScreenshotTaskBean screenshotTaskBean);

    void showTaskProgress(ScreenshotTaskBean screenshotTaskBean);

    void showTaskReward(ScreenshotTaskBean screenshotTaskBean);

    void showTaskTime(ScreenshotTaskBean screenshotTaskBean);

    void showUploadImages(int pictureNumber, ArrayList<UploadScreenshotBean> uploadImages);

    Map<String, String> getTaskParams();

    Context getContext();
}
