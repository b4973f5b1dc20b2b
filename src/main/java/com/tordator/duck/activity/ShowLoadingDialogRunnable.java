/*
 * Creates the withdraw password activity's progress dialog on first use and reuses it afterward.
 * It shows the dialog with a loading message unless the dialog is already showing or the activity
 * is finishing.
 */
package com.tordator.duck.activity;

import com.ff.common.CommonUtil;

class ShowLoadingDialogRunnable implements Runnable {
    final SetWithdrawPasswordActivity activity;

    ShowLoadingDialogRunnable(SetWithdrawPasswordActivity activity) {

        this.activity=activity;
    }

    @Override
    public void run() {
        if(activity.progressDialog==null){
            activity.progressDialog= CommonUtil.createProgressDialog(activity,null, "加载中,请稍候...",false,false,new LoadingCancelListener2(this));
        }
        // A finishing activity is skipped, so no dialog window is shown for a screen that is being
        // torn down.
        if(!activity.progressDialog.isShowing()&&!activity.isFinishing()) {
            activity.progressDialog.setMessage("加载中,请稍候...");
            activity.progressDialog.show();
        }
    }
}
