/*
 * Click handler for SignTaskAltAdapter rows in the tomorrow group that only shows a toast saying
 * the sign-in task opens tomorrow; the stored adapter is not read.
 */
package com.yj.mcsdk.module.sign;

import android.view.View;

import com.yj.mcsdk.util.ToastHelper;

class SignTaskAltTomorrowToastListener implements View.OnClickListener {

    final SignTaskAltAdapter adapter;

    SignTaskAltTomorrowToastListener(SignTaskAltAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ToastHelper.getInstance().show("签到任务明日开启");
    }
}
