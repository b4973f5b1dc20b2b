/*
 * Runnable scheduled by AppInstallReceiver after a full uninstall; when run, it adds the package
 * name to the PendingReportStore queue.
 */
package com.tordator.duck.broadcast;

import com.ff.common.dialog.PendingReportStore;

class AppInstallTask implements Runnable {

    final AppInstallReceiver receiver;

    final String packageName;

    AppInstallTask(AppInstallReceiver receiver, String packageName) {
        this.receiver = receiver;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        PendingReportStore.getInstance().enqueue(packageName);
    }
}
