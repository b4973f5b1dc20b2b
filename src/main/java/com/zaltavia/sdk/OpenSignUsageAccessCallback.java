/*
 * Confirm action of the missing-permission dialog in SDKManager.launchSignTaskDetail; it calls
 * AppUtils.openUsageAccessSettings.
 */
package com.zaltavia.sdk;

import com.yj.mcsdk.dialog.NoticeDialog;
import com.yj.mcsdk.util.AppUtils;

class OpenSignUsageAccessCallback implements NoticeDialog.ConfirmCallback {
    final SDKManager manager;

    OpenSignUsageAccessCallback(SDKManager instance) {
        this.manager = instance;
    }

    @Override
    public void onConfirm() {
        AppUtils.openUsageAccessSettings();
    }
}
