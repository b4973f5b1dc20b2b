/*
 * Click handler that finishes the change-device activity directly, without dismissing any dialog
 * first.
 */
package com.tordator.duck.change_device;

import android.view.View;

class FinishActivityListener implements View.OnClickListener {
    final ChangeDeviceActivity activity;

    FinishActivityListener(ChangeDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
