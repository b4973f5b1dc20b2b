/*
 * Main-thread end of loadTasks: on success binds the cached model, may show the shake dialog and
 * bounce the pig, then shows invite success; otherwise shows the network error.
 */
package com.tordator.duck.gold_box;

import com.ff.common.http.ApiResponse;

class PostRequestRunnable implements Runnable {

    final RequestRunnable owner;
    final ApiResponse request;

    PostRequestRunnable(RequestRunnable owner, ApiResponse request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void run() {
        if (request.isSuccess()) {
            GoldBoxPresenter presenter = owner.presenter;
            presenter.activity.bindData(presenter.repository.activityModel, owner.refresh);

            // claim is true when DrawResultHandler reloads after a pending claim.
            if (owner.claim) {
                presenter.activity.showShakeDialog(presenter.repository.activityModel);
            }

            if (owner.refresh) {
                BounceAnimator.bounce(owner.presenter.activity.pigLayout);
            }

            // Runs after every successful load, whatever the flags.
            owner.presenter.activity.showInviteSuccess();
        } else {
            owner.presenter.activity.showNetError();
        }
    }
}
