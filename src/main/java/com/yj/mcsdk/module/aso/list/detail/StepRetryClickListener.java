/*
 * Reopens the image picker by passing this button's fixed slot index to pickImage.
 */
package com.yj.mcsdk.module.aso.list.detail;

import android.view.View;

class StepRetryClickListener implements View.OnClickListener {
    final AsoTaskBoostTestActivity activity;
    final int index;
    StepRetryClickListener(AsoTaskBoostTestActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }
    @Override
    public void onClick(View v) {
        activity.pickImage(index);
    }
}
