/*
 * View contract for a screenshot game task screen: shows the task, its detail, icon, images,
 * result and operation request, clears the form, restores state from a Bundle and result code, and
 * returns the current task.
 */
package com.tordator.duck.view;

import android.os.Bundle;

import com.ff.common.mvp.IBaseView;
import com.tordator.duck.model.ScreenshotGameTaskBean;

import java.util.List;

public interface ScreenshotGameView extends IBaseView {
    void clearGameForm();

    void showGameIcon(String iconUrl);

    void showGameResult(String rewards, String totalReward);

    void showGameImages(List<String> list);

    void showGameDetail(ScreenshotGameTaskBean screenshotGameTaskBean);

    void showOperationRequest(String operationRequest);

    void showGameTask(ScreenshotGameTaskBean screenshotGameTaskBean);

    void updateGameTask(ScreenshotGameTaskBean screenshotGameTaskBean);

    void setName(String name);

    void setTitle(String title);

    void restoreState(Bundle data, int resultCode);

    ScreenshotGameTaskBean getGameTask();
}
