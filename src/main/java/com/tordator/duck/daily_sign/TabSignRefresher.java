/*
 * Shows the activity's guide only when the main tab section is 3 and the cached app-task model is
 * missing or marks a new user; otherwise it does nothing.
 */
package com.tordator.duck.daily_sign;

import com.tordator.duck.activity.MainTabActivity;
import com.tordator.duck.app_task.AppTasksModelBean;
import com.tordator.duck.app_task.AppTasksRepository;

class TabSignRefresher implements Runnable {
    final DailySignActivity activity;

    TabSignRefresher(DailySignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (MainTabActivity.currentSection != 3) {
            return;
        }

        AppTasksModelBean appTasksModelBean = AppTasksRepository.cachedModel;
        if (appTasksModelBean == null || appTasksModelBean.newUser) {
            activity.showGuide();
        }
    }
}
