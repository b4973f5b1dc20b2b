/*
 * Shows the activity's loading progress dialog, creating it on the first run and reusing the
 * cached instance on later runs.
 */
package com.tordator.duck.activity;

import com.ff.common.CommonUtil;

class LoadingDialogRunnable implements Runnable{

    final ChangePasswordByPhoneActivity activity;

    LoadingDialogRunnable(ChangePasswordByPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.progressDialog == null) {
            activity.progressDialog = CommonUtil.createProgressDialog(activity, null, "加载中,请稍候...", false, false, new LoadingCancelListener3(this));
        }

        // Skipped when the dialog is already showing, so repeated posts don't stack, and when the
        // activity is finishing; the message is reset before each show.
        if (!activity.progressDialog.isShowing() && !activity.isFinishing()) {
            activity.progressDialog.setMessage("加载中,请稍候...");
            activity.progressDialog.show();
        }
    }
}
