/*
 * When an ad closes, opens the shake dialog with the activity model the presenter's repository
 * holds at that moment.
 */
package com.tordator.duck.gold_box;

import com.ff.common.http.AdListenerAdapter;

class CloseCallback extends AdListenerAdapter {
    final GoldBoxActivity activity;
    CloseCallback(GoldBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.showShakeDialog(activity.presenter.repository.activityModel);
    }
}
