/*
 * Click handler set on the countdown view once the limited red package countdown ends. It fetches
 * that package by its id, with "2" as the second argument.
 */
package com.tordator.duck.section_middle;

import android.view.View;

class LimitedRedPackageClickListener implements View.OnClickListener {

    final RedPackageCountDownListener owner;

    LimitedRedPackageClickListener(RedPackageCountDownListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.taskManager.fetchRedPacket(owner.bean.limitedRedPackage.id, "2");
    }
}
