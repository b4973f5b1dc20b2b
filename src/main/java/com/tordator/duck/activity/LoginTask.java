/*
 * Performs a password login through LoginActivity.loginWithPassword, then decides from
 * UserInfo.isLogined(). On success it opens MainTabActivity as the root of a fresh task and
 * finishes the login screen; otherwise it toasts loginFailedMessage. Either way, it dismisses the
 * progress dialog when one exists.
 */
package com.tordator.duck.activity;

import android.content.Intent;

import com.ff.common.ToastUtils;
import com.ff.common.model.UserInfo;

class LoginTask implements Runnable {

    final LoginActivity activity;
    final String account;
    final String password;
    LoginTask(LoginActivity activity, String account, String password){
        this.activity = activity;
        this.account=account;
        this.password=password;
    }
    @Override
    public void run() {
        activity.loginWithPassword(account, password);
        if(!UserInfo.isLogined()) {
            // The account-abnormal case gets no toast because LoginCallback already called
            // showMessage for it.
            if(!"账号异常".equals(activity.loginFailedMessage))
                ToastUtils.showLong(activity.loginFailedMessage);
        }
        else {
            final Intent intent = new Intent(activity, MainTabActivity.class);
            // NEW_TASK with CLEAR_TASK removes the existing back stack, so back from
            // MainTabActivity does not return to login.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.finish();
        }
        if(activity.progressDialog!=null)
            activity.progressDialog.dismiss();
    }
}
