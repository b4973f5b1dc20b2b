/*
 * Replacement listener for the red package dialog's button after the countdown ends. It makes the
 * same fetch as the countdown view's listener, then dismisses the activity's red package dialog.
 */
package com.tordator.duck.section_middle;

import android.view.View;

class LimitedRedPackageDismissListener implements View.OnClickListener {

    final RedPackageCountDownListener owner;

    LimitedRedPackageDismissListener(RedPackageCountDownListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.taskManager.fetchRedPacket(owner.bean.limitedRedPackage.id, "2");
        owner.activity.redPackageDialog.dismiss();
    }
}
