/*
 * Acts on a successful check on the main thread. It reads the update type stored by
 * VersionCheckTask. Types "1" and "2" set downloading and open the update dialog; every other
 * value clears downloading and, for a user-started check, toasts that the app is up to date.
 */
package com.tordator.duck.utils;

import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;

class VersionUpdateRunnable implements Runnable {
    final VersionCheckTask checker;
    final String updateUrl;

    VersionUpdateRunnable(VersionCheckTask checker, String updateUrl) {
        this.checker = checker;
        this.updateUrl = updateUrl;
    }

    @Override
    public void run() {
        if ("0".equals(UpdateDialogHelper.updateType)) {
            UpdateDialogHelper.downloading = true;
        }
        // Type "2" is the forced case: the dialog hides its cancel button, and cancelling exits
        // the app.
        if ("1".equals(UpdateDialogHelper.updateType) || "2".equals(UpdateDialogHelper.updateType)) {
            UpdateDialogHelper.downloading = true;
            UpdateDialogHelper.showUpdateDialog(checker.context, UpdateDialogHelper.updateType, UpdateDialogHelper.downloadType, UpdateDialogHelper.desc, updateUrl);
        } else {
            UpdateDialogHelper.downloading = false;
            if (checker.showMessage) {
                ToastUtils.showLong("已是最新版本");
            }
        }
    }
}
