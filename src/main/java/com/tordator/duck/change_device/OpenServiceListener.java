/*
 * Click handler that opens customer service with the change-device activity as context, without
 * dismissing or finishing anything first.
 */
package com.tordator.duck.change_device;

import android.view.View;

import com.ff.common.customer_service.CustomerServiceLauncher;

class OpenServiceListener implements View.OnClickListener {
    final ChangeDeviceActivity activity;

    OpenServiceListener(ChangeDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CustomerServiceLauncher.start(activity);
    }
}
