/*
 * Applies a fetched growth model to the sign-in activity on the host handler. It fills the
 * broadcast, the sign state, the novice and daily task lists and the remaining novice time, then
 * schedules a delayed refresh and shows the content.
 */
package com.tordator.duck.daily_sign;

import com.ff.common.CommonUtil;
import com.ff.common.http.ApiResponse;

class SignModelApplier implements Runnable {
    final ModelFetchTask loader;
    final ApiResponse response;

    SignModelApplier(ModelFetchTask loader, ApiResponse response) {
        this.loader = loader;
        this.response = response;
    }

    @Override
    public void run() {
        // The fetch can finish after the activity is gone, so a destroyed activity skips every
        // view update.
        if (CommonUtil.isActivityDestroyed(loader.presenter.activity)) {
            return;
        }

        if (response.isSuccess()) {
            DailySignPresenter presenter = loader.presenter;
            // Reads the loader's cached model, which fetchModel stored because this same response
            // succeeded.
            presenter.activity.bindModel(presenter.model.model);

            presenter.activity.showBroadcast(presenter.model.model);
            presenter.activity.bindSignState(presenter.model.model);
            presenter.activity.showNoviceTasks(presenter.model.model.tasksNovice);
            presenter.activity.showDailyTasks(presenter.model.model.tasks);
            presenter.activity.showRemainTime(presenter.model.model.noviceRemainTime);

            loader.presenter.activity.scheduleDelayedRefresh();
            loader.presenter.activity.showContent();
        } else {
            // On failure only the network error view is shown, and no delayed refresh is
            // scheduled.
            loader.presenter.activity.showNetError();
        }
    }
}
