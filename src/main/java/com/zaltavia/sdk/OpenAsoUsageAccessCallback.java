/*
 * Confirm action of the missing-permission dialog in SDKManager.launchAsoTaskDetail; it calls
 * AppUtils.openUsageAccessSettings.
 */
package com.zaltavia.sdk;

import com.yj.mcsdk.dialog.NoticeDialog;
import com.yj.mcsdk.util.AppUtils;

class OpenAsoUsageAccessCallback implements NoticeDialog.ConfirmCallback {
    final SDKManager manager;

    OpenAsoUsageAccessCallback(SDKManager instance) {
        this.manager = instance;
    }

    @Override
    public void onConfirm() {
        AppUtils.openUsageAccessSettings();
    }
}
