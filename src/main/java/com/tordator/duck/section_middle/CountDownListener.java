/*
 * Per-second callback for the countdown started by NoviceRankResultTask. Each tick writes the
 * remaining time into the presenter's hintText view when one is bound.
 */
package com.tordator.duck.section_middle;

import com.ff.common.CommonUtil;
import com.ff.common.support.CountDownCallback;

class CountDownListener implements CountDownCallback {

    final NoviceRankResultTask owner;

    CountDownListener(NoviceRankResultTask owner) {
        this.owner = owner;
    }

    @Override
    public void onTick(int seconds) {
        // hintText is set by RewardDialog.bindCountDown and cleared to null when that dialog is
        // dismissed, so ticks after dismissal change nothing.
        if (owner.owner.owner.hintText != null) {
            owner.owner.owner.hintText.setText("提现剩余时间：" + CommonUtil.formatCountdown(seconds));
        }
    }

    @Override
    public void onFinish() {

    }
}
