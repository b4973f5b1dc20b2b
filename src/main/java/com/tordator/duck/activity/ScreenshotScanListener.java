/*
 * Always closes the dialog first. It then opens the external app by its package id, but only when
 * the task's scanQRCodeByWX check returns true; otherwise the click only dismisses.
 */
package com.tordator.duck.activity;

import android.app.AlertDialog;
import android.view.View;

import com.ff.common.CommonUtil;
import com.tordator.duck.model.ScreenshotTaskBean;

class ScreenshotScanListener implements View.OnClickListener {
    final ScreenshotTaskDetailsActivity activity;
    final AlertDialog dialog;
    final ScreenshotTaskBean bean;

    ScreenshotScanListener(ScreenshotTaskDetailsActivity activity, AlertDialog alertDialog, ScreenshotTaskBean scstb) {
        this.activity = activity;
        this.dialog = alertDialog;
        this.bean = scstb;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Because dismissal comes first, the dialog is already gone when the other app opens.
        if (bean.scanQRCodeByWX()) {
            CommonUtil.openApp(activity, "com.tencent.mm");
        }
    }
}
