/*
 * Creates the appeal activity's progress dialog on first use and shows it with a wait message if
 * it is not already visible.
 */
package com.tordator.duck.activity;

import com.ff.common.CommonUtil;

class ShowLoadingRunnable implements Runnable {
    final AccountAppealActivity activity;

    ShowLoadingRunnable(AccountAppealActivity activity) {
        this.activity=activity;
    }

    @Override
    public void run() {
        if(activity.progressDialog==null){
            activity.progressDialog= CommonUtil.createProgressDialog(activity,null,"请稍候...",false,false,new LoadingCancelListener(this));
        }
        // The isShowing check keeps repeated posts from showing an already open dialog a second
        // time.
        if(!activity.progressDialog.isShowing()) {
            activity.progressDialog.setMessage("请稍候...");
            activity.progressDialog.show();
        }
    }
}
