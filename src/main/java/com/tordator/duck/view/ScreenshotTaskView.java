package com.tordator.duck.view;

import com.ff.common.mvp.IBaseView;
import com.tordator.duck.cpl.CplRewardBean;
import com.tordator.duck.model.ScreenshotTaskBean;
import com.tordator.duck.model.ScreenshotTaskCplBean;

import java.util.List;

/**
 * Screenshot task screen: name and phone fields, image list, upload progress and errors, CPL tasks
 * and reward, and several views of one ScreenshotTaskBean.
 */
public interface ScreenshotTaskView extends IBaseView {
    void clearTaskInput();

    void hideTaskDialog();

    void hideUploadProgress();

    void resetTaskForm();

    void setName(String str);

    void setPhoneNumber(String str);

    /**
     * The submit button's enabled state is set from outside the view.
     */
    void setSubmitEnabled(boolean z);

    void setTitle(String str);

    void showCplReward(CplRewardBean cplRewardBean);

    void showCplTasks(List<ScreenshotTaskCplBean> list);

    void showDescription(String str);

    void showHint(String str);

    void showImageList(List<String> list);

    void showNameError(String str);

    void showPrompt(String str);

    void showResultText(String str);

    void showScreenshotResult(ScreenshotTaskBean screenshotTaskBean);

    void showScreenshotTask(ScreenshotTaskBean screenshotTaskBean);

    void showTaskDetail(ScreenshotTaskBean screenshotTaskBean);

    void showTaskEmpty();

    void showTaskError(String str);

    void showTaskNote(String str);

    void showTaskResult(ScreenshotTaskBean screenshotTaskBean);

    void showTaskStatus(ScreenshotTaskBean screenshotTaskBean);

    void showTaskSummary(ScreenshotTaskBean screenshotTaskBean);

    void showTaskTag(String str);

    void showUploadError(String str);

    void showUploadProgress();

    void submitTask();
}
