/*
 * Click handler that switches the change-device screen to its upload view, whatever view was
 * clicked.
 */
package com.tordator.duck.change_device;

import android.view.View;

class ActivityActionListener implements View.OnClickListener {
    final ChangeDeviceActivity activity;

    ActivityActionListener(ChangeDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showUploadView();
    }
}
