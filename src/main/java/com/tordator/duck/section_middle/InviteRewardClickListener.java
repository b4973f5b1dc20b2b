/*
 * On click, claims the bean's red packet through the presenter with type "6", which
 * ShowRedPacketRunnable maps to the invite-friends reward label.
 */
package com.tordator.duck.section_middle;

import android.view.View;

class InviteRewardClickListener implements View.OnClickListener {
    final SectionMiddleActivity activity;
    final DialogBean bean;

    InviteRewardClickListener(SectionMiddleActivity sectionMiddleActivity, DialogBean bean) {
        this.activity = sectionMiddleActivity;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        activity.taskManager.fetchRedPacket(bean.id, "6");
    }
}
