/*
 * View contract that shows an exchange screen from a screenshot task list repository.
 */
package com.tordator.duck.view;

import com.ff.common.mvp.IBaseView;
import com.tordator.duck.net.ScreenshotTaskListRepository;

public interface ExchangeView extends IBaseView {
    void showExchange(ScreenshotTaskListRepository screenshotTaskListRepository);
}
