/*
 * Claims pending gold when at least 10 has built up. Otherwise it shows a tip, and the button's
 * tag is cleared after every click.
 */
package com.tordator.duck.gold_box;

import android.view.View;

class PendingGoldClickListener implements View.OnClickListener {
    final GoldBoxActivity activity;
    final GoldBoxActivityModelBean bean;
    PendingGoldClickListener(GoldBoxActivity activity, GoldBoxActivityModelBean model) {
        this.activity = activity;
        this.bean = model;
    }

    @Override
    public void onClick(View view) {
        if (bean.pendingGold >= 10f) {
            // A null tag marks a normal user tap. AutoClickListener sets the tag to 1 before
            // clicking from code.
            boolean normal = activity.gainPendingGoldButton.getTag() == null;
            activity.presenter.claimPendingTask(normal);
        } else {
            activity.showTips("10金币可收取，看看其他任务吧", true);
        }
        // Reset on both branches, so the next real tap counts as normal even after a refused
        // claim.
        activity.gainPendingGoldButton.setTag(null);
    }
}
