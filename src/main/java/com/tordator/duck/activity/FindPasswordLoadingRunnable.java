/*
 * Runnable that shows a loading progress dialog on FindPasswordActivity. It creates the dialog
 * once and stores it on the activity, so later runs reuse the same dialog.
 */
package com.tordator.duck.activity;

import com.ff.common.CommonUtil;

class FindPasswordLoadingRunnable implements Runnable {
    final FindPasswordActivity activity;
    FindPasswordLoadingRunnable(FindPasswordActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        if(activity.progressDialog==null) {
            activity.progressDialog = CommonUtil.createProgressDialog(activity, null, "加载中,请稍候...", false, false, new CancelListener(this));
        }
        // Skips showing when the dialog is already visible or the activity is finishing, so no
        // dialog is put up over a screen that is going away.
        if(!activity.progressDialog.isShowing()&&!activity.isFinishing()){
            activity.progressDialog.setMessage("加载中,请稍候...");
            activity.progressDialog.show();
        }
    }
}
