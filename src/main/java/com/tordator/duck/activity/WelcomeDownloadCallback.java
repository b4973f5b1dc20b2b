/*
 * Callback for one resent pending report. Success removes that report from PendingReportStore so
 * the next pass skips it, while failure leaves it stored so it can be sent again.
 */
package com.tordator.duck.activity;

import com.ff.common.dialog.PendingReportStore;
import com.ff.common.http.TaskReporter;

class WelcomeDownloadCallback implements TaskReporter.TaskReportCallback {
    final Welcome welcome;
    final PendingReportStore.PendingReport entry;

    WelcomeDownloadCallback(Welcome welcome, PendingReportStore.PendingReport entry) {
        this.welcome = welcome;
        this.entry = entry;
    }

    @Override
    public void onSuccess() {
        PendingReportStore.getInstance().remove(entry);
    }

    @Override
    public void onFailure() {
    }
}
