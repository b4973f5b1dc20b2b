/*
 * Click handler for SignTaskAdapter rows in the tomorrow group that only shows a toast saying the
 * sign-in task opens tomorrow; the adapter reference is unused.
 */
package com.yj.mcsdk.module.sign;

import android.view.View;

import com.yj.mcsdk.util.ToastHelper;

class SignTomorrowToastListener implements View.OnClickListener {

    final SignTaskAdapter adapter;

    SignTomorrowToastListener(SignTaskAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ToastHelper.getInstance().show("签到任务明日开启");
    }
}
