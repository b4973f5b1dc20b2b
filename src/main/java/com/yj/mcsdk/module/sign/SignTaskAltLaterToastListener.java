/*
 * Click handler for SignTaskAltAdapter rows in the later group that only shows a toast saying the
 * sign-in task opens later; the adapter it keeps is never read.
 */
package com.yj.mcsdk.module.sign;

import android.view.View;

import com.yj.mcsdk.util.ToastHelper;

class SignTaskAltLaterToastListener implements View.OnClickListener {

    final SignTaskAltAdapter adapter;

    SignTaskAltLaterToastListener(SignTaskAltAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ToastHelper.getInstance().show("签到任务后日开启");
    }
}
