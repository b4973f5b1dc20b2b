/*
 * Turns download-progress events into text on the step item view's open button. It compares the
 * downloaded amount with a total size given once at construction.
 */
package com.yj.mcsdk.module.cpa.list.detail;

import android.annotation.SuppressLint;

import com.yj.mcsdk.util.EventBus;

import java.util.HashMap;
import java.util.regex.Pattern;

class DownloadProgressCallback implements EventBus.EventCallback {

    final CpaStepItemView owner;
    final String totalSize;

    DownloadProgressCallback(CpaStepItemView cpaStepItemView, String totalSize) {
        this.owner = cpaStepItemView;
        this.totalSize = totalSize;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onEvent(Object o) {
        updateDownloadProgress((HashMap<String, String>) o);
    }

    @SuppressLint("SetTextI18n")
    public  void updateDownloadProgress(HashMap<String, String> p) {
        String downloaded = p.get("downloaded");
        String total = this.totalSize;
        // Letters are stripped from the total before parsing, so "12.5MB" becomes "12.5". The A-z
        // range also strips the few symbols that sit between Z and a.
        total = Pattern.compile("[a-zA-z]").matcher(total).replaceAll("").trim();
        if (downloaded == null) {
            return;
        }
        // Both values parse as doubles. For example, downloaded "3" of "12.5" shows 3M/12.5M, and
        // reaching or passing the total shows the finished text. A missing downloaded key leaves
        // the button unchanged.
        if (Double.valueOf(downloaded) < Double.valueOf(total)) {
            owner.openButton.setText("应用下载中 " + downloaded + "M/" + total + "M");
        } else {
            owner.openButton.setText("应用下载完成");
        }
    }
}
