/*
 * Runs when the update dialog is cancelled. It always removes the dialog's progress listener. For
 * update type "2", where no cancel button is shown, it also cancels and removes the app's own
 * download task, then schedules a process exit 500 ms later.
 */
package com.tordator.duck.utils;

import android.content.DialogInterface;

import com.ff.common.DebugLogger;
import com.ff.common.dialog.DownloadManager;
import com.ff.common.host.HostHolder;

final class UpdateCancelListener implements DialogInterface.OnCancelListener {
    final String type;

    UpdateCancelListener(String type) {
        this.type = type;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        DebugLogger.logInfo("onCancel");
        // This key matches the one showUpdateDialog registers the progress listener under.
        DownloadManager.getInstance().removeListener("updata_dialog");
        if ("2".equals(type)) {
            try {
                // Any exception here is swallowed, so the exit below is still scheduled.
                DownloadManager.getInstance().getTask(HostHolder.getHost().getContext().getPackageName()).cancel();
                DownloadManager.getInstance().remove(HostHolder.getHost().getContext().getPackageName());

            } catch (Exception e) {

            }
            // 强制更新被取消时退出应用
            HostHolder.getHost().getHandler().postDelayed(new ExitRunnable(this), 500);
        }

    }
}
