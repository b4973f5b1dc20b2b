/*
 * View contract for a screenshot task screen covering the whole task flow. It shows the task with
 * its detail, summary, status, result, note, tag, icon and hint, and fills the title, name and
 * phone fields. It toggles upload progress and the submit button, and shows name and upload errors
 * or prompts. It clears or resets the form, hides the task dialog, and shows CPL rewards and CPL
 * task lists. An empty state and a submit action round it off.
 */
package com.tordator.duck.view;

import com.ff.common.mvp.IBaseView;
import com.tordator.duck.cpl.CplRewardBean;
import com.tordator.duck.model.ScreenshotTaskBean;
import com.tordator.duck.model.ScreenshotTaskCplBean;

import java.util.List;

public interface ScreenshotTaskView extends IBaseView {
    void clearTaskInput();

    void hideTaskDialog();

    void hideUploadProgress();

    void resetTaskForm();

    void setName(String name);

    void setPhoneNumber(String phone);

    void setSubmitEnabled(boolean z);

    void setTitle(String title);

    void showCplReward(CplRewardBean cplRewardBean);

    void showCplTasks(List<ScreenshotTaskCplBean> list);

    void showDescription(String rewardText);

    void showHint(String extra);

    void showImageList(List<String> list);

    void showNameError(String str);

    void showPrompt(String message);

    void showResultText(String text);

    void showScreenshotResult(ScreenshotTaskBean screenshotTaskBean);

    void showScreenshotTask(ScreenshotTaskBean screenshotTaskBean);

    void showTaskDetail(ScreenshotTaskBean screenshotTaskBean);

    void showTaskEmpty();

    void showTaskIcon(String iconUrl);

    void showTaskNote(String taskNote);

    void showTaskResult(ScreenshotTaskBean screenshotTaskBean);

    void showTaskStatus(ScreenshotTaskBean screenshotTaskBean);

    void showTaskSummary(ScreenshotTaskBean screenshotTaskBean);

    void showTaskTag(String tag);

    void showUploadError(String str);

    void showUploadProgress();

    void submitTask();
}
