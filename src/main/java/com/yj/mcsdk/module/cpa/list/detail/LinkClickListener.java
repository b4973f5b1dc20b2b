/*
 * On click, sends the link URL over the event bus. It posts under TASK_LINK_STATE1 when the link
 * flag is empty and under TASK_LINK_STATE2 otherwise, the keys subscribed by the controller's two
 * link flows.
 */
package com.yj.mcsdk.module.cpa.list.detail;

import android.view.View;

import com.yj.mcsdk.util.EventBus;

class LinkClickListener implements View.OnClickListener {

    final String linkUrl;
    final String linkFlag;
    final CpaStepItemView owner;
    LinkClickListener(CpaStepItemView cpaStepItemView, String linkFlag, String linkUrl) {
        this.owner = cpaStepItemView;
        this.linkFlag = linkFlag;
        this.linkUrl = linkUrl;
    }

    @Override
    public void onClick(View view) {
        if (linkFlag.isEmpty()) {
            EventBus.getInstance().post("TASK_LINK_STATE1", linkUrl);
        } else {
            EventBus.getInstance().post("TASK_LINK_STATE2", linkUrl);
        }
    }
}
