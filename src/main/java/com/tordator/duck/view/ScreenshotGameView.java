package com.tordator.duck.view;

import android.os.Bundle;

import com.ff.common.mvp.IBaseView;
import com.tordator.duck.model.ScreenshotGameTaskBean;

import java.util.List;

/**
 * Screenshot game screen. Unlike most views it also hands back its current task through
 * getGameTask.
 */
public interface ScreenshotGameView extends IBaseView {
    void clearGameForm();

    void showGameTip(String str);

    void showGameResult(String str, String str2);

    void showGameImages(List<String> list);

    void showGameDetail(ScreenshotGameTaskBean screenshotGameTaskBean);

    void showGameError(String str);

    void showGameTask(ScreenshotGameTaskBean screenshotGameTaskBean);

    void updateGameTask(ScreenshotGameTaskBean screenshotGameTaskBean);

    void setName(String str);

    void setTitle(String str);

    /**
     * Restores from a saved Bundle together with an int.
     */
    void restoreState(Bundle bundle, int i);

    ScreenshotGameTaskBean getGameTask();
}
