/*
 * Applies a fetch result on the handler thread. On success it reads the model cached in the
 * repository, fills the task slots, progress and explain text, then shows the content view.
 */
package com.tordator.duck.daily_red_package;

import com.ff.common.CommonUtil;
import com.ff.common.http.ApiResponse;

class RedPackageUiRunnable implements Runnable {
    final RedPackageFetchRunnable owner;
    final ApiResponse response;

    RedPackageUiRunnable(RedPackageFetchRunnable owner, ApiResponse response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        // Binding is skipped for a failed response or for a destroyed activity, and both cases go
        // to showNetError.
        if (response.isSuccess() && !CommonUtil.isActivityDestroyed(owner.presenter.activity)) {
            owner.presenter.activity.bindData(owner.presenter.repository.modelBean);
            // progressList must hold at least three entries, since setProgress reads indexes 0 to
            // 2.
            owner.presenter.activity.setProgress(owner.presenter.repository.modelBean.progressList);
            owner.presenter.activity.setExplain(owner.presenter.repository.modelBean.explain);
            owner.presenter.activity.showInviteSuccess();
        } else {
            owner.presenter.activity.showNetError();
        }
    }
}
