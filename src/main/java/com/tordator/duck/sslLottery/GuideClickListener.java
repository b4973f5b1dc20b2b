/*
 * Part of the lottery list screen's first-use guide. It reads both the task id and the senior flag
 * from the activity's presenter to build the engage screen's intent.
 */
package com.tordator.duck.sslLottery;

import android.content.Intent;
import android.view.View;

/**
 * Opens the first lottery task in guide mode and hides the guide overlay.
 */
class GuideClickListener implements View.OnClickListener {

    final SslLotteryActivity activity;

    GuideClickListener(SslLotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Uses the first entry of the presenter's loaded list, so that list must be loaded and
        // non-empty whenever the guide can be tapped, or get(0) throws.
        String id = this.activity.presenter.model.model.list.get(0).id;
        Intent intent = SslLotteryEngageActivity.createIntent(id, this.activity, this.activity.presenter.isSenior());
        intent.putExtra("guideMode", true);
        this.activity.startActivity(intent);
        this.activity.transparentLayout.setVisibility(View.GONE);
    }
}
