/*
 * On click, posts an empty TASK_STATE event, the key the controller's value-1 flow subscribes to
 * with TaskActionHandler.
 */
package com.yj.mcsdk.module.cpa.list.detail;

import android.view.View;

import com.yj.mcsdk.util.EventBus;

class ResetTaskStateClickListener implements View.OnClickListener {

    final CpaStepItemView owner;
    ResetTaskStateClickListener(CpaStepItemView cpaStepItemView) {
        this.owner = cpaStepItemView;
    }

    @Override
    public void onClick(View view) {
        EventBus.getInstance().post("TASK_STATE", "");
    }
}
