/*
 * Shows the activity's busy dialog, creating it on the first run and storing it on the activity
 * for reuse.
 */
package com.tordator.duck.activity;

import com.ff.common.CommonUtil;

/**
 * 忙碌框
 */
class AfterRegistLoadingRunnable implements Runnable {
    final AfterRegistActivity activity;

    AfterRegistLoadingRunnable(AfterRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.progressDialog == null) {
            activity.progressDialog = CommonUtil.createProgressDialog(activity,
                    null, "请稍候...", false, false, new AfterRegistCancelListener(this));
        }
        // Skipping show when the dialog is already visible lets this be posted repeatedly; the
        // message is reset before each show.
        if (!activity.progressDialog.isShowing()) {
            activity.progressDialog.setMessage("请稍候...");
            activity.progressDialog.show();
        }
    }
}
