/*
 * On click, makes the activity's couponLayout visible; nothing here hides it again, so repeated
 * clicks just leave it shown.
 */
package com.tordator.duck.activity;

import android.view.View;

class CplShowViewListener implements View.OnClickListener{

    final CplTaskActivity activity;

    CplShowViewListener(CplTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.couponLayout.setVisibility(View.VISIBLE);
    }
}
